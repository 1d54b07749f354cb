/*
 * Holds a group of status values as ints, one price as a String and one boolean, and does no work
 * beyond get and set.
 */
package com.quanevan.meditation.module.chat.bean;

public class MentorStatusBean {

    private int online;
    /**
     * The boolean field is named isDay but its accessors are isDay() and setDay(), so bean-style
     * tools see a property called day while field-based serializers such as Gson see isDay.
     */
    private boolean isDay;
    private int pouroutService;
    private int pouroutSwitch;
    /**
     * Unlike the other service fields, the price is a String and is stored exactly as given, with
     * no parsing or format check.
     */
    private String pouroutPrice;
    private int consultationSwitch;
    private int consultService;
    private int phoneStatus;

    public int getConsultService() {
        return consultService;
    }

    public int getConsultationSwitch() {
        return consultationSwitch;
    }

    public int getOnline() {
        return online;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public String getPouroutPrice() {
        return pouroutPrice;
    }

    public int getPouroutService() {
        return pouroutService;
    }

    public int getPouroutSwitch() {
        return pouroutSwitch;
    }

    public boolean isDay() {
        return isDay;
    }

    public void setConsultService(int consultService) {
        this.consultService = consultService;
    }

    public void setConsultationSwitch(int consultationSwitch) {
        this.consultationSwitch = consultationSwitch;
    }

    public void setDay(boolean day) {
        isDay = day;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public void setPouroutPrice(String pouroutPrice) {
        this.pouroutPrice = pouroutPrice;
    }

    public void setPouroutService(int pouroutService) {
        this.pouroutService = pouroutService;
    }

    public void setPouroutSwitch(int pouroutSwitch) {
        this.pouroutSwitch = pouroutSwitch;
    }
}
