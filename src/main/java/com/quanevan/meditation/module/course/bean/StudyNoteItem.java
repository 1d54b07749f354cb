/*
 * Holds one study note with its author details, counters and an optional nested child note, and
 * passes it between Android components as a Parcelable. The only constructor reads from a Parcel
 * and is called by CREATOR. writeToParcel writes the same eighteen fields in the same order,
 * ending with the child note as a nested Parcelable. Setters let values be changed after
 * unparcelling.
 */
package com.quanevan.meditation.module.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyNoteItem implements Parcelable {

    private String avatarUrl;
    private int count;
    private String createdAt;
    /**
     * An int rather than a boolean, carried with writeInt and readInt; this class gives its values
     * no meaning.
     */
    private int hasAdmire;
    private String id;
    /**
     * nickName and avatarUrl are separate from userNickname and userPhotoUrl. Each of the four is
     * parcelled on its own, and nothing here keeps them in sync.
     */
    private String nickName;
    private String note;
    private String photoUrl;
    private int source;
    private int status;
    private String targetId;
    private int targetType;
    private String updatedAt;
    /**
     * userId is a long, so it must be written with writeLong and read with readLong to keep later
     * fields aligned.
     */
    private long userId;
    private String userNickname;
    private String userPhotoUrl;
    private int version;
    /**
     * May be null; Parcel.writeParcelable writes a null marker, and readParcelable returns null
     * for it.
     */
    private StudyNoteCommon childNote;

    /**
     * Android finds this CREATOR by name when unparcelling; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<StudyNoteItem> CREATOR = new Creator<StudyNoteItem>() {
        @Override
        public StudyNoteItem createFromParcel(Parcel in) {
            return new StudyNoteItem(in);
        }

        @Override
        public StudyNoteItem[] newArray(int size) {
            return new StudyNoteItem[size];
        }
    };

    /**
     * Reads fields in the exact order writeToParcel writes them. Because a Parcel stores no field
     * names, reordering either side without the other misreads every following value.
     */
    public StudyNoteItem(Parcel in) {
        this.avatarUrl = in.readString();
        this.count = in.readInt();
        this.createdAt = in.readString();
        this.hasAdmire = in.readInt();
        this.id = in.readString();
        this.nickName = in.readString();
        this.note = in.readString();
        this.photoUrl = in.readString();
        this.source = in.readInt();
        this.status = in.readInt();
        this.targetId = in.readString();
        this.targetType = in.readInt();
        this.updatedAt = in.readString();
        this.userId = in.readLong();
        this.userNickname = in.readString();
        this.userPhotoUrl = in.readString();
        this.version = in.readInt();
        // The child note is read with StudyNoteCommon's class loader so its class can be resolved.
        // It must stay the last read because it is the last write.
        this.childNote = in.readParcelable(StudyNoteCommon.class.getClassLoader());
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public StudyNoteCommon getChildNote() {
        return childNote;
    }

    public int getCount() {
        return count;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getHasAdmire() {
        return hasAdmire;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNote() {
        return note;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setChildNote(StudyNoteCommon childNote) {
        this.childNote = childNote;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setHasAdmire(int hasAdmire) {
        this.hasAdmire = hasAdmire;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Returns 0, flagging no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatarUrl);
        dest.writeInt(this.count);
        dest.writeString(this.createdAt);
        dest.writeInt(this.hasAdmire);
        dest.writeString(this.id);
        dest.writeString(this.nickName);
        dest.writeString(this.note);
        dest.writeString(this.photoUrl);
        dest.writeInt(this.source);
        dest.writeInt(this.status);
        dest.writeString(this.targetId);
        dest.writeInt(this.targetType);
        dest.writeString(this.updatedAt);
        dest.writeLong(this.userId);
        dest.writeString(this.userNickname);
        dest.writeString(this.userPhotoUrl);
        dest.writeInt(this.version);
        // Passes the incoming flags on to the child note's own writeToParcel, so the nested object
        // sees the same write context.
        dest.writeParcelable(this.childNote, flags);
    }

}
