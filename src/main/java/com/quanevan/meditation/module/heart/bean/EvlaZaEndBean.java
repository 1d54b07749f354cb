/*
 * Carries the end-of-session summary as a Parcelable, so it can travel in an Intent to the summary
 * page. The Parcel constructor reads the fields in exactly the order writeToParcel() writes them,
 * and CREATOR ties the two together for Android. Only getters are exposed, so the values are read
 * as they came.
 */
package com.quanevan.meditation.module.heart.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Summary of a heart live room when it ends (heart/exit-pourout): the mentor, the audience and love
 * counts, the seconds it ran and the mentor's record; passed on to HeartPourEndActivity.
 */
public class EvlaZaEndBean implements Parcelable {

    /**
     * Fields are parceled in declaration order; a new one must go in at the same place in both the
     * constructor and writeToParcel().
     */
    private int id;
    private String photoUrl;
    private String mentorName;
    private String mentorImAccount;
    /**
     * The listener and love counts are kept as strings, as received, not as numbers.
     */
    private String listenerCount;
    private String loveCount;
    /**
     * How long the room ran, in seconds.
     */
    private int second;
    private String jobTime;
    private int receptionCount;
    private int goodNumber;
    private double repurchaseRate;

    /**
     * Android rebuilds the bean from a Parcel through CREATOR; newArray serves arrays of it.
     */
    public static final Creator<EvlaZaEndBean> CREATOR = new Creator<EvlaZaEndBean>() {
        @Override
        public EvlaZaEndBean createFromParcel(Parcel in) {
            return new EvlaZaEndBean(in);
        }

        @Override
        public EvlaZaEndBean[] newArray(int size) {
            return new EvlaZaEndBean[size];
        }
    };

    /**
     * Reads must match writeToParcel() type by type and in order; a swapped pair would shift every
     * later field.
     */
    protected EvlaZaEndBean(Parcel in) {
        id = in.readInt();
        photoUrl = in.readString();
        mentorName = in.readString();
        mentorImAccount = in.readString();
        listenerCount = in.readString();
        loveCount = in.readString();
        second = in.readInt();
        jobTime = in.readString();
        receptionCount = in.readInt();
        goodNumber = in.readInt();
        repurchaseRate = in.readDouble();
    }

    public int getId() {
        return id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getMentorName() {
        return mentorName;
    }

    public String getMentorImAccount() {
        return mentorImAccount;
    }

    public String getListenerCount() {
        return listenerCount;
    }

    public String getLoveCount() {
        return loveCount;
    }

    public int getSecond() {
        return second;
    }

    public String getJobTime() {
        return jobTime;
    }

    public int getReceptionCount() {
        return receptionCount;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

    public double getRepurchaseRate() {
        return repurchaseRate;
    }

    @Override
    public int describeContents() {
        // 0 declares no special objects, such as file descriptors, in the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(photoUrl);
        dest.writeString(mentorName);
        dest.writeString(mentorImAccount);
        dest.writeString(listenerCount);
        dest.writeString(loveCount);
        dest.writeInt(second);
        dest.writeString(jobTime);
        dest.writeInt(receptionCount);
        dest.writeInt(goodNumber);
        dest.writeDouble(repurchaseRate);
    }
}
