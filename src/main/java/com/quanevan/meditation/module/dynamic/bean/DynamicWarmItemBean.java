/*
 * Holds one entry of a feed item's warm list: who it came from (nickname, photo and a flag), the
 * entry's ids and a createdAt value, and parcels them. DynamicItemBean writes its warms list with
 * writeTypedList and rebuilds it through CREATOR. Two constructors exist: one takes only a photo
 * URL and nickname, and the other reads every field from a Parcel in the order writeToParcel wrote
 * them.
 */
package com.quanevan.meditation.module.dynamic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicWarmItemBean implements Parcelable {
    /**
     * Sets only photoUrl and nickname; id, dynamicId, userId, createdAt and isMentorAnchor stay
     * zero.
     */
    public DynamicWarmItemBean(String photoUrl, String nickname) {
        this.photoUrl = photoUrl;
        this.nickname = nickname;
    }

    private String nickname;
    private String photoUrl;
    private int isMentorAnchor;

    private long id;
    /**
     * Unlike the other ids this is an int, and it is parcelled with writeInt and readInt to match.
     */
    private int dynamicId;
    private long userId;
    private long createdAt;

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }



    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }


    public static final Creator<DynamicWarmItemBean> CREATOR = new Creator<DynamicWarmItemBean>() {
        @Override
        public DynamicWarmItemBean createFromParcel(Parcel in) {
            return new DynamicWarmItemBean(in);
        }

        @Override
        public DynamicWarmItemBean[] newArray(int size) {
            return new DynamicWarmItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.dynamicId);
        dest.writeLong(this.userId);
        dest.writeLong(this.createdAt);
        dest.writeString(this.photoUrl);
        dest.writeString(this.nickname);
        dest.writeInt(this.isMentorAnchor);
    }

    /**
     * Reads the values back in writeToParcel's order: long, int, long, long, string, string, int.
     */
    public DynamicWarmItemBean(Parcel in) {
        this.id = in.readLong();
        this.dynamicId = in.readInt();
        this.userId = in.readLong();
        this.createdAt = in.readLong();
        this.photoUrl = in.readString();
        this.nickname = in.readString();
        this.isMentorAnchor = in.readInt();
    }
}
