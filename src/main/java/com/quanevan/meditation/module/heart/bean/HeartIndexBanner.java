package com.quanevan.meditation.module.heart.bean;

/**
 * One banner of banner/list: its image, the page it opens and its title.
 */
public class HeartIndexBanner {
    private long id;
    private String imgSource;
    private String jumpUrl;
    private String remark;

    public long getId() {
        return id;
    }

    public String getImgSource() {
        return imgSource;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getRemark() {
        return remark;
    }
}
