/*
 * Holds one price entry for a mentor and method, and lets Android pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor are a matched pair: the constructor reads
 * the nine fields in exactly the order writeToParcel wrote them. CREATOR hands each incoming
 * Parcel to that constructor.
 */
package com.quanevan.meditation.module.consult.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 说明： 倾诉价格
 */
public class PouroutPriceBean implements Parcelable {

    private int id;
    private String mentorId;
    private String methodId;
    private float price;
    private int minMinutes;
    private int unitMinutes;
    private long createdAt;
    private long updatedAt;
    private int status;

    /**
     * Leaves every field at its Java default (0, 0f, 0L or null) for callers that fill the bean
     * through the setters.
     */
    public PouroutPriceBean() {

    }
    public long getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getMentorId() {
        return mentorId;
    }

    public String getMethodId() {
        return methodId;
    }

    public int getMinMinutes() {
        return minMinutes;
    }

    public float getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public int getUnitMinutes() {
        return unitMinutes;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
    }

    public void setMethodId(String methodId) {
        this.methodId = methodId;
    }

    public void setMinMinutes(int minMinutes) {
        this.minMinutes = minMinutes;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnitMinutes(int unitMinutes) {
        this.unitMinutes = unitMinutes;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: id, mentorId, methodId, price, minMinutes,
        // unitMinutes, createdAt, updatedAt, status. Adding, removing or reordering a write
        // without the same change in the Parcel constructor shifts every later read onto the wrong
        // bytes.
        dest.writeInt(id);
        dest.writeString(mentorId);
        dest.writeString(methodId);
        dest.writeFloat(price);
        dest.writeInt(minMinutes);
        dest.writeInt(unitMinutes);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
        dest.writeInt(status);
    }

    /**
     * Android finds this static field by its name when unmarshalling. createFromParcel delegates
     * to the Parcel constructor, and newArray supplies typed arrays.
     */
    public static final Creator<PouroutPriceBean> CREATOR = new Creator<PouroutPriceBean>() {
        @Override
        public PouroutPriceBean createFromParcel(Parcel source) {
            return new PouroutPriceBean(source);
        }

        @Override
        public PouroutPriceBean[] newArray(int size) {
            return new PouroutPriceBean[size];
        }
    };

    public PouroutPriceBean(Parcel in) {
        // Reads must match writeToParcel one for one. writeString pairs with readString, so a null
        // mentorId or methodId comes back as null.
        id = in.readInt();
        mentorId = in.readString();
        methodId = in.readString();
        price = in.readFloat();
        minMinutes = in.readInt();
        unitMinutes = in.readInt();
        createdAt = in.readLong();
        updatedAt = in.readLong();
        status = in.readInt();
    }
}
