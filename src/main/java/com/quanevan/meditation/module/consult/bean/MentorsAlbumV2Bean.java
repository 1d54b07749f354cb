/*
 * Holds one album entry and lets it travel between Android components through Parcelable.
 * writeToParcel flattens the seven fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.quanevan.meditation.module.consult.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MentorsAlbumV2Bean implements Parcelable {

    private long id;
    private long amId;
    private String url;
    private String remarks;
    private int sortOrder;
    private long createdAt;
    private long updatedAt;

    public long getAmId() {
        return amId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public void setAmId(long amId) {
        this.amId = amId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public MentorsAlbumV2Bean() {
    }

    /**
     * Sets only url; the ids, sortOrder and timestamps stay 0 and remarks stays null.
     */
    public MentorsAlbumV2Bean(String url) {
        this.url = url;
    }

    /**
     * Reads must mirror writeToParcel field by field and type by type: two longs, two strings, one
     * int, then two longs. Reordering one side without the other shifts every later read.
     */
    public MentorsAlbumV2Bean(Parcel in) {
        id = in.readLong();
        amId = in.readLong();
        url = in.readString();
        remarks = in.readString();
        sortOrder = in.readInt();
        createdAt = in.readLong();
        updatedAt = in.readLong();
    }

    /**
     * Used by the Android framework to rebuild single instances and typed arrays of this class
     * from a Parcel.
     */
    public static final Creator<MentorsAlbumV2Bean> CREATOR = new Creator<MentorsAlbumV2Bean>() {
        @Override
        public MentorsAlbumV2Bean createFromParcel(Parcel in) {
            return new MentorsAlbumV2Bean(in);
        }

        @Override
        public MentorsAlbumV2Bean[] newArray(int size) {
            return new MentorsAlbumV2Bean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(amId);
        dest.writeString(url);
        dest.writeString(remarks);
        dest.writeInt(sortOrder);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
    }
}
