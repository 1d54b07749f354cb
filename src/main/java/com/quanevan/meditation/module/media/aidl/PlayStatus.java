/*
 * Parcelable snapshot of a playlist: a play mode, an ordered list of PlayRecord items, the index
 * of the current item, and a set of integer status codes. getCurrentRecord guards the index, but
 * getRecord does not. The Parcel constructor reads the fields in the order writeToParcel writes
 * them.
 */
package com.quanevan.meditation.module.media.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayStatus implements Parcelable {

    public static final int STATUS_STOPPED = 0; // 停止状态
    public static final int STATUS_PREPARING = 1; // 准备

    public static final int STATUS_PLAYING = 2; // 播放
    public static final int STATUS_PAUSED = 3; // 暂停
    public static final int STATUS_COMPLETED = 4; // 播放放结束
    public static final int STATUS_ERROR = 5; // 播放错误

    private int playMode = 0;
    /**
     * Starts as an empty list, but setRecords can replace it with any list, including null.
     */
    private List<PlayRecord> records = new ArrayList<>();
    private int currentIndex;

    public PlayStatus() {

    }

    /**
     * @return 可能为null
     */
    public PlayRecord getCurrentRecord() {
        // Returns null when EmptyUtils.isNullOrEmpty(records) is true, or when the index lies
        // outside 0..size-1; e.g. index 3 with 3 records gives null.
        if (!EmptyUtils.isNullOrEmpty(records)) {
            if (currentIndex < 0 || currentIndex >= records.size()) {
                return null;
            }
            return records.get(currentIndex);
        }
        return null;
    }

    /**
     * Has no bounds or null check, so an index outside the list throws IndexOutOfBoundsException.
     */
    public PlayRecord getRecord(int index) {
        return records.get(index);
    }

    /**
     * Returns the held list itself, so a caller's changes to it alter this status.
     */
    public List<PlayRecord> getRecords() {
        return records;
    }

    public int getRecordCount() {
        return EmptyUtils.isNullOrEmpty(records) ? 0 : records.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setRecords(List<PlayRecord> records) {
        this.records = records;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.playMode);
        dest.writeList(this.records);
        dest.writeInt(this.currentIndex);
    }

    public PlayStatus(Parcel in) {
        this.playMode = in.readInt();
        this.records = new ArrayList<PlayRecord>();
        // PlayRecord's class loader lets readList find and rebuild the PlayRecord entries that
        // writeList stored. The list is always freshly built here, so a status read from a Parcel
        // starts with a non-null list.
        in.readList(this.records, PlayRecord.class.getClassLoader());
        this.currentIndex = in.readInt();
    }

    public static final Parcelable.Creator<PlayStatus> CREATOR = new Parcelable.Creator<PlayStatus>() {
        @Override
        public PlayStatus createFromParcel(Parcel source) {
            return new PlayStatus(source);
        }

        @Override
        public PlayStatus[] newArray(int size) {
            return new PlayStatus[size];
        }
    };
}
