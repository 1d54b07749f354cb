/*
 * Holds one publication entry: an id, image URL, name, release time string and an integer type,
 * with plain getters and setters and no checks.
 */
package com.quanevan.meditation.module.index.bean;

public class PublishBean {

    // 出版物ID
    private String id;
    // 出版物图片
    private String publicationUrl;
    // 出版物名
    private String publicationName;
    // 发布时间
    private String releaseTime;
    // 类型
    private int type;

    /**
     * The id is kept as a String, not an int like the ids in the other beans here, so comparisons
     * must use equals.
     */
    public String getId() {
        return id;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public String getPublicationUrl() {
        return publicationUrl;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublicationName(String publicationName) {
        this.publicationName = publicationName;
    }

    public void setPublicationUrl(String publicationUrl) {
        this.publicationUrl = publicationUrl;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    /**
     * type is stored as given; nothing here restricts its range.
     */
    public void setType(int type) {
        this.type = type;
    }
}
