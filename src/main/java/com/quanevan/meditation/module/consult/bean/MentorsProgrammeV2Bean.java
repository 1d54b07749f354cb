/*
 * Holds one priced programme offer and moves it between Android components as a Parcelable.
 * writeToParcel writes all 24 fields in declaration order, and the Parcel constructor, called from
 * CREATOR.createFromParcel, reads them back in the same order with matching types. The getters and
 * setters do no validation or conversion, so adding a field means updating the field list, the
 * constructor and writeToParcel together.
 */
package com.quanevan.meditation.module.consult.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * discount, unitPrice, marketPrice and score are doubles, the time fields are ints, and createdAt
 * and updatedAt are longs; none is derived from another inside the class.
 */
public class MentorsProgrammeV2Bean implements Parcelable {
    private double discount;
    private int id;
    private int mentorId;
    private String title;
    private double unitPrice;
    private int time;
    private int minTime;
    private int maxTime;
    private int salesVolume;
    private double score;
    private int status;
    private int auditStatus;
    private String auditReason;
    private int channel;
    private int sortOrder;
    /**
     * methodIds is a String while methodId is an int; the class keeps both as given and does not
     * parse one from the other.
     */
    private String methodIds;
    private double marketPrice;
    private int type;
    private int mentalCategoryId;
    private int methodId;
    private long createdAt;
    private long updatedAt;
    private String category;
    private String method;

    /**
     * Builds an empty instance to be filled through setters; all numbers start at 0 and all
     * strings at null.
     */
    public MentorsProgrammeV2Bean() {
    }

    public String getAuditReason() {
        return auditReason;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getCategory() {
        return category;
    }

    public int getChannel() {
        return channel;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public double getDiscount() {
        return discount;
    }

    public int getId() {
        return id;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public int getMentalCategoryId() {
        return mentalCategoryId;
    }

    public int getMentorId() {
        return mentorId;
    }

    public String getMethod() {
        return method;
    }

    public int getMethodId() {
        return methodId;
    }

    public String getMethodIds() {
        return methodIds;
    }

    public int getMinTime() {
        return minTime;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public double getScore() {
        return score;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void setMentalCategoryId(int mentalCategoryId) {
        this.mentalCategoryId = mentalCategoryId;
    }

    public void setMentorId(int mentorId) {
        this.mentorId = mentorId;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public void setMethodIds(String methodIds) {
        this.methodIds = methodIds;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }


    /**
     * Each read must match the write at the same position in writeToParcel. For example, if title
     * were read before mentorId only here, readString would consume the bytes of an int, and every
     * following field would be read from the wrong offset.
     */
    public MentorsProgrammeV2Bean(Parcel in) {
        discount = in.readDouble();
        id = in.readInt();
        mentorId = in.readInt();
        title = in.readString();
        unitPrice = in.readDouble();
        time = in.readInt();
        minTime = in.readInt();
        maxTime = in.readInt();
        salesVolume = in.readInt();
        score = in.readDouble();
        status = in.readInt();
        auditStatus = in.readInt();
        auditReason = in.readString();
        channel = in.readInt();
        sortOrder = in.readInt();
        methodIds = in.readString();
        marketPrice = in.readDouble();
        type = in.readInt();
        mentalCategoryId = in.readInt();
        methodId = in.readInt();
        createdAt = in.readLong();
        updatedAt = in.readLong();
        category = in.readString();
        method = in.readString();
    }

    /**
     * The Android framework calls createFromParcel to rebuild a single instance and newArray to
     * allocate typed arrays when unparcelling collections.
     */
    public static final Creator<MentorsProgrammeV2Bean> CREATOR = new Creator<MentorsProgrammeV2Bean>() {
        @Override
        public MentorsProgrammeV2Bean createFromParcel(Parcel in) {
            return new MentorsProgrammeV2Bean(in);
        }

        @Override
        public MentorsProgrammeV2Bean[] newArray(int size) {
            return new MentorsProgrammeV2Bean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in this order: discount, id, mentorId, title, unitPrice, time, minTime, maxTime,
        // salesVolume, score, status, auditStatus, auditReason, channel, sortOrder, methodIds,
        // marketPrice, type, mentalCategoryId, methodId, the two timestamps, category and method.
        // Strings may be null because Parcel.writeString accepts null and readString returns it.
        dest.writeDouble(discount);
        dest.writeInt(id);
        dest.writeInt(mentorId);
        dest.writeString(title);
        dest.writeDouble(unitPrice);
        dest.writeInt(time);
        dest.writeInt(minTime);
        dest.writeInt(maxTime);
        dest.writeInt(salesVolume);
        dest.writeDouble(score);
        dest.writeInt(status);
        dest.writeInt(auditStatus);
        dest.writeString(auditReason);
        dest.writeInt(channel);
        dest.writeInt(sortOrder);
        dest.writeString(methodIds);
        dest.writeDouble(marketPrice);
        dest.writeInt(type);
        dest.writeInt(mentalCategoryId);
        dest.writeInt(methodId);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
        dest.writeString(category);
        dest.writeString(method);
    }
}
