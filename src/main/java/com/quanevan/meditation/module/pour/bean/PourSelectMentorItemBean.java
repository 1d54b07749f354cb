/*
 * Parcelable record for one mentor in a selection list: ids and IM account, profile text, an audio
 * introduction with its length, category names, status ints and statistics. It travels inside
 * PourSelectMentorBean's list, and the platform rebuilds it through CREATOR, which calls the
 * Parcel constructor. That constructor and writeToParcel must move the same eighteen values in the
 * same order and with the same read and write widths.
 */
package com.quanevan.meditation.module.pour.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PourSelectMentorItemBean implements Parcelable {
    private String mentorUserId;//导师用户ID
    private String mentorId;//导师ID
    private String nickname;//昵称
    private String photoUrl;//头像地址
    private int    gender;//性别
    private String profile;//简介
    private String imAccount;//IM账号
    private String title;//标题
    private String motto;//格言
    private int    age;
    private String audioIntroduceUrl;//声音介绍地址
    private int    phoneStatus;
    private int    imOnline;
    /**
     * pouroutPhoneStatus is declared after imOnline but travels before it in the parcel; what must
     * match is the order of the read and write calls, not of these declarations.
     */
    private int pouroutPhoneStatus;

    /**
     * Parceled with writeStringList and createStringArrayList, so it comes back as a new ArrayList
     * of strings; a list written as null reads back as null.
     */
    private List<String> categoryList;//大类
    private String       audioLength;//声音时长

    /**
     * userCount is a String while callRate is a double, so numeric use of userCount needs parsing
     * by the caller.
     */
    private String userCount;//倾诉人数
    private double callRate;//接通率
    /**
     * avgConsultationTime and renewalRate default to 0.0; only their setters assign them, since
     * neither the Parcel constructor nor writeToParcel touches them.
     */
    private double avgConsultationTime;
    private double renewalRate;

    /**
     * The only declared constructor, so new instances always start from a Parcel. Each read pairs
     * with the write at the same position: the third readString gives nickname because the third
     * writeString is nickname.
     */
    public PourSelectMentorItemBean(Parcel in){
        mentorUserId = in.readString();
        mentorId = in.readString();
        nickname = in.readString();
        photoUrl = in.readString();
        gender = in.readInt();
        profile = in.readString();
        imAccount = in.readString();
        title = in.readString();
        motto = in.readString();
        age = in.readInt();
        audioIntroduceUrl = in.readString();
        phoneStatus = in.readInt();
        pouroutPhoneStatus = in.readInt();
        imOnline = in.readInt();
        // Reads the count that writeStringList stored first, then that many strings.
        categoryList = in.createStringArrayList();
        audioLength = in.readString();
        userCount = in.readString();
        // readDouble pairs with writeDouble; reading this slot with a narrower method such as
        // readFloat would misread it and every value after it.
        callRate = in.readDouble();
    }

    public int getAge() {
        return age;
    }

    public String getAudioIntroduceUrl() {
        return audioIntroduceUrl;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public double getAvgConsultationTime() {
        return avgConsultationTime;
    }

    public double getCallRate() {
        return callRate;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    public int getGender() {
        return gender;
    }

    public String getImAccount() {
        return imAccount;
    }

    public int getImOnline() {
        return imOnline;
    }

    public String getMentorId() {
        return mentorId;
    }

    public String getMentorUserId() {
        return mentorUserId;
    }

    public String getMotto() {
        return motto;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getPouroutPhoneStatus() {
        return pouroutPhoneStatus;
    }

    public String getProfile() {
        return profile;
    }

    public double getRenewalRate() {
        return renewalRate;
    }

    public String getTitle() {
        return title;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAudioIntroduceUrl(String audioIntroduceUrl) {
        this.audioIntroduceUrl = audioIntroduceUrl;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public void setAvgConsultationTime(double avgConsultationTime) {
        this.avgConsultationTime = avgConsultationTime;
    }

    public void setCallRate(double callRate) {
        this.callRate = callRate;
    }

    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public void setImOnline(int imOnline) {
        this.imOnline = imOnline;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
    }

    public void setMentorUserId(String mentorUserId) {
        this.mentorUserId = mentorUserId;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPouroutPhoneStatus(int pouroutPhoneStatus) {
        this.pouroutPhoneStatus = pouroutPhoneStatus;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setRenewalRate(double renewalRate) {
        this.renewalRate = renewalRate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public static final Creator<PourSelectMentorItemBean> CREATOR = new Creator<PourSelectMentorItemBean>() {
        @Override
        public PourSelectMentorItemBean createFromParcel(Parcel in) {
            return new PourSelectMentorItemBean(in);
        }

        @Override
        public PourSelectMentorItemBean[] newArray(int size) {
            return new PourSelectMentorItemBean[size];
        }
    };

    /**
     * 0 declares that no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings, ints, one string list and one double in the order the Parcel constructor
     * reads them; flags is not used. New values belong after callRate on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mentorUserId);
        dest.writeString(mentorId);
        dest.writeString(nickname);
        dest.writeString(photoUrl);
        dest.writeInt(gender);
        dest.writeString(profile);
        dest.writeString(imAccount);
        dest.writeString(title);
        dest.writeString(motto);
        dest.writeInt(age);
        dest.writeString(audioIntroduceUrl);
        dest.writeInt(phoneStatus);
        dest.writeInt(pouroutPhoneStatus);
        dest.writeInt(imOnline);
        dest.writeStringList(categoryList);
        dest.writeString(audioLength);
        dest.writeString(userCount);
        dest.writeDouble(callRate);
    }
}
