/*
 * Top-level container pairing a list of BannerListV2Bean banners with a list of
 * CourseIndexListBean sections; both lists stay null until their setters run, and getters hand
 * back the stored list itself.
 */
package com.quanevan.meditation.module.course.bean;

import java.util.List;

public class CourseIndexBean {

    private List<BannerListV2Bean> banners;
    private List<CourseIndexListBean> indexPositions;

    public List<BannerListV2Bean> getBanners() {
        return banners;
    }

    public List<CourseIndexListBean> getIndexPositions() {
        return indexPositions;
    }

    public void setBanners(List<BannerListV2Bean> banners) {
        this.banners = banners;
    }

    public void setIndexPositions(List<CourseIndexListBean> indexPositions) {
        this.indexPositions = indexPositions;
    }
}
