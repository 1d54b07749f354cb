/*
 * Mutable holder for one record: id, name, cover, url, an int count and a long progress, each of
 * which can be set outright or nudged in place.
 */
package app.media.model;

public class RecordItem {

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
     * Moves count by exactly one and checks no bounds, so it must stay paired with decrementCount
     * to keep the count accurate.
     */
    public void incrementCount() {
        count++;
    }

    public void decrementCount() {
        count--;
    }

    /**
     * Adds a delta in place. For example, progress 200 followed by addProgress(40) gives 240, and
     * reduceProgress(90) then leaves 150.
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
