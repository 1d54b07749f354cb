/*
 * Holds a user profile and implements Android's Parcelable so it can be passed between components.
 * writeToParcel writes thirteen of the fourteen fields in a fixed order, and the Parcel
 * constructor reads them back in exactly that order. CREATOR is the hook Android uses to call that
 * constructor. Because a Parcel has no field names, the write and read sequences must stay in step
 * whenever a field is added, removed or reordered.
 */
package com.quanevan.meditation.module.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevan.meditation.module.consult.bean.MentorsAlbumV2Bean;

import java.util.List;

public class UserInfoBean implements Parcelable {

    private int attention;
    private int beAttention;
    private String headImage;
    private int height;
    private String mobileRegion;
    private String nickName;
    private int online;
    /**
     * MentorsAlbumV2Bean items travel through the parcel as a typed list, so that class must
     * itself be Parcelable with a CREATOR.
     */
    private List<MentorsAlbumV2Bean> photoList;
    private String backupPhone;// 备用电话
    private int relationshipStatus;
    private String userId;
    private String warmNum;

    private int sex;

    private int roleType;

    /**
     * This is the only declared constructor, so new UserInfoBean() does not compile and every
     * instance here comes from a Parcel. Each read consumes the next value in the order
     * writeToParcel wrote it: swapping the attention and beAttention reads would silently swap
     * their values, and putting readString where readInt belongs would misread every later field.
     */
    public UserInfoBean(Parcel parcel) {
        userId = parcel.readString();
        attention = parcel.readInt();
        beAttention = parcel.readInt();
        warmNum = parcel.readString();
        headImage = parcel.readString();
        height = parcel.readInt();
        mobileRegion = parcel.readString();
        nickName = parcel.readString();
        // Pairs with writeTypedList: a null photoList is written as a length of -1, and
        // createTypedArrayList turns that back into null rather than an empty list.
        photoList = parcel.createTypedArrayList(MentorsAlbumV2Bean.CREATOR);
        relationshipStatus = parcel.readInt();
        sex = parcel.readInt();
        online = parcel.readInt();
        roleType = parcel.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel; renaming it or making it non-static breaks unparceling.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    /**
     * Returns 0 because the flattened content holds only strings, ints and a typed list, and no
     * file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userId);
        parcel.writeInt(attention);
        parcel.writeInt(beAttention);
        parcel.writeString(warmNum);
        parcel.writeString(headImage);
        parcel.writeInt(height);
        parcel.writeString(mobileRegion);
        parcel.writeString(nickName);
        parcel.writeTypedList(photoList);
        parcel.writeInt(relationshipStatus);
        parcel.writeInt(sex);
        parcel.writeInt(online);
        parcel.writeInt(roleType);
    }

    public int getAttention() {
        return attention;
    }

    public int getBeAttention() {
        return beAttention;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getHeight() {
        return height;
    }

    public String getMobileRegion() {
        return mobileRegion;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOnline() {
        return online;
    }

    public List<MentorsAlbumV2Bean> getPhotoList() {
        return photoList;
    }

    public int getRelationshipStatus() {
        return relationshipStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getWarmNum() {
        return warmNum;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public void setBeAttention(int beAttention) {
        this.beAttention = beAttention;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMobileRegion(String mobileRegion) {
        this.mobileRegion = mobileRegion;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPhotoList(List<MentorsAlbumV2Bean> photoList) {
        this.photoList = photoList;
    }

    public void setRelationshipStatus(int relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWarmNum(String warmNum) {
        this.warmNum = warmNum;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBackupPhone() {
        return backupPhone;
    }

    public void setBackupPhone(String backupPhone) {
        this.backupPhone = backupPhone;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }
}
