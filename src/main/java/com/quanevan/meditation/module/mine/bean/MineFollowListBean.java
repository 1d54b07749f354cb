/*
 * Holds one list of FollowInfo records and an int total. Each FollowInfo carries a user's id,
 * nickname, motto and photo URL, a set of int counters and flags, including followed and online,
 * plus a boolean hasFollow. The class has no logic of its own; every member is a plain getter or
 * setter, and fields read as null, 0 or false until set.
 */
package com.quanevan.meditation.module.mine.bean;

import java.util.List;

public class MineFollowListBean {


    private List<FollowInfo> records;
    /**
     * total is stored separately and is never computed from records.size(), so it may count more
     * entries than the list currently holds.
     */
    private int total;

    public List<FollowInfo> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public void setRecords(List<FollowInfo> records) {
        this.records = records;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested class with the same fields as MineFansListBean.FansInfo minus followEachOther,
     * plus followed, motto and online; the two types are unrelated, so code handling both needs
     * separate paths.
     */
    public static class FollowInfo {

        private int courseAmount;
        private int fans;
        /**
         * fans and fansCount are independent ints, and so are follows and followCount; no setter
         * updates its partner.
         */
        private int fansCount;
        private int followCount;
        /**
         * followed is an int, not a boolean, so callers decide which values count as followed.
         */
        private int followed;
        private int follows;
        private int isMentorAnchor;
        private String motto;
        private String nickname;
        /**
         * online is also held as an int flag, matching the int online field in UserInfoBean.
         */
        private int online;
        private String photoUrl;
        private int programAmount;
        private int userId;

        /**
         * hasFollow is a separate boolean that nothing here derives from followed or follows; the
         * caller must keep them in step.
         */
        private boolean hasFollow;

        public int getCourseAmount() {
            return courseAmount;
        }

        public int getFans() {
            return fans;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getFollowed() {
            return followed;
        }

        public int getFollows() {
            return follows;
        }

        public int getIsMentorAnchor() {
            return isMentorAnchor;
        }

        public String getMotto() {
            return motto;
        }

        public String getNickname() {
            return nickname;
        }

        public int getOnline() {
            return online;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public int getProgramAmount() {
            return programAmount;
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Named isHasFollow because the boolean getter adds the is prefix to the full field name.
         */
        public boolean isHasFollow() {
            return hasFollow;
        }

        public void setCourseAmount(int courseAmount) {
            this.courseAmount = courseAmount;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public void setFollowed(int followed) {
            this.followed = followed;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        public void setHasFollow(boolean hasFollow) {
            this.hasFollow = hasFollow;
        }

        public void setIsMentorAnchor(int isMentorAnchor) {
            this.isMentorAnchor = isMentorAnchor;
        }

        public void setMotto(String motto) {
            this.motto = motto;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setProgramAmount(int programAmount) {
            this.programAmount = programAmount;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
