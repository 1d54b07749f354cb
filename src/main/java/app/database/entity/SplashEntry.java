/*
 * Carries one splash image URL, given either to the constructor or later through the setter.
 */
package app.database.entity;

/**
 * The cached splash cover: the image URL of the last cover the server gave.
 */
public class SplashEntry {
    private String imgUrl;

    public SplashEntry(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public SplashEntry() {
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
