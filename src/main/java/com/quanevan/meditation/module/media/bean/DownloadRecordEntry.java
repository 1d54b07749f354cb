/*
 * Deprecated data holder for one downloaded record, with its album, author, URLs and length. The
 * deprecated MediaExtraJsonBean.transform(DownloadRecordEntry) maps it into the common media form.
 */
package com.quanevan.meditation.module.media.bean;

@Deprecated
public class DownloadRecordEntry {

    /**
     * In the converted form, albumId becomes the parent id and recordId becomes the id, both
     * widened to long.
     */
    private int albumId;
    private String albumImageUrl;
    private String albumTitle;
    /**
     * Fills the converted author name. The entry has no user id, so the transform stores -1 for
     * it.
     */
    private String author;
    /**
     * Kept as a String, unlike the long timestamps elsewhere, and not copied by the transform.
     */
    private String createdAt;
    private String imageUrl;
    private long length;
    private int recordId;
    /**
     * recordUrl becomes mediaUrl, and albumImageUrl becomes parentImageUrl.
     */
    private String recordUrl;
    private String title;

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumImageUrl() {
        return albumImageUrl;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getLength() {
        return length;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumImageUrl(String albumImageUrl) {
        this.albumImageUrl = albumImageUrl;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
