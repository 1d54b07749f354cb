/*
 * Holds the fields of one order record, plus a nested PayForData block of payment parameters.
 * Every value is a plain mutable property with no checks and no derived values. Callers read the
 * outer fields for the order itself and getData() for the values needed to start a payment.
 * Nothing copies values between the two levels, so the outer number and orderString and the
 * same-named fields inside PayForData are kept apart and may differ. Numeric fields stay 0 and
 * object fields stay null until their setters are called.
 */
package com.quanevan.meditation.module.order.bean;

public class PayForOrderBean {

    /**
     * Kept separate from price; this class never derives one from the other, so each must be set
     * on its own.
     */
    private double actualPrice;
    private int autonomous;
    private int consultCount;
    private String createdAt;
    /**
     * Null until setData is called, so callers that read payment parameters through getData() must
     * handle that case.
     */
    private PayForData data;
    private long dueTime;
    private int id;
    private int mentorId;
    private String mentorName;
    private int methodId;
    private String number;
    /**
     * Independent of PayForData.orderString; setting one leaves the other unchanged.
     */
    private String orderString;
    private String payChannelEnum;
    private double price;
    private int remainCount;
    private int source;
    private int status;
    private int time;
    private int type;
    /**
     * updatedAt is a long while createdAt is a String, so the two timestamps cannot be compared
     * without converting one of them first.
     */
    private long updatedAt;
    private long userId;

    public double getActualPrice() {
        return actualPrice;
    }

    public int getAutonomous() {
        return autonomous;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public PayForData getData() {
        return data;
    }

    public long getDueTime() {
        return dueTime;
    }

    public int getId() {
        return id;
    }

    public int getMentorId() {
        return mentorId;
    }

    public String getMentorName() {
        return mentorName;
    }

    public int getMethodId() {
        return methodId;
    }

    public String getNumber() {
        return number;
    }

    public String getOrderString() {
        return orderString;
    }

    public String getPayChannelEnum() {
        return payChannelEnum;
    }

    public double getPrice() {
        return price;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setAutonomous(int autonomous) {
        this.autonomous = autonomous;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setData(PayForData data) {
        this.data = data;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMentorId(int mentorId) {
        this.mentorId = mentorId;
    }

    public void setMentorName(String mentorName) {
        this.mentorName = mentorName;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public void setPayChannelEnum(String payChannelEnum) {
        this.payChannelEnum = payChannelEnum;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing PayForOrderBean, and
     * creating one in Java code needs that outer instance, as in outer.new PayForData(). All
     * fields are Strings except id, and none of them is validated or derived here.
     */
    public  class PayForData {

        private String appId;
        /**
         * A long, while the outer class's id is an int, so copying this value into the outer bean
         * needs a narrowing cast.
         */
        private long id;
        private String nonceStr;
        private String number;
        private String orderString;
        private String packageValue;
        private String partnerId;
        private String prepayId;
        /**
         * Stored exactly as received; this class neither computes it nor checks it against the
         * other fields.
         */
        private String sign;
        /**
         * Held as a String, unlike the numeric time fields of the outer class.
         */
        private String timeStamp;

        public String getAppId() {
            return appId;
        }

        public long getId() {
            return id;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getNumber() {
            return number;
        }

        public String getOrderString() {
            return orderString;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getSign() {
            return sign;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOrderString(String orderString) {
            this.orderString = orderString;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
