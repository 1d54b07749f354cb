/*
 * The outer class has no fields of its own; the cover image URL lives in the nested CoverBean.
 */
package com.quanevan.meditation.module.bean;

/**
 * 启动页封面
 */
public class SplashBean {

    public static class CoverBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
