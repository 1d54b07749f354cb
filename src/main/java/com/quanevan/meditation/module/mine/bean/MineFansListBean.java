/*
 * Holds one list of FansInfo records and an int total. Each FansInfo carries a user's id, nickname
 * and photo URL, a set of int counters and flags, and a boolean hasFollow. The class has no logic
 * of its own; every member is a plain getter or setter, and the fields start at Java defaults
 * (null, 0, false) until set.
 */
package com.quanevan.meditation.module.mine.bean;

import java.util.List;

public class MineFansListBean {



    private List<FansInfo> records;
    /**
     * total is stored apart from records and is never derived from records.size(), so the two can
     * differ, for example when records holds only part of a larger set.
     */
    private int total;

    public List<FansInfo> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public void setRecords(List<FansInfo> records) {
        this.records = records;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested class, so instances can be created without an enclosing MineFansListBean.
     */
    public static class FansInfo{

        private int courseAmount;
        /**
         * fans and fansCount are separate int fields that neither setter keeps in step, so callers
         * must choose which one to read.
         */
        private int fans;
        private int fansCount;
        private int followCount;
        /**
         * Kept as an int rather than a boolean, so its meaning depends on the value the caller
         * sets.
         */
        private int followEachOther;
        private int follows;
        /**
         * An int despite the is prefix; its getter is getIsMentorAnchor, not the boolean-style
         * isMentorAnchor.
         */
        private int isMentorAnchor;
        private String nickname;
        private String photoUrl;
        private int programAmount;
        /**
         * userId is an int here, while UserInfoBean holds userId as a String, so matching across
         * the two needs a conversion.
         */
        private int userId;

        /**
         * hasFollow is a plain boolean with no tie to the int fields above; setting follows or
         * followEachOther does not change it.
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

        public int getFollowEachOther() {
            return followEachOther;
        }

        public int getFollows() {
            return follows;
        }

        public int getIsMentorAnchor() {
            return isMentorAnchor;
        }

        public String getNickname() {
            return nickname;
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
         * The boolean getter uses the is prefix on the full field name, so it becomes isHasFollow
         * rather than hasFollow.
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

        public void setFollowEachOther(int followEachOther) {
            this.followEachOther = followEachOther;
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

        public void setNickname(String nickname) {
            this.nickname = nickname;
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
