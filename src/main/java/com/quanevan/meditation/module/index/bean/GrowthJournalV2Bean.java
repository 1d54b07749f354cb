/*
 * Holds one journal article entry and implements Parcelable so it can be written to and rebuilt
 * from an Android Parcel. writeToParcel writes all seventeen fields in a fixed order, and the
 * Parcel constructor reads them back in exactly that order. CREATOR calls that constructor when
 * Android rebuilds the object. The no-argument constructor and the setters serve callers that fill
 * the fields one at a time.
 */
package com.quanevan.meditation.module.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GrowthJournalV2Bean implements Parcelable {

    /**
     * author : 老师主播id
     * browseNumber : 1
     * categories : 1
     * collection : 0
     * coverUrl : 1
     * createdAt : 1638791490000
     * id : 32
     * isOnline : 2
     * keyword :
     * reason :
     * recommend : 2
     * sortOrder : 0
     * status : 0
     * teacherId : 1507
     * title : 文章标题
     * updatedAt : 1638791490000
     */

    private String author;
    private int browseNumber;
    /**
     * categories is a String; categoryName is a separate String and comes last in the parcel
     * order.
     */
    private String categories;
    private int collection;
    private String coverUrl;
    private long createdAt;
    private int id;
    private int isOnline;
    private String keyword;
    private String reason;
    private int recommend;
    private int sortOrder;
    private int status;
    /**
     * teacherId is an int here but a long in GrowthH5Bean.
     */
    private int teacherId;
    private String title;
    private long updatedAt;
    private String categoryName;

    /**
     * Leaves every field at 0, 0L or null, for callers that fill the object through setters.
     */
    public GrowthJournalV2Bean() {
    }

    public String getAuthor() {
        return author;
    }

    public int getBrowseNumber() {
        return browseNumber;
    }

    public String getCategories() {
        return categories;
    }

    public String getCategoryName() {
        return categoryName;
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

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.teacherId);
        dest.writeString(this.title);
        dest.writeString(this.keyword);
        dest.writeInt(this.browseNumber);
        dest.writeInt(this.collection);
        dest.writeInt(this.status);
        dest.writeInt(this.sortOrder);
        dest.writeInt(this.recommend);
        // The two longs sit between recommend and coverUrl; reading them with readInt would shift
        // every later field.
        dest.writeLong(this.createdAt);
        dest.writeLong(this.updatedAt);
        dest.writeString(this.coverUrl);
        dest.writeString(this.author);
        dest.writeInt(this.isOnline);
        dest.writeString(this.categories);
        dest.writeString(this.reason);
        dest.writeString(this.categoryName);
    }

    /**
     * Android calls createFromParcel to rebuild an instance from a Parcel, and newArray to
     * allocate a typed array of the given size whose slots start null.
     */
    public static final Parcelable.Creator<GrowthJournalV2Bean> CREATOR = new Parcelable.Creator<GrowthJournalV2Bean>() {
        @Override
        public GrowthJournalV2Bean createFromParcel(Parcel in) {
            return new GrowthJournalV2Bean(in);
        }

        @Override
        public GrowthJournalV2Bean[] newArray(int size) {
            return new GrowthJournalV2Bean[size];
        }
    };

    /**
     * Reads fields back in the order writeToParcel wrote them: id, teacherId, title and keyword,
     * then the five int counters and flags, both timestamps, and finally coverUrl, author,
     * isOnline, categories, reason and categoryName.
     */
    public GrowthJournalV2Bean(Parcel in) {
        this.id = in.readInt();
        this.teacherId = in.readInt();
        this.title = in.readString();
        this.keyword = in.readString();
        this.browseNumber = in.readInt();
        this.collection = in.readInt();
        this.status = in.readInt();
        this.sortOrder = in.readInt();
        this.recommend = in.readInt();
        this.createdAt = in.readLong();
        this.updatedAt = in.readLong();
        this.coverUrl = in.readString();
        this.author = in.readString();
        this.isOnline = in.readInt();
        this.categories = in.readString();
        this.reason = in.readString();
        this.categoryName = in.readString();
    }
}
