/*
 * Parcelable container for a consultation id, a pourout id, two countdown ints and a list of
 * PourSelectMentorItemBean entries, so the whole set can travel between Android components as one
 * value. writeToParcel and the Parcel constructor move the five values in one fixed order, and
 * CREATOR lets the platform rebuild an instance from that stream.
 */
package com.quanevan.meditation.module.pour.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PourSelectMentorBean implements Parcelable {
    private String consultationId;

    private String pouroutId;
    private int   countdown;
    private int  mentorCountdown;
    /**
     * Null after the no-argument constructor until setMentorInfoList runs; after unparceling it is
     * always a fresh ArrayList.
     */
    private List<PourSelectMentorItemBean> mentorInfoList;

    public PourSelectMentorBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two strings, two ints, then the list.
     * Reordering one side without the other shifts every later value.
     */
    public PourSelectMentorBean(Parcel in) {
        consultationId = in.readString();
        pouroutId = in.readString();
        countdown = in.readInt();
        mentorCountdown = in.readInt();
        // The list is created inline and filled by readList, which needs the item class loader to
        // find PourSelectMentorItemBean's CREATOR for each element.
        in.readList(mentorInfoList = new ArrayList<>(), PourSelectMentorItemBean.class.getClassLoader());

    }

    public String getConsultationId() {
        return consultationId;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getMentorCountdown() {
        return mentorCountdown;
    }

    public List<PourSelectMentorItemBean> getMentorInfoList() {
        return mentorInfoList;
    }

    public String getPouroutId() {
        return pouroutId;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setMentorCountdown(int mentorCountdown) {
        this.mentorCountdown = mentorCountdown;
    }

    public void setMentorInfoList(List<PourSelectMentorItemBean> mentorInfoList) {
        this.mentorInfoList = mentorInfoList;
    }

    public void setPouroutId(String pouroutId) {
        this.pouroutId = pouroutId;
    }

    public static final Creator<PourSelectMentorBean> CREATOR = new Creator<PourSelectMentorBean>() {
        @Override
        public PourSelectMentorBean createFromParcel(Parcel in) {
            return new PourSelectMentorBean(in);
        }

        @Override
        public PourSelectMentorBean[] newArray(int size) {
            return new PourSelectMentorBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(consultationId);
        dest.writeString(pouroutId);
        dest.writeInt(countdown);
        dest.writeInt(mentorCountdown);
        // writeList stores each element as a Parcelable value, so every item must implement
        // Parcelable, as PourSelectMentorItemBean does.
        dest.writeList(mentorInfoList);
    }
}
