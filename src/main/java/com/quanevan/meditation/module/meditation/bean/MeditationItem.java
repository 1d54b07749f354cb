/*
 * One meditation audio with an id, name, cover and audio address. It is Parcelable so it can
 * travel as an Intent extra or event body and be rebuilt with getParcelableExtra.
 */
package com.quanevan.meditation.module.meditation.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条冥想音频
 */
public class MeditationItem implements Parcelable {
    private long id;
    private String name;
    private String cover;
    private String audioFile;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    /**
     * 音频地址
     */
    public String getAudioFile() {
        return audioFile;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly: the long
        // id, then name, cover and audioFile. A new field must go in the same position in both
        // places.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(audioFile);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; CREATOR calls it.
     */
    protected MeditationItem(Parcel in) {
        id = in.readLong();
        name = in.readString();
        cover = in.readString();
        audioFile = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild single items and arrays from a Parcel.
     */
    public static final Creator<MeditationItem> CREATOR = new Creator<MeditationItem>() {
        @Override
        public MeditationItem createFromParcel(Parcel in) {
            return new MeditationItem(in);
        }

        @Override
        public MeditationItem[] newArray(int size) {
            return new MeditationItem[size];
        }
    };
}
