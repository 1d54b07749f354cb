/*
 * Plain data holder for one publication entry of a mentor, with ids, a name, a link, a type and
 * two time values. It holds no logic and is not Parcelable.
 */
package com.quanevan.meditation.module.consult.bean;

public class MentorPublicationsListV2Bean {

    private long createId;
    /**
     * createdAt is text while releaseTime is a long, so the two times are stored in different
     * forms and nothing here converts between them.
     */
    private String createdAt;
    private long id;
    private String publicationName;
    private String publicationUrl;
    private long releaseTime;
    /**
     * A plain long; nothing here checks it against any mentor object.
     */
    private long teacherId;
    private int type;

    public long getCreateId() {
        return createId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public String getPublicationUrl() {
        return publicationUrl;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public int getType() {
        return type;
    }

    public void setCreateId(long createId) {
        this.createId = createId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPublicationName(String publicationName) {
        this.publicationName = publicationName;
    }

    public void setPublicationUrl(String publicationUrl) {
        this.publicationUrl = publicationUrl;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
