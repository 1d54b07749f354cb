/*
 * Wraps a list of RewardBean entries under the field name array. Each RewardBean holds one reward
 * as a double cash amount, a long createdAt, a separate time string, a unit string, and the
 * nickname, photo URL and title to show. RewardedBean reuses the nested type for its own list.
 */
package com.quanevan.meditation.module.mine.bean;

import java.util.List;

public class RewardListBean {

    /**
     * Despite its name, array is a java.util.List, not a Java array, and it is null until set.
     */
    private List<RewardBean> array;

    public List<RewardBean> getArray() {
        return array;
    }

    public void setArray(List<RewardBean> array) {
        this.array = array;
    }

    /**
     * Static nested class, so RewardedBean can hold RewardListBean.RewardBean items without any
     * RewardListBean instance.
     */
    public static class RewardBean {

        private double cash;
        /**
         * createdAt (long) and time (String) are set independently; nothing here formats one into
         * the other, so they can disagree.
         */
        private long createdAt;
        private String nickname;
        private String photoUrl;
        private String time;
        private String title;
        /**
         * unit is kept apart from cash, so a display string must join the two; cash alone does not
         * carry its unit.
         */
        private String unit;

        public double getCash() {
            return cash;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getUnit() {
            return unit;
        }

        public void setCash(double cash) {
            this.cash = cash;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
