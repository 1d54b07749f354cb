/*
 * Describes one mentor's offerings as a data holder and works out from its list fields which kinds
 * of booking can be shown. The validity checks read priceArray, orderTime, taocan and
 * pouroutPrice. The nested PriceArrayBean carries one priced consultation method plus a
 * client-side checked flag, and TaocanBean carries one package entry. No method changes a field
 * except its setter, so the checks reflect whatever was last set and can be called in any order.
 */
package com.quanevan.meditation.module.consult.bean;

import androidx.annotation.NonNull;

import com.quanevan.meditation.module.bean.MentorAppointScheduleBean;

import app.util.EmptyUtils;

import java.util.List;

/**
 * Integer fields such as online, consultationSwitch and phoneStatus are returned as stored;
 * nothing in this class interprets their values.
 */
public class MentorServiceBean {

    private String mentorId;
    private String photoUrl;
    private String teacherName;
    private int consultationSwitch;
    private int online; // 是否在线
    private int pouroutSwitch;
    /**
     * Kept as a String; isPourValid only tests it for null, so any non-null content, including an
     * empty string, counts as valid.
     */
    private String pouroutPrice;
    private int pouroutService;
    private int phoneStatus;
    private long mentorUserId;//咨询师 userId
    private boolean isVip;
    private String pouroutMinTime;//倾诉最少时长

    /**
     * May be null or empty; isConsultValid, and through it isAppointValid and isValid, depend on
     * that.
     */
    private List<PriceArrayBean> priceArray;
    /**
     * Only consulted together with priceArray: schedule entries on their own make no booking
     * valid.
     */
    private List<MentorAppointScheduleBean> orderTime;
    private List<TaocanBean> taocan;

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public boolean isVip() {
        return isVip;
    }

    public long getMentorUserId() {
        return mentorUserId;
    }

    public void setMentorUserId(long mentorUserId) {
        this.mentorUserId = mentorUserId;
    }

    public int getPouroutSwitch() {
        return pouroutSwitch;
    }

    public void setPouroutSwitch(int pouroutSwitch) {
        this.pouroutSwitch = pouroutSwitch;
    }

    public String getPouroutPrice() {
        return pouroutPrice;
    }

    public void setPouroutPrice(String pouroutPrice) {
        this.pouroutPrice = pouroutPrice;
    }

    public int getPouroutService() {
        return pouroutService;
    }

    public void setPouroutService(int pouroutService) {
        this.pouroutService = pouroutService;
    }

    public String getPouroutMinTime() {
        return pouroutMinTime;
    }

    public void setPouroutMinTime(String pouroutMinTime) {
        this.pouroutMinTime = pouroutMinTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * True when any of the three list checks passes; isPourValid is not part of it. Because
     * isAppointValid already requires isConsultValid, this reduces to priceArray or taocan being
     * non-empty. For example, priceArray empty, orderTime with 3 entries and taocan null gives
     * false, while taocan with 1 entry alone gives true.
     */
    public boolean isValid() {
        return isConsultValid() || isAppointValid() || isMenuValid();
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public String getMentorId() {
        return mentorId;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getConsultationSwitch() {
        return consultationSwitch;
    }

    public void setConsultationSwitch(int consultationSwitch) {
        this.consultationSwitch = consultationSwitch;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * Relies on EmptyUtils.isNullOrEmpty, so a null list and a list of size 0 both count as having
     * no consultation prices.
     */
    public boolean isConsultValid() {
        return !EmptyUtils.isNullOrEmpty(priceArray);
    }

    /**
     * Needs both a non-empty price list and a non-empty schedule; for example, 2 prices and 0
     * schedule entries gives false.
     */
    public boolean isAppointValid() {
        return isConsultValid() && !EmptyUtils.isNullOrEmpty(orderTime);
    }

    public boolean isMenuValid() {
        return !EmptyUtils.isNullOrEmpty(taocan);
    }

    /**
     * Tests only for null; the string content is not checked, and this result does not feed
     * isValid.
     */
    public boolean isPourValid() {
        return pouroutPrice != null;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes what the validity
     * checks see.
     */
    public List<PriceArrayBean> getPriceArray() {
        return priceArray;
    }

    public List<MentorAppointScheduleBean> getOrderTime() {
        return orderTime;
    }

    public List<TaocanBean> getTaocan() {
        return taocan;
    }

    public void setPriceArray(List<PriceArrayBean> priceArray) {
        this.priceArray = priceArray;
    }

    public void setOrderTime(List<MentorAppointScheduleBean> orderTime) {
        this.orderTime = orderTime;
    }

    public void setTaocan(List<TaocanBean> taocan) {
        this.taocan = taocan;
    }

    /**
     * One priced consultation option. compareTo returns 0 for every pair, so all instances compare
     * equal, and a stable sort such as Collections.sort leaves the list in its existing order.
     */
    public static class PriceArrayBean implements Comparable<PriceArrayBean>{

        private int id;
        private int methodId;
        private String method;
        /**
         * 最小时长
         */
        private int minMinutes;
        private double price;

        /**
         * 计价单位
         */
        private int unitMinutes;
        /**
         * 记录当前的 选中状态
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getMethod() {
            return method;
        }

        public int getMethodId() {
            return methodId;
        }

        public int getMinMinutes() {
            return minMinutes;
        }

        public double getPrice() {
            return price;
        }

        public int getUnitMinutes() {
            return unitMinutes;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        public void setMinMinutes(int minMinutes) {
            this.minMinutes = minMinutes;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setUnitMinutes(int unitMinutes) {
            this.unitMinutes = unitMinutes;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Only this setter changes checked, and it does not touch the price or duration fields;
         * nothing here clears checked on the other items of the list.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public int compareTo(@NonNull PriceArrayBean o) {
            return 0;
        }
    }

    /**
     * One package entry from the taocan list, held as plain values with no checks; isMenuValid
     * only needs the list to hold at least one entry, whatever its contents.
     */
    public static class TaocanBean {
        private String category;
        private long time;
        private int id;
        private double marketPrice;
        private String title;
        private double unitPrice;
        private int minTime;
        private int methodId;
        private String method;

        public String getCategory() {
            return category;
        }

        public long getTime() {
            return time;
        }

        public int getId() {
            return id;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public String getTitle() {
            return title;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public int getMinTime() {
            return minTime;
        }

        public int getMethodId() {
            return methodId;
        }

        public String getMethod() {
            return method;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setMinTime(int minTime) {
            this.minTime = minTime;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        public void setMethod(String method) {
            this.method = method;
        }
    }
}
