/*
 * Carries a reply's note text and author nickname through a Parcel, so it can travel wherever a
 * parcelled item holds it.
 */
package com.quanevan.meditation.module.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The reply note nested in a StudyNoteItem.
 */
public class StudyNoteCommon implements Parcelable {

    private String note;
    private String userNickname;

    public static final Creator<StudyNoteCommon> CREATOR = new Creator<StudyNoteCommon>() {
        @Override
        public StudyNoteCommon createFromParcel(Parcel in) {
            return new StudyNoteCommon(in);
        }

        @Override
        public StudyNoteCommon[] newArray(int size) {
            return new StudyNoteCommon[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes, note then userNickname; changing one order
     * without the other swaps the fields.
     */
    protected StudyNoteCommon(Parcel in) {
        note = in.readString();
        userNickname = in.readString();
    }

    public String getNote() {
        return note;
    }

    public String getUserNickname() {
        return userNickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(note);
        dest.writeString(userNickname);
    }
}
