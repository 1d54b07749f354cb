/*
 * Holds one comment on a feed item, with author fields, a type code, a comment id, content, an
 * audio length, a time string and the quoted nickname and content, and parcels them.
 * DynamicItemBean writes a list of these with writeTypedList and reads it back through CREATOR.
 * DynamicItemBean.hasAudioUrl compares the content of comments whose type is 1 against an audio
 * URL. The Parcel field order does not follow the declaration order, but writeToParcel and the
 * Parcel constructor use the same sequence, and that sequence is what must be kept.
 */
package com.quanevan.meditation.module.dynamic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicItemCommentBean implements Parcelable {
    private long userId;
    private String nickname;
    private String photoUrl;
    private int isMentorAnchor;
    private int gender;

    /**
     * DynamicItemBean.hasAudioUrl reads content as an audio URL only when this value is 1.
     */
    private int type;  //1 语音
    private long commentId;

    /**
     * For type 1 this is the string that hasAudioUrl compares with an audio URL.
     */
    private String content;
    private int audioLength;  //音频时长

    private String timeStr;  //评论时间
    //回复的帖子
    private String quoteNickname;
    private String quoteContent;

    public DynamicItemCommentBean() {
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }


    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQuoteNickname() {
        return quoteNickname;
    }

    public void setQuoteNickname(String quoteNickname) {
        this.quoteNickname = quoteNickname;
    }

    public String getQuoteContent() {
        return quoteContent;
    }

    public void setQuoteContent(String quoteContent) {
        this.quoteContent = quoteContent;
    }


    /**
     * Used by DynamicItemBean's Parcel constructor to rebuild its comment list; each element comes
     * from the Parcel constructor below.
     */
    public static final Creator<DynamicItemCommentBean> CREATOR = new Creator<DynamicItemCommentBean>() {
        @Override
        public DynamicItemCommentBean createFromParcel(Parcel in) {
            return new DynamicItemCommentBean(in);
        }

        @Override
        public DynamicItemCommentBean[] newArray(int size) {
            return new DynamicItemCommentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.photoUrl);
        dest.writeString(this.quoteNickname);
        dest.writeInt(this.gender);
        dest.writeString(this.nickname);
        dest.writeLong(this.commentId);
        dest.writeInt(this.type);
        dest.writeLong(this.userId);
        dest.writeString(this.quoteContent);
        dest.writeInt(this.isMentorAnchor);
        dest.writeString(this.content);
        dest.writeInt(this.audioLength);
        dest.writeString(this.timeStr);
    }

    /**
     * Mirrors writeToParcel; reordering any line here without the same change there corrupts all
     * later fields.
     */
    public DynamicItemCommentBean(Parcel in) {
        this.photoUrl = in.readString();
        this.quoteNickname = in.readString();
        this.gender = in.readInt();
        this.nickname = in.readString();
        this.commentId = in.readLong();
        this.type = in.readInt();
        this.userId = in.readLong();
        this.quoteContent = in.readString();
        this.isMentorAnchor = in.readInt();
        this.content = in.readString();
        this.audioLength = in.readInt();
        this.timeStr = in.readString();
    }
}
