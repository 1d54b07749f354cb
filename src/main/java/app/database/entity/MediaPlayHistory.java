/*
 * Records one media item that belongs to a parent, with titles, images and author for both, plus
 * when it was last played and for how long. fromMediaExtra builds a record from a
 * MediaExtraJsonBean and derives the id from the parent and item ids. The constructors and setters
 * serve field-by-field loading. lastPlayedAt and durationMs are set only by the full constructor
 * or by their setters.
 */
package app.database.entity;

import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

public class MediaPlayHistory {
    private Long id;

    private int mediaType;

    private long itemId;

    private long parentId;

    private String title;

    private String parentTitle;

    private String imageUrl;

    private String parentImageUrl;

    private String author;

    private long authorUserId;

    private int authorUserType;

    /**
     * Left at 0 by fromMediaExtra, like durationMs; the caller has to set both afterwards.
     */
    private long lastPlayedAt;

    private long durationMs;

    /**
     * Sets every field in declaration order without checks, so id may be null.
     */
    public MediaPlayHistory(Long id, int mediaType, long itemId, long parentId, String title, String parentTitle, String imageUrl, String parentImageUrl, String author, long authorUserId, int authorUserType, long lastPlayedAt, long durationMs) {
        this.id = id;
        this.mediaType = mediaType;
        this.itemId = itemId;
        this.parentId = parentId;
        this.title = title;
        this.parentTitle = parentTitle;
        this.imageUrl = imageUrl;
        this.parentImageUrl = parentImageUrl;
        this.author = author;
        this.authorUserId = authorUserId;
        this.authorUserType = authorUserType;
        this.lastPlayedAt = lastPlayedAt;
        this.durationMs = durationMs;
    }

    public MediaPlayHistory() {
    }

    /**
     * Copies each field of extra except the two timing fields, and packs the parent id into the
     * upper 32 bits of id with the item id added below, so one parent and item pair gives one id.
     * In long arithmetic, parent 3 and item 7 give 3 << 32 = 12884901888, plus 7, which is
     * 12884901895. Pairs stay distinct while item ids lie between 0 and 2^32 - 1. A null extra
     * throws NullPointerException at the first getter.
     */
    public static MediaPlayHistory fromMediaExtra(MediaExtraJsonBean extra) {
        MediaPlayHistory mph = new MediaPlayHistory();
        mph.setId((extra.getParentId() << 32) + extra.getId());
        mph.setMediaType(extra.getMediaType());
        mph.setItemId(extra.getId());
        mph.setParentId(extra.getParentId());
        mph.setTitle(extra.getTitle());
        mph.setParentTitle(extra.getParentTitle());
        mph.setImageUrl(extra.getImageUrl());
        mph.setParentImageUrl(extra.getParentImageUrl());
        mph.setAuthor(extra.getAuthor());
        mph.setAuthorUserId(extra.getAuthorUserId());
        mph.setAuthorUserType(extra.getAuthorUserType());
        return mph;
    }

    public void setLastPlayedAt(long lastPlayedAt) {
        this.lastPlayedAt = lastPlayedAt;
    }

    public String getAuthor() {
        return this.author;
    }

    public long getAuthorUserId() {
        return this.authorUserId;
    }

    public int getAuthorUserType() {
        return this.authorUserType;
    }

    public long getItemId() {
        return this.itemId;
    }

    public String getTitle() {
        return this.title;
    }

    public Long getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public long getDurationMs() {
        return this.durationMs;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public long getParentId() {
        return this.parentId;
    }

    public String getParentImageUrl() {
        return this.parentImageUrl;
    }

    public String getParentTitle() {
        return this.parentTitle;
    }

    public long getLastPlayedAt() {
        return this.lastPlayedAt;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorUserId(long authorUserId) {
        this.authorUserId = authorUserId;
    }

    public void setAuthorUserType(int authorUserType) {
        this.authorUserType = authorUserType;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setParentImageUrl(String parentImageUrl) {
        this.parentImageUrl = parentImageUrl;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

}
