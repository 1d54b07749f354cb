/*
 * Describes one order and payment record, with prices, counts, mentor and user ids, status and
 * timestamps. It has getters and setters and implements Parcelable, so it can travel between
 * Android components. There are three constructors: a full one that takes every field except
 * orderId, an empty one for filling through setters, and the Parcel one used by CREATOR. The
 * Parcel layout is positional: writeToParcel writes all 23 fields in a fixed order, and
 * TIMOrderPayment(Parcel) reads them back in exactly that order, with orderId last.
 */
package com.quanevan.meditation.module.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TIMOrderPayment implements Parcelable {

    private int time;
    private String orderId;
    private String number;
    private int cmd;
    /**
     * paidPrice is a String while actualPrice and price are doubles; each is stored as given, and
     * this class converts none of them.
     */
    private String paidPrice;
    private String description;
    private String name;
    private int source;
    private int consultCount;
    private long mentorId;
    private int status;
    private long dueTime;
    private String autonomous;
    private int remainCount;
    private String createdAt;
    private int type;
    private long userId;
    private String updatedAt;
    private long methodId;
    private String mentorName;
    /**
     * Held as a long, but the full constructor takes id as an int, so ids set there cannot exceed
     * 2,147,483,647; setId and the Parcel path accept the full long range.
     */
    private long id;
    private double actualPrice;
    private double price;

    /**
     * Parameter order differs from both the field order and the Parcel order (for example, time
     * comes after source), and orderId is not a parameter, so it stays null until setOrderId is
     * called. Many neighbouring parameters share a type (int, long, String), so swapped arguments
     * still compile and go unnoticed.
     */
    public TIMOrderPayment(int cmd, String paidPrice, String description, String name, int source, int time, int consultCount, long mentorId, int status, long dueTime, String autonomous, int remainCount, String createdAt, int type, String updatedAt, long methodId, int id, String number, String mentorName, double actualPrice, double price, long userId) {
        this.cmd = cmd;
        this.paidPrice = paidPrice;
        this.description = description;
        this.name = name;
        this.source = source;
        this.time = time;
        this.consultCount = consultCount;
        this.mentorId = mentorId;
        this.status = status;
        this.dueTime = dueTime;
        this.autonomous = autonomous;
        this.remainCount = remainCount;
        this.createdAt = createdAt;
        this.type = type;
        this.updatedAt = updatedAt;
        this.methodId = methodId;
        // The int argument widens to long, so 42 becomes 42L; no value is lost here.
        this.id = id;
        this.number = number;
        this.mentorName = mentorName;
        this.actualPrice = actualPrice;
        this.price = price;
        this.userId = userId;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public String getAutonomous() {
        return autonomous;
    }

    public int getCmd() {
        return cmd;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public long getDueTime() {
        return dueTime;
    }

    public long getId() {
        return id;
    }

    public long getMentorId() {
        return mentorId;
    }

    public String getMentorName() {
        return mentorName;
    }

    public long getMethodId() {
        return methodId;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaidPrice() {
        return paidPrice;
    }

    public double getPrice() {
        return price;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setAutonomous(String autonomous) {
        this.autonomous = autonomous;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMentorId(long mentorId) {
        this.mentorId = mentorId;
    }

    public void setMentorName(String mentorName) {
        this.mentorName = mentorName;
    }

    public void setMethodId(long methodId) {
        this.methodId = methodId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaidPrice(String paidPrice) {
        this.paidPrice = paidPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeX must match the readX at the same position in the Parcel constructor. Writing
        // an int where a long is read, or skipping one value, shifts every later field and makes
        // them garbage.
        dest.writeInt(this.cmd);
        dest.writeString(this.paidPrice);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeInt(this.source);
        dest.writeInt(this.time);
        dest.writeInt(this.consultCount);
        dest.writeLong(this.mentorId);
        dest.writeInt(this.status);
        dest.writeLong(this.dueTime);
        // writeString accepts null, and readString returns it as null, so null strings round-trip
        // unchanged.
        dest.writeString(this.autonomous);
        dest.writeInt(this.remainCount);
        dest.writeString(this.createdAt);
        dest.writeInt(this.type);
        dest.writeString(this.updatedAt);
        dest.writeLong(this.methodId);
        // id is written as a full long, so values beyond the int range survive parceling even
        // though the full constructor cannot accept them.
        dest.writeLong(this.id);
        dest.writeString(this.number);
        dest.writeString(this.mentorName);
        dest.writeDouble(this.actualPrice);
        dest.writeDouble(this.price);
        dest.writeLong(this.userId);
        // orderId is written last, matching its read at the very end of the Parcel constructor;
        // new fields belong after it on both sides.
        dest.writeString(this.orderId);
    }

    /**
     * Leaves numeric fields at 0 and strings at null, so the record can be built empty and filled
     * through the setters.
     */
    public TIMOrderPayment() {
    }

    /**
     * Reads the values in the same order writeToParcel wrote them, from cmd through orderId.
     */
    public TIMOrderPayment(Parcel in) {
        this.cmd = in.readInt();
        this.paidPrice = in.readString();
        this.description = in.readString();
        this.name = in.readString();
        this.source = in.readInt();
        this.time = in.readInt();
        this.consultCount = in.readInt();
        this.mentorId = in.readLong();
        this.status = in.readInt();
        this.dueTime = in.readLong();
        this.autonomous = in.readString();
        this.remainCount = in.readInt();
        this.createdAt = in.readString();
        this.type = in.readInt();
        this.updatedAt = in.readString();
        this.methodId = in.readLong();
        this.id = in.readLong();
        this.number = in.readString();
        this.mentorName = in.readString();
        this.actualPrice = in.readDouble();
        this.price = in.readDouble();
        this.userId = in.readLong();
        this.orderId = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling; without it,
     * reading this type from a Parcel fails.
     */
    public static final Creator<TIMOrderPayment> CREATOR = new Creator<TIMOrderPayment>() {
        @Override
        public TIMOrderPayment createFromParcel(Parcel source) {
            return new TIMOrderPayment(source);
        }

        @Override
        public TIMOrderPayment[] newArray(int size) {
            // Only allocates the array, leaving every entry null.
            return new TIMOrderPayment[size];
        }
    };
}
