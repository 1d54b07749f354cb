/*
 * Carries the title and URL passed when a banner is tapped in a web page.
 */
package com.quanevan.meditation.module.media.bean;

/**
 * H5 页面点击横幅时传来的参数
 */
public class BannerH5ClickBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
