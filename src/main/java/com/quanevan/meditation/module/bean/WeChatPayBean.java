/*
 * Wraps a payment result as an int code, a JSON text and a tag, and turns that JSON into a typed
 * object on request. The nested PayData and MentorService classes give typed shapes for a size,
 * two prices, a mentor user id and an order number.
 */
package com.quanevan.meditation.module.bean;

import com.google.gson.Gson;

public class WeChatPayBean {
    private int code;
    private String json;
    private String tag;

    public int getCode() {
        return code;
    }

    public String getJson() {
        return json;
    }

    /**
     * 将json字段解析为指定类型
     */
    public <T> T getJsonData(Class<T> tClass) {
        // A new Gson is built on each call. A null json gives null, and text that is not valid
        // JSON for tClass makes Gson throw.
        return new Gson().fromJson(json, tClass);
    }

    public String getTag() {
        return tag;
    }

    public boolean isCanceled() {
        // Only code -2 counts as canceled and only 0 as success; any other code is neither.
        return code == -2;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Extends PayData, so one fromJson into this class fills size and both prices plus the mentor
     * user id and the order number.
     */
    public static class MentorService extends PayData {
        private long mentorUserId;
        private String orderNumber;

        public long getMentorUserId() {
            return mentorUserId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setMentorUserId(long mentorUserId) {
            this.mentorUserId = mentorUserId;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }
    }

    /**
     * 实际支付的数据
     */
    public static class PayData {
        private int size;
        private double unitPrice;
        private double totalPrice;

        public int getSize() {
            return size;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }
    }
}
