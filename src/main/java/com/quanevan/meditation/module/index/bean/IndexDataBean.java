/*
 * Groups six lists for the index module in one object: banners, radio items, article groups,
 * courses, dynamic items and free-zone programs, each null until its setter runs. Three nested
 * classes define the banner, article-group and free-zone shapes. Only the article group is
 * Parcelable, parceling its title and its JournalBean list; the outer class and the other nested
 * classes are not. Free-zone programs hold lists of FreeItemBean, so each entry also carries the
 * radio-album record fields that FreeItemBean extends.
 */
package com.quanevan.meditation.module.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 新版本头部指南针数据模型
 */
public class IndexDataBean {


    /**
     * Elements are the nested BannerListBean rather than the separate BannerListV2Bean, although
     * both carry the same ten fields.
     */
    private List<BannerListBean> bannerList;
    private List<IndexRadioBean> radioList;
    /**
     * Each element pairs a title with its own article list, so the articles sit two levels deep.
     */
    private List<JournalParentBean> articleList;
    private List<IndexClassroomBean> courseArray;
    private List<IndexDynamicBean> dynamicList;    //动态
    /**
     * Each FreeZoneBean is one program with its own radioArray of FreeItemBean entries.
     */
    private List<FreeZoneBean> freeZone;




    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<IndexRadioBean> getRadioList() {
        return radioList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setRadioList(List<IndexRadioBean> radioList) {
        this.radioList = radioList;
    }


    public List<IndexClassroomBean> getCourseArray() {
        return courseArray;
    }

    public void setCourseArray(List<IndexClassroomBean> courseArray) {
        this.courseArray = courseArray;
    }




    public List<JournalParentBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<JournalParentBean> articleList) {
        this.articleList = articleList;
    }

    public List<IndexDynamicBean> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(List<IndexDynamicBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public List<FreeZoneBean> getFreeZone() {
        return freeZone;
    }

    public void setFreeZone(List<FreeZoneBean> freeZone) {
        this.freeZone = freeZone;
    }

    /**
     * 轮播图实体类
     */
    public static class BannerListBean {
        /**
         * clientType : 2
         * createdAt : 1584584614000
         * id : 1
         * isShow : 1
         * jumpUrl : 144
         * menu : 1
         * remark : 我的轮播
         * sortOrder : 1
         * updatedAt : 1584584614000
         */
        private int clientType;
        /**
         * Sample timestamps such as 1584584614000 are beyond the int range, so they are stored as
         * longs.
         */
        private long createdAt;
        private int id;
        private String imgSource;
        private int isShow;
        /**
         * jumpUrl is a String even though the sample value 144 looks numeric; it is stored exactly
         * as given.
         */
        private String jumpUrl;
        private int menu;
        private String remark;
        private int sortOrder;
        private long updatedAt;

        public int getClientType() {
            return clientType;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public int getId() {
            return id;
        }

        public String getImgSource() {
            return imgSource;
        }

        public int getIsShow() {
            return isShow;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getMenu() {
            return menu;
        }

        public String getRemark() {
            return remark;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public long getUpdatedAt() {
            return updatedAt;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgSource(String imgSource) {
            this.imgSource = imgSource;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setMenu(int menu) {
            this.menu = menu;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void setUpdatedAt(long updatedAt) {
            this.updatedAt = updatedAt;
        }
    }


    /**
     * Pairs a title with a list of JournalBean items and implements Parcelable so the group can be
     * written into and rebuilt from an Android Parcel.
     */
    public static class JournalParentBean implements Parcelable{



        private String title;
        private List<JournalBean> list;

        /**
         * Leaves title and list null for callers that fill them through setters.
         */
        public JournalParentBean() {
        }

        public List<JournalBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setList(List<JournalBean> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeTypedList(this.list);
        }

        /**
         * Reads title, then rebuilds the list with JournalBean.CREATOR. A list written as null
         * comes back null, and an empty list comes back empty.
         */
        public JournalParentBean(Parcel in) {
            this.title = in.readString();
            this.list = in.createTypedArrayList(JournalBean.CREATOR);
        }

        /**
         * Android calls createFromParcel to rebuild a group and newArray to allocate an array
         * whose slots start null.
         */
        public static final Parcelable.Creator<JournalParentBean> CREATOR = new Parcelable.Creator<JournalParentBean>() {
            @Override
            public JournalParentBean createFromParcel(Parcel source) {
                return new JournalParentBean(source);
            }

            @Override
            public JournalParentBean[] newArray(int size) {
                return new JournalParentBean[size];
            }
        };
    }

    /**
     * Describes one free-zone program: a cover string, an int programId, a programTitle and its
     * radioArray of FreeItemBean items. Unlike JournalParentBean, it is not Parcelable.
     */
    public static class FreeZoneBean {


        /**
         * programId : 5
         * programTitle :  睡前365全城眠
         * radioArray : [{"author":"某某","barchartLength":0,"clockInNumber":2,"collectionNumber":1,"createdAt":1584263305000,"djAuctioneerName":"me","id":181,"programId":5,"subTitle":"仿佛满目翠绿不约而来入","timeLength":246956,"title":"显示类型测试创建","updatedAt":1584333172000}]
         */

        private String cover;
        private int programId;
        private String programTitle;
        /**
         * Holds FreeItemBean rather than RadioAlbumRecordBean, so each entry also carries the
         * updateToday flag.
         */
        private List<FreeItemBean> radioArray;

        public String getCover() {
            return cover;
        }

        public int getProgramId() {
            return programId;
        }

        public String getProgramTitle() {
            return programTitle;
        }

        public List<FreeItemBean> getRadioArray() {
            return radioArray;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setProgramId(int programId) {
            this.programId = programId;
        }

        public void setProgramTitle(String programTitle) {
            this.programTitle = programTitle;
        }

        public void setRadioArray(List<FreeItemBean> radioArray) {
            this.radioArray = radioArray;
        }
    }
}
