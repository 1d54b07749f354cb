/*
 * Wraps a list of order summaries, with one OrderInfo per order in records. OrderInfo is a lighter
 * form of the order detail: price, creation time, evaluation flag, ids, mentor identity, method,
 * number, source, status, a numeric time and type. Unlike MentorServiceOrderDetailBean, mentorId
 * is a String here and mentorUserId has no -1 default. Code moving values between the two beans
 * must convert mentorId, and a 0 mentorUserId here may mean the id was never set.
 */
package com.quanevan.meditation.module.order.bean;

import java.util.List;

public class OrderListBean {

    /**
     * Null until set, so an empty list and an absent list are separate cases for callers.
     */
    private List<OrderInfo> records;

    public List<OrderInfo> getRecords() {
        return records;
    }

    public void setRecords(List<OrderInfo> records) {
        this.records = records;
    }

    /**
     * Static, so an OrderInfo can be created on its own without an enclosing OrderListBean.
     */
    public static class OrderInfo {

        private double actualPrice;
        private String createdAt;
        private int hasEvaluate;
        private long id;
        /**
         * A String here, whereas the detail bean stores mentorId as a long.
         */
        private String mentorId;
        private String mentorNickname;
        private String mentorPhotoUrl;
        /**
         * Starts at 0 when unset, unlike the -1 default in the detail bean.
         */
        private long mentorUserId;
        private int methodId;
        private String number;
        private int source;
        private int status;
        /**
         * A numeric time kept alongside the string createdAt; this class does not fix its unit.
         */
        private long time;
        private int type;
        /**
         * The empty-string default keeps getMentorTitle non-null unless null is set explicitly.
         */
        private String mentorTitle = "";

        public double getActualPrice() {
            return actualPrice;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public int getHasEvaluate() {
            return hasEvaluate;
        }

        public long getId() {
            return id;
        }

        public String getMentorId() {
            return mentorId;
        }

        public String getMentorNickname() {
            return mentorNickname;
        }

        public String getMentorPhotoUrl() {
            return mentorPhotoUrl;
        }

        public String getMentorTitle() {
            return mentorTitle;
        }

        public long getMentorUserId() {
            return mentorUserId;
        }

        public int getMethodId() {
            return methodId;
        }

        public String getNumber() {
            return number;
        }

        public int getSource() {
            return source;
        }

        public int getStatus() {
            return status;
        }

        public long getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public void setActualPrice(double actualPrice) {
            this.actualPrice = actualPrice;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setHasEvaluate(int hasEvaluate) {
            this.hasEvaluate = hasEvaluate;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * Takes the id as text; no conversion to or from the detail bean's long mentorId happens
         * here.
         */
        public void setMentorId(String mentorId) {
            this.mentorId = mentorId;
        }

        public void setMentorNickname(String mentorNickname) {
            this.mentorNickname = mentorNickname;
        }

        public void setMentorPhotoUrl(String mentorPhotoUrl) {
            this.mentorPhotoUrl = mentorPhotoUrl;
        }

        public void setMentorTitle(String mentorTitle) {
            this.mentorTitle = mentorTitle;
        }

        public void setMentorUserId(long mentorUserId) {
            this.mentorUserId = mentorUserId;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Stored as given, with no range or unit check.
         */
        public void setTime(long time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
