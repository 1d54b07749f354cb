/*
 * Carries one media item's playback state as a Parcelable: a sign string that keys the item, a
 * duration, a position, a stored progress percent and a title. Instances come from the sign
 * factories or from setters, and they travel in a Parcel.
 */
package com.quanevan.meditation.module.media.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntRange;

public class PlayRecord implements Parcelable {

    private String sign;

    private int duration;

    private int position;

    /**
     * The range is only a lint hint. setProgressPercent stores any int without checking it.
     */
    @IntRange(from = 0, to = 100)
    private int progressPercent;

    private String title;

    public PlayRecord() {

    }

    public static PlayRecord createWithSign(String sign) {
        PlayRecord status = new PlayRecord();
        status.setSign(sign);
        return status;
    }

    public static PlayRecord createWithSignAndTitle(String sign, String title) {
        PlayRecord status = new PlayRecord();
        status.setSign(sign);
        status.setTitle(title);
        return status;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getSign() {
        return sign;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Derives a percent in int arithmetic and does not store it in progressPercent; e.g. position
     * 30 and duration 120 give 3000 / 120 = 25. A duration of 0 or below yields 0 instead of
     * dividing by zero. A position past the duration gives more than 100, and a position above
     * 21,474,836 overflows the multiply.
     */
    public int computePercent() {
        return duration <= 0 ? 0 : position * 100 / duration;
    }

    public void setProgressPercent(int percent) {
        this.progressPercent = percent;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly: sign, duration, position,
     * progressPercent, title.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sign);
        dest.writeInt(this.duration);
        dest.writeInt(this.position);
        dest.writeInt(this.progressPercent);
        dest.writeString(this.title);
    }

    public PlayRecord(Parcel in) {
        this.sign = in.readString();
        this.duration = in.readInt();
        this.position = in.readInt();
        this.progressPercent = in.readInt();
        this.title = in.readString();
    }

    public static final Creator<PlayRecord> CREATOR = new Creator<PlayRecord>() {
        @Override
        public PlayRecord createFromParcel(Parcel source) {
            return new PlayRecord(source);
        }

        @Override
        public PlayRecord[] newArray(int size) {
            return new PlayRecord[size];
        }
    };

}
