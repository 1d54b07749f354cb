/*
 * Parcelable record of a published pour request: creation and update stamps, the requesting user,
 * an intention window as two floats, a sign-up limit and status, prices and money as strings, a
 * countdown, consultation and coupon data and a channel. It can be built empty and filled through
 * setters, or rebuilt from a Parcel through CREATOR. writeToParcel and the Parcel constructor both
 * follow the field declaration order, twenty values in all.
 */
package com.quanevan.meditation.module.pour.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishPourDetailsBean implements Parcelable {
    /**
     * createTm and updateTm are kept as raw strings; nothing here parses or checks their format.
     */
    private String createTm;
    private String createId;
    private String updateTm;
    private String id;
    private String userId;
    private String userNickname;
    private int    intentionMaximumSignup;
    /**
     * intentionBegin and intentionEnd are floats moved with writeFloat and readFloat; nothing here
     * keeps begin at or below end.
     */
    private float  intentionBegin;
    private String mentorSex;
    /**
     * price, freeTime and money are strings, so any arithmetic on them needs parsing by the
     * caller.
     */
    private String price;
    private float  intentionEnd;
    private int    intentionStatus;
    private String freeTime;
    private String money;
    /**
     * The explicit 0 equals the int default, so countdown and couponTime start at 0 either way;
     * the Parcel constructor then overwrites both with parceled values.
     */
    private int    countdown = 0;
    private String consultationId;
    private String couponId;
    /**
     * codeId is an int while couponId is a String; they travel in that order right after
     * consultationId.
     */
    private int    codeId;
    private int    couponTime = 0;
    private int    channel;

    /**
     * Leaves every String null and every number 0 until setters run.
     */
    public PublishPourDetailsBean() {
    }

    /**
     * Reads each value with the method matching its write: readString for strings, readInt for
     * ints and readFloat for the two intention values. For example the eighth value is
     * intentionBegin, read as a float because the eighth write is writeFloat.
     */
    public PublishPourDetailsBean(Parcel in){
        createTm = in.readString();
        createId = in.readString();
        updateTm = in.readString();
        id = in.readString();
        userId = in.readString();
        userNickname = in.readString();
        intentionMaximumSignup = in.readInt();
        intentionBegin = in.readFloat();
        mentorSex = in.readString();
        price = in.readString();
        intentionEnd = in.readFloat();
        intentionStatus = in.readInt();
        freeTime = in.readString();
        money = in.readString();
        countdown = in.readInt();
        consultationId = in.readString();
        couponId = in.readString();
        codeId = in.readInt();
        couponTime = in.readInt();
        // channel is the last value in the stream; any new field belongs after it in both this
        // constructor and writeToParcel.
        channel = in.readInt();
    }

    public int getChannel() {
        return channel;
    }

    public int getCodeId() {
        return codeId;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getCouponId() {
        return couponId;
    }

    public int getCouponTime() {
        return couponTime;
    }

    public String getCreateId() {
        return createId;
    }

    public String getCreateTm() {
        return createTm;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public String getId() {
        return id;
    }

    public float getIntentionBegin() {
        return intentionBegin;
    }

    public float getIntentionEnd() {
        return intentionEnd;
    }

    public int getIntentionMaximumSignup() {
        return intentionMaximumSignup;
    }

    public int getIntentionStatus() {
        return intentionStatus;
    }

    public String getMentorSex() {
        return mentorSex;
    }

    public String getMoney() {
        return money;
    }

    public String getPrice() {
        return price;
    }

    public String getUpdateTm() {
        return updateTm;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCodeId(int codeId) {
        this.codeId = codeId;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponTime(int couponTime) {
        this.couponTime = couponTime;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateTm(String createTm) {
        this.createTm = createTm;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntentionBegin(float intentionBegin) {
        this.intentionBegin = intentionBegin;
    }

    public void setIntentionEnd(float intentionEnd) {
        this.intentionEnd = intentionEnd;
    }

    public void setIntentionMaximumSignup(int intentionMaximumSignup) {
        this.intentionMaximumSignup = intentionMaximumSignup;
    }

    public void setIntentionStatus(int intentionStatus) {
        this.intentionStatus = intentionStatus;
    }

    public void setMentorSex(String mentorSex) {
        this.mentorSex = mentorSex;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUpdateTm(String updateTm) {
        this.updateTm = updateTm;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    /**
     * The platform looks up this static field by name to rebuild instances; newArray lets it
     * allocate typed arrays of them.
     */
    public static final Creator<PublishPourDetailsBean> CREATOR = new Creator<PublishPourDetailsBean>() {
        @Override
        public PublishPourDetailsBean createFromParcel(Parcel in) {
            return new PublishPourDetailsBean(in);
        }

        @Override
        public PublishPourDetailsBean[] newArray(int size) {
            return new PublishPourDetailsBean[size];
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
     * Writes all twenty fields in declaration order, the order the Parcel constructor reads them
     * back; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createTm);
        dest.writeString(createId);
        dest.writeString(updateTm);
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(userNickname);
        dest.writeInt(intentionMaximumSignup);
        dest.writeFloat(intentionBegin);
        dest.writeString(mentorSex);
        dest.writeString(price);
        dest.writeFloat(intentionEnd);
        dest.writeInt(intentionStatus);
        dest.writeString(freeTime);
        dest.writeString(money);
        dest.writeInt(countdown);
        dest.writeString(consultationId);
        dest.writeString(couponId);
        dest.writeInt(codeId);
        dest.writeInt(couponTime);
        dest.writeInt(channel);
    }
}
