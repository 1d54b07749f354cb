/*
 * Flattens one recommend entry of a radio album record detail bean into a small display item that
 * holds a type, radio id, photo, title and nickname.
 */
package app.media.model;

import com.quanevan.meditation.module.media.bean.RadioAlbumRecordDetailBean;

/**
 * 推荐item
 */
public class RecommendItem {

    private int type;
    /**
     * Kept as an int to match setRadioId's parameter, while RadioRecordDetail stores its radioId
     * as a long.
     */
    private int radioId;
    private String photoUrl;
    private String title;
    private String nickName;

    /**
     * Always sets type to 1 and copies the other four fields; a null bean throws on its first
     * getter call.
     */
    public static RecommendItem fromRecommend(RadioAlbumRecordDetailBean.RecommendListBean bean) {
        RecommendItem recommend = new RecommendItem();
        recommend.setType(1);
        recommend.setRadioId(bean.getRadioId());
        recommend.setPhotoUrl(bean.getPhotoUrl());
        recommend.setTitle(bean.getTitle());
        recommend.setNickName(bean.getNickName());
        return recommend;
    }

    public String getNickName() {
        return nickName;
    }

    public int getType() {
        return type;
    }

    public int getRadioId() {
        return radioId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
