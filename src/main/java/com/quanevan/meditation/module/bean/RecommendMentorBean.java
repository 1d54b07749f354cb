/*
 * Data holder for a recommended mentor's profile and follow state. It has plain accessors except
 * getUserId, which chooses between two id fields, so the user id a caller sees depends on whether
 * id was filled.
 */
package com.quanevan.meditation.module.bean;

public class RecommendMentorBean {
    /**
     * Counts are stored as strings exactly as received, so code that does arithmetic on them must
     * parse them first.
     */
    private String answerCount;
    private String dynamicCount;
    private boolean followed;
    private long id;
    private String imAccount;
    private String nickname;
    private String photoUrl;
    private String qingshuoNo;
    private String realName;
    private long userId;

    public String getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(String answerCount) {
        this.answerCount = answerCount;
    }

    public String getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(String dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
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

    public String getQingshuoNo() {
        return qingshuoNo;
    }

    public void setQingshuoNo(String qingshuoNo) {
        this.qingshuoNo = qingshuoNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Returns id whenever it is non-zero and falls back to userId only when id is 0. For example,
     * id=7 and userId=42 return 7, while id=0 and userId=42 return 42. A value passed to setUserId
     * is therefore hidden whenever id is non-zero.
     */
    public long getUserId() {
        if (getId() != 0L) {
            return getId();
        }
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
