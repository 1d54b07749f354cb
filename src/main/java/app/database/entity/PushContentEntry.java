/*
 * Holds one pushed item with an owner, an item id, texts and a sort key, and orders itself by that
 * key. Accessor names differ from the fields: getId and setId use itemId, and getUniqueId and
 * setUniqueId use id. Among the getters, getNumber returns extra, getTime returns sortOrder,
 * getMasterId returns ownerId and getContent returns subtitle.
 */
package app.database.entity;

import androidx.annotation.NonNull;

public class PushContentEntry implements Comparable<PushContentEntry> {
    private Long id;

    private long ownerId;

    private long itemId;

    private String title;

    private String subtitle;

    private String extra;

    private long sortOrder;

    public PushContentEntry(Long id, long ownerId, long itemId, String title, String subtitle, String extra, long sortOrder) {
        this.id = id;
        this.ownerId = ownerId;
        this.itemId = itemId;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.sortOrder = sortOrder;
    }

    public PushContentEntry() {
    }


    @Override
    public int compareTo(@NonNull PushContentEntry o) {
        if (this.sortOrder > o.sortOrder) {
            return 1;
        } else if (this.sortOrder < o.sortOrder) {
            return -1;
        } else {
            return this.subtitle.compareTo(o.subtitle);
        }

    }

    public String getNumber() {
        return this.extra;
    }

    public long getTime() {
        return this.sortOrder;
    }

    public Long getUniqueId() {
        return this.id;
    }

    public long getId() {
        return this.itemId;
    }

    public long getMasterId() {
        return this.ownerId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.subtitle;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setUniqueId(Long id) {
        this.id = id;
    }

    public void setId(long itemId) {
        this.itemId = itemId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
