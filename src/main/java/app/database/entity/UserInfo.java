/*
 * Holds one user's account data, IM credentials, profile and counters in plain fields. Several
 * accessors share a field. certified backs isCertified, isActive and isVip, and setActive and
 * setEnabled write it. balance backs getBalance and getVipDiscount, written by setBalance and
 * setPouroutDiscount. token backs getToken and getAuthorization, avatarUrl backs getAvatarUrl and
 * getAvatar, and id backs getId and getUserId. A write through any alias changes what all its
 * partners return. getUserKey and isUserCodeValid can fill userKey as a side effect.
 */
package app.database.entity;

import com.quanevan.meditation.module.mine.bean.PhotoAlbumBean;

import app.chat.message.MessageUtils;
import app.chat.message.UnreadPrefs;
import app.util.EmptyUtils;

import java.util.List;

public class UserInfo {
    private Long id;
    /**
     * Defaults to 3 only with the no-arg constructor, so a fresh UserInfo reports
     * isUserTypeThree() true until setUserType runs.
     */
    private int userType = 3;

    private String token;

    private String userKey;

    private String phone;

    private String imAccount;

    private String imSign;

    private int status;

    private String mobile;

    private String imId;

    private int gender;

    private int age;

    private String nickname;

    private int photoCount;

    private List<PhotoAlbumBean> photoAlbums;

    private int score;

    private int level;

    private String avatarUrl;

    private String bio;

    private boolean certified;

    /**
     * 8.0 and the empty remark are no-arg defaults; the full constructor overwrites both, even
     * with 0 or null.
     */
    private double balance = 8.0;

    private String remark = "";

    /**
     * 登录凭证（登录返回的 key），请求时作为 token
     */
    private String key;

    private int isMentorAnchor;

    private int followCount;

    private int fansCount;

    /**
     * Takes every field in declaration order and replaces all defaults; the photoAlbums list is
     * kept by reference.
     */
    public UserInfo(Long id, int userType, String token, String userKey, String phone, String imAccount, String imSign, int status, String mobile, String imId, int gender, int age, String nickname, int photoCount, List<PhotoAlbumBean> photoAlbums, int score, int level, String avatarUrl, String bio, boolean certified, double balance, String remark, String key, int isMentorAnchor, int followCount, int fansCount) {
        this.id = id;
        this.userType = userType;
        this.token = token;
        this.userKey = userKey;
        this.phone = phone;
        this.imAccount = imAccount;
        this.imSign = imSign;
        this.status = status;
        this.mobile = mobile;
        this.imId = imId;
        this.gender = gender;
        this.age = age;
        this.nickname = nickname;
        this.photoCount = photoCount;
        this.photoAlbums = photoAlbums;
        this.score = score;
        this.level = level;
        this.avatarUrl = avatarUrl;
        this.bio = bio;
        this.certified = certified;
        this.balance = balance;
        this.remark = remark;
        this.key = key;
        this.isMentorAnchor = isMentorAnchor;
        this.followCount = followCount;
        this.fansCount = fansCount;
    }

    public UserInfo() {
    }
    /**
     * The isUserType checks compare userType with 1, 2 and 3; any other value, 0 included, matches
     * none of them.
     */
    public boolean isUserTypeOne() {
        return userType == 1;
    }

    public boolean isUserTypeThree()
    {
        return userType == 3;
    }

    public boolean isCertified() {
        return certified;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Writes certified, the same field setEnabled writes and isCertified, isActive and isVip read.
     */
    public void setActive(boolean active) {
        this.certified = active;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public void setImSign(String imSign) {
        this.imSign = imSign;
    }

    public void setPhotoAlbums(List<PhotoAlbumBean> photoAlbums) {
        this.photoAlbums = photoAlbums;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setEnabled(boolean enabled) {
        this.certified = enabled;
    }

    /**
     * True only when EmptyUtils.isNullOrEmpty reports phone as not empty, userType is not 0, and
     * UnreadPrefs.matchesMeditationCode returns false for imAccount and imSign. The && chain stops
     * at the first failing test, so matchesMeditationCode is not called when either of the first
     * two fails.
     */
    public boolean isSessionValid() {
        return !EmptyUtils.isNullOrEmpty(phone)
                && userType != 0
                && !UnreadPrefs.matchesMeditationCode(imAccount,imSign);
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBio() {
        return bio;
    }

    public double getBalance() {
        return balance;
    }

    public int getLevel() {
        return level;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public int getStatus() {
        return status;
    }

    public int getScore() {
        return score;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * A getter that writes: when userKey is empty it is filled from MessageUtils.toEncodedId(id)
     * and kept. Later calls return that stored value even after setId changes id. Setting userKey
     * to null or empty makes the next call derive it again.
     */
    public String getUserKey() {
        if (EmptyUtils.isNullOrEmpty(userKey)) {
            userKey = MessageUtils.toEncodedId(id);
        }
        return userKey;
    }

    public String getPhone() {
        return this.phone;
    }

    public boolean isActive() {
        return this.certified;
    }

    public String getToken() {
        return this.token;
    }

    public String getImId() {
        return this.imId;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getImAccount() {
        return this.imAccount;
    }

    public String getImSign() {
        return this.imSign;
    }

    public List<PhotoAlbumBean> getPhotoAlbums() {
        return this.photoAlbums;
    }

    /**
     * Builds a per-user key by string concatenation: id 42 gives "SP_User42", and a null id gives
     * "SP_Usernull".
     */
    public String getPreferencesKey() {
        return "SP_User" + id;
    }

    public int getUserType() {
        return this.userType;
    }

    public boolean isUserTypeTwo() {
        return this.userType == 2;
    }

    /**
     * Goes through getUserKey, so it may fill userKey before MessageUtils.isNotMd5Key checks it.
     */
    public boolean isUserCodeValid() {
        return MessageUtils.isNotMd5Key(getUserKey());
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getIsMentorAnchor() {
        return this.isMentorAnchor;
    }

    public void setIsMentorAnchor(int isMentorAnchor) {
        this.isMentorAnchor = isMentorAnchor;
    }

    public int getFollowCount() {
        return this.followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFansCount() {
        return this.fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public Long getUserId() {
        return this.id;
    }

    /**
     * The member (VIP) flag is the one held in certified.
     */
    public boolean isVip() {
        return this.certified;
    }

    /**
     * The member pour-out discount, in tenths (8.0 is 80%), is held in balance.
     */
    public double getVipDiscount() {
        return this.balance;
    }

    /**
     * Writes balance, which setBalance also writes, so the later of the two calls wins.
     */
    public void setPouroutDiscount(double pouroutDiscount) {
        this.balance = pouroutDiscount;
    }

    public String getAvatar() {
        return this.avatarUrl;
    }

    /**
     * The course server's Authorization header ("Bearer ...") is the one held in token.
     */
    public String getAuthorization() {
        return this.token;
    }

    /**
     * Writes token, so getToken returns the same value afterwards.
     */
    public void setAuthorization(String authorization) {
        this.token = authorization;
    }

    /**
     * Status 1 marks the diamond asset as open for this user.
     */
    public boolean isDiamondOpen() {
        // Reads the raw status that setStatus writes; any value but 1, including the default 0,
        // reads as not open.
        return this.status == 1;
    }
}
