/*
 * Carries one titled text section with a position and an optional image path; values come from the
 * constructors or setters and are not checked.
 */
package com.quanevan.meditation.module.consult.bean;

public class MentorsIntroductionV2Bean {
    private int position;
    private String title;
    private String context;
    private String imgPath;

    /**
     * Leaves imgPath null, so readers must handle a section without an image.
     */
    public MentorsIntroductionV2Bean(int position, String title, String context) {
        this.position = position;
        this.title = title;
        this.context = context;
    }

    /**
     * Same as the three-argument form, but also sets imgPath.
     */
    public MentorsIntroductionV2Bean(int position, String title, String context, String imgPath) {
        this.position = position;
        this.title = title;
        this.context = context;
        this.imgPath = imgPath;
    }

    public String getContext() {
        return context;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
