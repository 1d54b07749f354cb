/*
 * Holds a group's member list together with two counts, plus the nested GroupMember type that
 * describes each member with profile and activity numbers. The counts and the list are set
 * separately and nothing here keeps them in step, so managerAmount plus normalAmount need not
 * equal the list's size. Every member is a plain field with a getter and a setter. The setter
 * stores the list reference as given, and the getter returns that same reference.
 */
package com.quanevan.meditation.module.bean;

import java.util.List;

public class GroupMemberBean {

    private int managerAmount;
    private int normalAmount;
    /**
     * getMemberList returns null until setMemberList is called, so callers must check before
     * iterating.
     */
    private List<GroupMember> memberList;

    public int getManagerAmount() {
        return managerAmount;
    }

    public List<GroupMember> getMemberList() {
        return memberList;
    }

    public int getNormalAmount() {
        return normalAmount;
    }

    public void setManagerAmount(int managerAmount) {
        this.managerAmount = managerAmount;
    }

    public void setMemberList(List<GroupMember> memberList) {
        this.memberList = memberList;
    }

    public void setNormalAmount(int normalAmount) {
        this.normalAmount = normalAmount;
    }

    /**
     * Static nested class, so it can be created without a GroupMemberBean instance. It has no
     * declared constructor, so ints start at 0 and strings at null until set.
     */
    public static class GroupMember {

        private int courseAmount;
        private int fans;
        private int follow;
        private int followStatus;
        /**
         * The ids have different widths: groupId, id and teacherId are int, while userId is long,
         * so only userId holds values beyond the int range.
         */
        private int groupId;
        private int id;
        private int isMentorAnchor;
        private String nickname;
        private int programAmount;
        private int teacherId;
        /**
         * The only long field in this class; the accessors keep it as long end to end.
         */
        private long userId;
        private int userLevel;
        private String userPhotoUrl;

        public int getCourseAmount() {
            return courseAmount;
        }

        public int getFans() {
            return fans;
        }

        public int getFollow() {
            return follow;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getId() {
            return id;
        }

        public int getIsMentorAnchor() {
            return isMentorAnchor;
        }

        public String getNickname() {
            return nickname;
        }

        public int getProgramAmount() {
            return programAmount;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public long getUserId() {
            return userId;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public String getUserPhotoUrl() {
            return userPhotoUrl;
        }

        public void setCourseAmount(int courseAmount) {
            this.courseAmount = courseAmount;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsMentorAnchor(int isMentorAnchor) {
            this.isMentorAnchor = isMentorAnchor;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setProgramAmount(int programAmount) {
            this.programAmount = programAmount;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public void setUserPhotoUrl(String userPhotoUrl) {
            this.userPhotoUrl = userPhotoUrl;
        }
    }
}
