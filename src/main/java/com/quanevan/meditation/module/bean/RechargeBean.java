/*
 * Holds the fields a recharge or payment request can return, accepted under several spellings at
 * once. One group is lower-case (appid, noncestr, partnerid, prepayid, timestamp), another is
 * camelCase (appId, nonceStr, prepayId, partnerId, timeStamp), and a third copy of the camelCase
 * set sits in the nested PayForData object under data. Gson maps JSON keys to fields by exact
 * name, so each spelling is a separate field, and only the ones present in a given response are
 * non-null. A reader must check which group the response actually filled before using any value.
 */
package com.quanevan.meditation.module.bean;

import com.google.gson.annotations.SerializedName;

public class RechargeBean {

    /**
     * Lower-case group; these stay null unless the JSON uses exactly these key spellings.
     */
    private String appid;
    private String noncestr;
    /**
     * "package" is a Java keyword and cannot be a field name, so the annotation maps the JSON key
     * "package" onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String partnerid;
    private String prepayid;
    private String timestamp;
    private String rechargeNo;

    /**
     * CamelCase group; appId and appid are different fields, and setting one leaves the other
     * unchanged.
     */
    private String appId;
    /**
     * Primitive long, so a response without an id reads as 0 rather than null.
     */
    private long id;
    private String nonceStr;
    private String prepayId;
    private String number;
    private String orderString;
    /**
     * Separate from packageX: one field is filled from the "package" key and this one from
     * "packageValue", and neither copies into the other.
     */
    private String packageValue;
    private String partnerId;
    private String sign;
    private String timeStamp;
    /**
     * Nested copy of the camelCase payment fields plus id, number and orderString; null when the
     * response has no "data" object.
     */
    private PayForData data;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getRechargeNo() {
        return rechargeNo;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setRechargeNo(String rechargeNo) {
        this.rechargeNo = rechargeNo;
    }

    public String getAppId() {
        return appId;
    }

    public long getId() {
        return id;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPrepayId() {
        return prepayId;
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

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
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

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }


    public PayForData getData() {
        return data;
    }

    public void setData(PayForData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so Java code that constructs one needs an enclosing RechargeBean
     * instance (outer.new PayForData()).
     */
    public class PayForData {

        private String appId;
        private String nonceStr;
        private String packageValue;
        private String partnerId;
        private String prepayId;
        private String sign;
        private String timeStamp;
        private long id;
        private String number;
        private String orderString;

        public String getAppId() {
            return appId;
        }

        public String getNonceStr() {
            return nonceStr;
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

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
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


        public long getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getOrderString() {
            return orderString;
        }


        public void setId(long id) {
            this.id = id;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOrderString(String orderString) {
            this.orderString = orderString;
        }
    }
}
