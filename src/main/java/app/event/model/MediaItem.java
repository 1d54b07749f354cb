/*
 * Mutable holder for a media entry's title, length, author and image URL.
 */
package app.event.model;

public class MediaItem {
    private String title;
    private long length;
    private String author;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public long getLength() {
        return length;
    }

    public String getAuthor() {
        return author;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
