/*
 * Holds the data of one feed item and passes it between Android components as a Parcelable. The
 * item carries text, author details, counters, an audio URL and length, topic data, pictures, and
 * nested lists of comments and warm entries. writeToParcel and the Parcel constructor must read
 * and write the fields in exactly the same order. The nested lists are rebuilt through the CREATOR
 * of DynamicItemCommentBean, TopicBean and DynamicWarmItemBean, so each of those classes must also
 * keep its own write and read order in step. hasAudioUrl searches this item and its comments for
 * an audio URL.
 */
package com.quanevan.meditation.module.dynamic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.EmptyUtils;

import java.util.List;

public class DynamicItemBean implements Parcelable {

    /**
     * Starts as "" so an item built with the no-arg constructor has non-null content. The Parcel
     * constructor overwrites it with whatever was written, which can be null.
     */
    private String content = "";
    private String nickname;
    private String photoUrl;
    private int isMentorAnchor;
    private int gender;
    private long userId;
    /**
     * -1 is the default only for the no-arg constructor; the Parcel constructor always replaces it
     * with the written value.
     */
    private int type = -1;

    /**
     * Returns true when audioUrl equals this item's own audioUrl, or equals the content of any
     * comment whose type is 1. Null or empty input gives false, and so does a null commentList.
     * For example, with "a.mp3" passed in, an own audioUrl of "b.mp3" and comments of type 0 and 1
     * where the type-1 content is "a.mp3", the loop reaches the second comment and returns true.
     */
    public boolean hasAudioUrl(String audioUrl) {
        if (EmptyUtils.isNullOrEmpty(audioUrl)) return false;
        // equals is called on the argument, which is known to be non-empty here, so a null own
        // audioUrl just compares false.
        if (audioUrl.equals(this.audioUrl)) return true;
        if (commentList == null) return false;
        for (DynamicItemCommentBean itemCommentBean : commentList) {
            // Comments of any type other than 1 are skipped without looking at their content.
            if (itemCommentBean.getType() == 1) {
                if (itemCommentBean.getContent().equals(audioUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * Kept as an int and sent through the Parcel with writeInt and readInt, between nickname and
     * timeStr.
     */
    private int anonymous;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private String timeStr;
    private int warmNum;  //暖心数
    private int commentsNum;  //评论数量
    private int audioLength;  //音频时长
    private String title;
    private String audioUrl;
    private int readNum;  //阅读量
    //话题
    private String topic;
    /**
     * topics and topicList are separate lists; each setter replaces only its own list. Both are
     * parcelled with TopicBean.CREATOR, at different positions in the stream.
     */
    private List<TopicBean> topics;
    private List<TopicBean> topicList;
    //背景图片
    private String backgroundImgUrl;

    private long id;  //帖子id

    private boolean hasWarm;  //自己是否点过暖心
    private boolean hasRead;  //自己是否点阅读过
    private int useCount;
    private int viewCount;  //浏览量

    /**
     * May be null; hasAudioUrl checks for this before iterating.
     */
    private List<DynamicItemCommentBean> commentList;
    private List<DynamicWarmItemBean> warms;

    private List<String> pictureList;

    private String mentorTitle;
    private String des;

    public DynamicItemBean() {

    }

    public String getMentorTitle() {
        return mentorTitle;
    }

    public void setMentorTitle(String mentorTitle) {
        this.mentorTitle = mentorTitle;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public String getTopic() {
        return topic;
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicBean> topics) {
        this.topics = topics;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }


    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getWarmNum() {
        return warmNum;
    }

    public void setWarmNum(int warmNum) {
        this.warmNum = warmNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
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

    public boolean isHasWarm() {
        return hasWarm;
    }

    public void setHasWarm(boolean hasWarm) {
        this.hasWarm = hasWarm;
    }

    public int getCommentsNum() {
        return commentsNum;
    }

    public void setCommentsNum(int commentsNum) {
        this.commentsNum = commentsNum;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public List<DynamicItemCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<DynamicItemCommentBean> commentList) {
        this.commentList = commentList;
    }

    public int getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }

    public List<DynamicWarmItemBean> getWarms() {
        return warms;
    }

    public void setWarms(List<DynamicWarmItemBean> warms) {
        this.warms = warms;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public List<TopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicBean> topicList) {
        this.topicList = topicList;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }


    /**
     * Android uses this to rebuild items from a Parcel and to size arrays; each item is built by
     * the Parcel constructor below.
     */
    public static final Creator<DynamicItemBean> CREATOR = new Creator<DynamicItemBean>() {
        @Override
        public DynamicItemBean createFromParcel(Parcel in) {
            return new DynamicItemBean(in);
        }

        @Override
        public DynamicItemBean[] newArray(int size) {
            return new DynamicItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gender);
        dest.writeInt(this.warmNum);
        dest.writeString(this.title);
        dest.writeLong(this.userId);
        dest.writeString(this.content);
        dest.writeInt(this.audioLength);
        dest.writeString(this.photoUrl);
        dest.writeString(this.audioUrl);
        dest.writeInt(this.readNum);
        dest.writeString(this.nickname);
        dest.writeInt(this.anonymous);
        dest.writeString(this.timeStr);
        dest.writeString(this.topic);
        dest.writeString(this.backgroundImgUrl);
        dest.writeLong(this.id);
        dest.writeInt(this.commentsNum);
        dest.writeInt(this.isMentorAnchor);
        // Booleans go out as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.hasWarm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasRead ? (byte) 1 : (byte) 0);
        dest.writeInt(this.useCount);
        dest.writeInt(this.type);
        // writeTypedList writes a marker for a null list, and createTypedArrayList turns that
        // marker back into null, so null lists survive the round trip.
        dest.writeTypedList(this.commentList);
        dest.writeStringList(this.pictureList);
        dest.writeTypedList(this.topics);
        dest.writeTypedList(this.warms);
        dest.writeString(this.des);
        dest.writeInt(this.viewCount);
        dest.writeString(this.mentorTitle);
        dest.writeTypedList(this.topicList);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; a mismatch shifts every later
     * value.
     */
    public DynamicItemBean(Parcel in) {
        this.gender = in.readInt();
        this.warmNum = in.readInt();
        this.title = in.readString();
        this.userId = in.readLong();
        this.content = in.readString();
        this.audioLength = in.readInt();
        this.photoUrl = in.readString();
        this.audioUrl = in.readString();
        this.readNum = in.readInt();
        this.nickname = in.readString();
        this.anonymous = in.readInt();
        this.timeStr = in.readString();
        this.topic = in.readString();
        this.backgroundImgUrl = in.readString();
        this.id = in.readLong();
        this.commentsNum = in.readInt();
        this.isMentorAnchor = in.readInt();
        this.hasWarm = in.readByte() != 0;
        this.hasRead = in.readByte() != 0;
        this.useCount = in.readInt();
        this.type = in.readInt();
        // Each comment is rebuilt by its own CREATOR, so that class's write and read order matters
        // here too.
        this.commentList = in.createTypedArrayList(DynamicItemCommentBean.CREATOR);
        this.pictureList = in.createStringArrayList();
        this.topics = in.createTypedArrayList(TopicBean.CREATOR);
        this.warms = in.createTypedArrayList(DynamicWarmItemBean.CREATOR);
        this.des = in.readString();
        this.viewCount = in.readInt();
        this.mentorTitle = in.readString();
        // topicList is read last because it is written last, after mentorTitle.
        this.topicList = in.createTypedArrayList(TopicBean.CREATOR);
    }
}
