/*
 * Mutable holder for one download entry: id, name, cover, url, an int count and a long progress,
 * each of which can be set outright or adjusted in place.
 */
package app.media.model;

public class DownloadItem {
    private long id;
    private String name;
    private String cover;
    private int count;
    private long progress;
    private String url;

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getProgress() {
        return progress;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Adjusts count by exactly one with no bounds check, so pair it with decrementCount to keep
     * the count in step.
     */
    public void incrementCount() {
        count++;
    }

    public void decrementCount() {
        count--;
    }

    /**
     * Adds a delta in place. For example, progress 100 followed by addProgress(50) gives 150, and
     * reduceProgress(30) then gives 120.
     */
    public void addProgress(long progress) {
        this.progress += progress;
    }

    public void reduceProgress(long progress) {
        this.progress -= progress;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
