/*
 * Carries one question-and-answer entry for a list: the question text and audio, the asker's
 * display data, counters, read and like flags, and the attached comment and like lists. It is a
 * plain holder with no behavior beyond storage. The full constructor sets every field except
 * JobTime and warms, which stay null until their setters are called. The no-arg constructor leaves
 * all fields at Java defaults (0, false, null). Each boolean flag has two getters that return the
 * same field.
 */
package com.quanevan.meditation.module.index.bean;

import com.quanevan.meditation.module.dynamic.bean.DynamicWarmItemBean;

import java.util.List;

/**
 * 问答列表的数据
 *
 */

public class OnlineQuestionsV2Bean {
    //当前问答的Id
    private int id;
    //当前提问的用户Id
    private int userId;
    //当前问答的标题
    private String title;
    //当前问答的文字描述内容
    private String content;
    //当前问答的语音播放时长
    private int audioLength;
    //当前问答的语音连接地址
    private String audioUrl;
    //是否匿名
    private int anonymous;
    //状态
    private int status;
    //阅读数量
    private int readNum;
    //评论数量
    private int commentsNum;
    //点赞数量
    private int warmNum;
    /**
     * source, sort, createdAt and updatedAt are stored and returned as given; nothing here
     * interprets them or converts the two long timestamps.
     */
    private int source;
    private int sort;
    private long createdAt;
    private long updatedAt;
    //当前提问的⽤户照⽚
    private String photoUrl;
    //当前提问的⽤户昵称
    private String nickname;
    //当前提问的⽤户性别
    private String gender;
    //判断是老师还是⼼播
    private String isMentorAnchor;
    //当前提问的时间描述，例如 3分钟前
    private String timeStr;
    //是否已读
    private boolean hasRead;
    //是否点过赞
    private boolean hasWarm;
    /**
     * Capitalized, unlike every other field, so its setter assigns it without this; the
     * constructor does not take it.
     */
    private String JobTime;
    //评论列表
    private List<CommentList> commentList;
    //点赞列表
    private List<DynamicWarmItemBean> warms;


    /**
     * Argument order follows field declaration order, minus JobTime and warms. Seven int
     * parameters from anonymous to sort sit in a row, so swapped arguments compile without error
     * and land in the wrong fields.
     */
    public OnlineQuestionsV2Bean(int id, int userId, String title, String content, int audioLength, String audioUrl, int anonymous, int status, int readNum, int commentsNum, int warmNum, int source, int sort, long createdAt, long updatedAt, String photoUrl, String nickname, String gender, String isMentorAnchor, String timeStr, boolean hasRead, boolean hasWarm, List<CommentList> commentList) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.content = content;
        this.audioLength = audioLength;
        this.audioUrl = audioUrl;
        this.anonymous = anonymous;
        this.status = status;
        this.readNum = readNum;
        this.commentsNum = commentsNum;
        this.warmNum = warmNum;
        this.source = source;
        this.sort = sort;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.photoUrl = photoUrl;
        this.nickname = nickname;
        this.gender = gender;
        this.isMentorAnchor = isMentorAnchor;
        this.timeStr = timeStr;
        this.hasRead = hasRead;
        this.hasWarm = hasWarm;
        this.commentList = commentList;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    /**
     * Returns the list object the bean holds, not a copy, so changes a caller makes to it are
     * visible through this bean.
     */
    public List<CommentList> getCommentList() {
        return commentList;
    }

    public int getCommentsNum() {
        return commentsNum;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getGender() {
        return gender;
    }

    /**
     * getHasRead and isHasRead read the same field, as do getHasWarm and isHasWarm; changing one
     * getter in a pair without the other would make them disagree.
     */
    public boolean getHasRead() {
        return hasRead;
    }

    public boolean getHasWarm() {
        return hasWarm;
    }

    public int getId() {
        return id;
    }

    public String getIsMentorAnchor() {
        return isMentorAnchor;
    }

    public String getJobTime() {
        return JobTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getSort() {
        return sort;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    public int getWarmNum() {
        return warmNum;
    }

    public List<DynamicWarmItemBean> getWarms() {
        return warms;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public boolean isHasWarm() {
        return hasWarm;
    }



    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Stores the caller's list reference as is; later edits to that list show through
     * getCommentList.
     */
    public void setCommentList(List<CommentList> commentList) {
        this.commentList = commentList;
    }

    public void setCommentsNum(int commentsNum) {
        this.commentsNum = commentsNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setHasWarm(boolean hasWarm) {
        this.hasWarm = hasWarm;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsMentorAnchor(String isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }

    /**
     * The parameter differs from the field only by case, so the plain assignment reaches the field
     * instead of being shadowed.
     */
    public void setJobTime(String jobTime) {
        JobTime = jobTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWarmNum(int warmNum) {
        this.warmNum = warmNum;
    }

    /**
     * warms can be set only here, since neither constructor assigns it.
     */
    public void setWarms(List<DynamicWarmItemBean> warms) {
        this.warms = warms;
    }

    /**
     * All counters start at 0, flags at false, and every object field, including both lists, at
     * null.
     */
    public OnlineQuestionsV2Bean() {
    }
}
