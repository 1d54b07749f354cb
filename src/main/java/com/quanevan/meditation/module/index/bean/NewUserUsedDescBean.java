/*
 * Immutable guide card holding the title, the summary text, a background drawable resource and the
 * uri string, all set once in the constructor and only read afterwards.
 */
package com.quanevan.meditation.module.index.bean;

import androidx.annotation.DrawableRes;

/**
 * One card of the new-user guide: title, summary, background image and the guide page it opens.
 */
public class NewUserUsedDescBean {

    private final String title;
    private final String content;
    @DrawableRes
    private final int bg;
    // 指南页序号，拼在 pageIndex 参数里
    private final String uri;

    /**
     * bg must be a drawable resource id; it is stored as given, and nothing checks it.
     */
    public NewUserUsedDescBean(String title, String content, @DrawableRes int bg, String uri) {
        this.title = title;
        this.content = content;
        this.bg = bg;
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getBg() {
        return bg;
    }

    public String getUri() {
        return uri;
    }
}
