/*
 * Journal item that can travel between Android components as a Parcel. Setters fill sixteen scalar
 * and string fields plus a records list. writeToParcel flattens the scalar and string fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. records is not part of the parcel, so a copy rebuilt from a parcel has records set to
 * null.
 */
package com.quanevan.meditation.module.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JournalBean implements Parcelable {
    private String reason;
    private String author;
    private int browseNumber;
    private int isOnline;
    private int recommend;
    private int collection;
    private String title;
    private String coverUrl;
    private long createdAt;
    private int teacherId;
    private int sortOrder;
    private String categories;
    private int id;
    private String keyword;
    private int status;
    private long updatedAt;
    /**
     * records is kept only in memory: it is neither written by writeToParcel nor read by the
     * Parcel constructor.
     */
    private List<GrowthJournalV2Bean> records;

    public String getAuthor() {
        return author;
    }

    public int getBrowseNumber() {
        return browseNumber;
    }

    public String getCategories() {
        return categories;
    }

    public int getCollection() {
        return collection;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getReason() {
        return reason;
    }

    public int getRecommend() {
        return recommend;
    }

    public List<GrowthJournalV2Bean> getRecords() {
        return records;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getStatus() {
        return status;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBrowseNumber(int browseNumber) {
        this.browseNumber = browseNumber;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setRecords(List<GrowthJournalV2Bean> records) {
        this.records = records;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * The no-argument constructor leaves all fields at their defaults so that a parser or caller
     * can fill them through the setters.
     */
    public JournalBean() {

    }

    /**
     * Returns 0 because the parcel holds no file descriptors, only strings, ints and longs.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is a contract with the Parcel constructor: each read there must match
     * the type and position of the write here, or later fields read the wrong bytes. For example,
     * swapping the writes of browseNumber and isOnline would make a rebuilt bean hold each value
     * in the other field. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reason);
        dest.writeString(this.author);
        dest.writeInt(this.browseNumber);
        dest.writeInt(this.isOnline);
        dest.writeInt(this.recommend);
        dest.writeInt(this.collection);
        dest.writeString(this.title);
        dest.writeString(this.coverUrl);
        // createdAt and updatedAt go through writeLong because they are longs; writing either one
        // with writeInt would shift every following read.
        dest.writeLong(this.createdAt);
        dest.writeInt(this.teacherId);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.categories);
        dest.writeInt(this.id);
        dest.writeString(this.keyword);
        dest.writeInt(this.status);
        dest.writeLong(this.updatedAt);
    }

    /**
     * Rebuilds a bean from a parcel by reading the sixteen fields in exactly the order
     * writeToParcel wrote them; the parcel must already be positioned at the start of this
     * object's data.
     */
    public JournalBean(Parcel in) {
        this.reason = in.readString();
        this.author = in.readString();
        this.browseNumber = in.readInt();
        this.isOnline = in.readInt();
        this.recommend = in.readInt();
        this.collection = in.readInt();
        this.title = in.readString();
        this.coverUrl = in.readString();
        this.createdAt = in.readLong();
        this.teacherId = in.readInt();
        this.sortOrder = in.readInt();
        this.categories = in.readString();
        this.id = in.readInt();
        this.keyword = in.readString();
        this.status = in.readInt();
        this.updatedAt = in.readLong();
    }

    /**
     * CREATOR is the static field the Android Parcelable mechanism looks up to rebuild JournalBean
     * instances. createFromParcel delegates to the Parcel constructor, and newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<JournalBean> CREATOR = new Creator<JournalBean>() {
        @Override
        public JournalBean createFromParcel(Parcel source) {
            return new JournalBean(source);
        }

        @Override
        public JournalBean[] newArray(int size) {
            return new JournalBean[size];
        }
    };
}
