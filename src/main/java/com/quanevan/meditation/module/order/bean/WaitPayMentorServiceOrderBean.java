/*
 * Builds the pending-payment summary for a mentor service order in one of three kinds, each
 * through its own static factory. Every factory sets the kind id from OrderDetailTypes.Kind along
 * with the shared mentor and method fields. The appoint and consult factories compute price and
 * totalPrice up front and set both to the same value. The menu factory only stores its pricing
 * inputs (unit price, unit time, minimum time, discount and times) and leaves price and totalPrice
 * at 0.0. No factory sets actualPrice, id, menuId, mentorUserId, mentorPhotoUrl, changePrice or
 * marketPrice, so they stay at their defaults unless a setter is called.
 */
package com.quanevan.meditation.module.order.bean;

import app.common.constant.OrderDetailTypes;

import java.util.List;

public class WaitPayMentorServiceOrderBean {
    /**
     * Only createAppointOrderBean fills this, and there its size is the price multiplier; the
     * other factories leave it null.
     */
    private List<Long> orderArray;
    private int methodId;
    private double price;
    private String teacher;
    private long teacherUserId;
    private long time;

    private int type;
    private String mentorId;
    private String mentorPhotoUrl;

    private String title;
    private double actualPrice;
    private long unitTime;
    private double unitPrice;
    private double discount;
    private int minTime;
    /**
     * A separate int from the long time field: createMenuOrderBean sets times, while
     * createConsultOrderBean puts its count into time, and nothing keeps the two in step.
     */
    private int times;
    private String category;
    private String method;

    /**
     * Price and total are 60 times the given price times the number of entries in orderArray, so
     * price 2.5 with 3 entries gives 60 * 2.5 * 3 = 450.0. An empty list gives 0.0, and a null
     * list throws NullPointerException at size(). The list is stored by reference and unitPrice is
     * left at 0.0.
     */
    public static WaitPayMentorServiceOrderBean createAppointOrderBean(long teacherUserId, String mentorId, String teacher, int methodId, String method, double price, List<Long> orderArray) {
        WaitPayMentorServiceOrderBean waitPayMentorServiceOrderBean = new WaitPayMentorServiceOrderBean();
        waitPayMentorServiceOrderBean.setType(OrderDetailTypes.Kind.APPOINT.getId());
        waitPayMentorServiceOrderBean.setTeacherUserId(teacherUserId);
        waitPayMentorServiceOrderBean.setMentorId(mentorId);
        waitPayMentorServiceOrderBean.setTeacher(teacher);
        waitPayMentorServiceOrderBean.setMethodId(methodId);
        waitPayMentorServiceOrderBean.setMethod(method);
        waitPayMentorServiceOrderBean.setPrice(60 * price * orderArray.size());
        waitPayMentorServiceOrderBean.setTotalPrice(60 * price * orderArray.size());
        waitPayMentorServiceOrderBean.setOrderArray(orderArray);
        return waitPayMentorServiceOrderBean;
    }

    /**
     * Price and total are price * times / 60. Because price is a double, the division is not
     * truncated, so price 120 with times 90 gives 180.0 and times 45 gives 90.0. The raw rate is
     * kept in unitPrice, and the count goes into the time field rather than times.
     */
    public static WaitPayMentorServiceOrderBean createConsultOrderBean(long teacherUserId, String mentorId, String teacher, int methodId, String method, double price, long times) {
        WaitPayMentorServiceOrderBean waitPayMentorServiceOrderBean = new WaitPayMentorServiceOrderBean();
        waitPayMentorServiceOrderBean.setType(OrderDetailTypes.Kind.CONSULT.getId());
        waitPayMentorServiceOrderBean.setTeacherUserId(teacherUserId);
        waitPayMentorServiceOrderBean.setMentorId(mentorId);
        waitPayMentorServiceOrderBean.setTeacher(teacher);
        waitPayMentorServiceOrderBean.setMethodId(methodId);
        waitPayMentorServiceOrderBean.setMethod(method);
        waitPayMentorServiceOrderBean.setUnitPrice(price);
        waitPayMentorServiceOrderBean.setPrice(price * times / 60);
        waitPayMentorServiceOrderBean.setTotalPrice(price * times / 60);
        waitPayMentorServiceOrderBean.setTime(times);
        return waitPayMentorServiceOrderBean;
    }

    /**
     * Stores every argument as given and computes no amount, so getPrice() and getTotalPrice()
     * return 0.0 for a menu order until they are set elsewhere.
     */
    public static WaitPayMentorServiceOrderBean createMenuOrderBean(long teacherUserId, String mentorId, String teacher, int methodId, String method, String title, String category, double unitPrice, long unitTime, int minTime, double discount, int times) {
        WaitPayMentorServiceOrderBean waitPayMentorServiceOrderBean = new WaitPayMentorServiceOrderBean();
        waitPayMentorServiceOrderBean.setType(OrderDetailTypes.Kind.MENU.getId());
        waitPayMentorServiceOrderBean.setTeacherUserId(teacherUserId);
        waitPayMentorServiceOrderBean.setMentorId(mentorId);
        waitPayMentorServiceOrderBean.setTeacher(teacher);
        waitPayMentorServiceOrderBean.setMethodId(methodId);
        waitPayMentorServiceOrderBean.setMethod(method);
        waitPayMentorServiceOrderBean.setTitle(title);
        waitPayMentorServiceOrderBean.setCategory(category);
        waitPayMentorServiceOrderBean.setUnitPrice(unitPrice);
        waitPayMentorServiceOrderBean.setUnitTime(unitTime);
        waitPayMentorServiceOrderBean.setMinTime(minTime);
        waitPayMentorServiceOrderBean.setDiscount(discount);
        waitPayMentorServiceOrderBean.setTimes(times);
        return waitPayMentorServiceOrderBean;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public long getUnitTime() {
        return unitTime;
    }

    public void setUnitTime(long unitTime) {
        this.unitTime = unitTime;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public List<Long> getOrderArray() {
        return orderArray;
    }

    public void setOrderArray(List<Long> orderArray) {
        this.orderArray = orderArray;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getChangePrice() {
        return changePrice;
    }

    public void setChangePrice(int changePrice) {
        this.changePrice = changePrice;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    /**
     * changePrice is an int while every other price field is a double.
     */
    private int changePrice;
    private double marketPrice;

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getMentorUserId() {
        return mentorUserId;
    }

    public void setMentorUserId(String mentorUserId) {
        this.mentorUserId = mentorUserId;
    }

    private String mentorUserId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int id;

    public double getPrice() {
        return price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    private double totalPrice;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    private String menuId;

    public String getTeacher() {
        return teacher;
    }

    public long getTeacherUserId() {
        return teacherUserId;
    }

    public int getType() {
        return type;
    }

    public int getMethodId() {
        return methodId;
    }

    public String getMentorId() {
        return mentorId;
    }

    public String getMentorPhotoUrl() {
        return mentorPhotoUrl;
    }

    public void setMentorPhotoUrl(String mentorPhotoUrl) {
        this.mentorPhotoUrl = mentorPhotoUrl;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTeacherUserId(long teacherUserId) {
        this.teacherUserId = teacherUserId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
    }

    public long getTime() {
        return time;
    }

    /**
     * The parameter is named times, but it writes the time field; the separate times field has its
     * own setter, setTimes.
     */
    public void setTime(long times) {
        this.time = times;
    }
}
