/*
 * Holds one order's details in a single flat object: ids, status codes, prices and earnings
 * shares, time stamps, and the ordering user's profile and activity counts. Every member is a
 * plain getter or setter with no checks and no derived values, so the object only reflects what
 * was put into it. Two fields start away from their type default: isSubmitOrder starts at 1 and
 * refundId at -1; every other number starts at 0 and every string at null.
 */
package com.quanevan.meditation.module.chat.bean;

public class OrderDetailsBean {

    /**
     * The ids use different types: id is an int, operatorId a String, userId a long and
     * consultationRecordId a long, so each must be compared in its own type.
     */
    private int id;
    private String operatorId;
    private long userId;
    /**
     * status, methodId, source and type are raw int codes; nothing here names or checks their
     * values.
     */
    private int status;
    private int methodId;
    /**
     * Money fields mix types: methodPrice, totalPrice and actualPrice are doubles while unitPrice
     * is a String, and no conversion between them happens here.
     */
    private double methodPrice;
    private String unitTime;
    private String unitPrice;
    /**
     * time is an int while consultTotalTime is a double; they are stored side by side with no
     * relation kept between them.
     */
    private int time;
    private double consultTotalTime;
    private long consultationRecordId;
    /**
     * couponId is a String and couponLength an int; setting one does not touch the other.
     */
    private String couponId;
    private String mobile;//用户手机号
    private int couponLength;
    private double totalPrice;
    private double actualPrice;
    private String payWay;
    /**
     * Starts at 1, not 0, so a fresh object reports 1 from getIsSubmitOrder until setIsSubmitOrder
     * changes it.
     */
    private int isSubmitOrder = 1;
    private String number;
    private int source;
    private int type;
    /**
     * The time stamps (dueTime, completeTime, createdAt, updatedAt, confirmTime) are kept as
     * Strings exactly as given, with no parsing or time-zone handling.
     */
    private String dueTime;
    private String completeTime;
    private String noDivide;
    /**
     * divide and noDivide are Strings while the proportion and income fields below are doubles; no
     * sum or check ties them together.
     */
    private String divide;
    private double divisionProportion;
    private double mentorIncome;
    private double mentorEarnPercent;
    private double systemDivisionProportion;
    private String createdAt;
    private String updatedAt;
    private String confirmTime;

    /**
     * Starts at -1, so a reader can tell an id that was never set from the 0 an unset long would
     * otherwise hold.
     */
    private long refundId = -1; // 退款记录ID

    private String userName;//用户姓名
    /**
     * Held as an int even though its getter is named isMember(); the setter is setMember(int), so
     * the accessor names do not follow the field name.
     */
    private int isMember;//用户是否是会员
    private int gender;//用户性别
    private String userNickname; // 咨询用户的昵称
    private String userRemark;   // 用户备注
    private String userPhotoUrl; // 咨询用户的头像
    private String operatorName; //操作人 备注名称
    private String operatorImAccount; //操作人imAccount
    private String remark;
    private String menuTitle;
    private double menuUnitPrice;
    private double menuSingleTime;
    /**
     * confirmCountdown and surplusSecond are int counts stored as given; nothing here ticks them
     * down, so they stay fixed until set again.
     */
    private int confirmCountdown;
    private String userQingshuoNo;
    /**
     * Its accessors keep the is prefix (getIsOrderTime, setIsOrderTime), unlike the isMember pair.
     */
    private int isOrderTime;
    private int surplusSecond;
    /**
     * These int counts all start at 0 and are never computed here, so 0 can mean either a real
     * zero or a value never set.
     */
    private int hasEvaluate; // 是否已评价
    private int feedbackCount; // 打赏数量
    private int refundCount; // 退款数量
    private int callRecordCount;//通话数量
    private int consultCount;//咨询数量
    private int remainCount;//可咨询的次数
    /**
     * Leaves every field at its declared start value, so isSubmitOrder is 1 and refundId is -1
     * right after construction.
     */
    public OrderDetailsBean() {
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public int getCallRecordCount() {
        return callRecordCount;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public int getConfirmCountdown() {
        return confirmCountdown;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public double getConsultTotalTime() {
        return consultTotalTime;
    }

    public long getConsultationRecordId() {
        return consultationRecordId;
    }

    public String getCouponId() {
        return couponId;
    }

    public int getCouponLength() {
        return couponLength;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDivide() {
        return divide;
    }

    public double getDivisionProportion() {
        return divisionProportion;
    }

    public String getDueTime() {
        return dueTime;
    }

    public int getFeedbackCount() {
        return feedbackCount;
    }

    public int getGender() {
        return gender;
    }

    public int getHasEvaluate() {
        return hasEvaluate;
    }

    public int getId() {
        return id;
    }

    public int getIsOrderTime() {
        return isOrderTime;
    }

    public int getIsSubmitOrder() {
        return isSubmitOrder;
    }

    public double getMentorEarnPercent() {
        return mentorEarnPercent;
    }

    public double getMentorIncome() {
        return mentorIncome;
    }

    public double getMenuSingleTime() {
        return menuSingleTime;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public double getMenuUnitPrice() {
        return menuUnitPrice;
    }

    public int getMethodId() {
        return methodId;
    }

    public double getMethodPrice() {
        return methodPrice;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNoDivide() {
        return noDivide;
    }

    public String getNumber() {
        return number;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorImAccount() {
        return operatorImAccount;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getPayWay() {
        return payWay;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public long getRefundId() {
        return refundId;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public String getRemark() {
        return remark;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public int getSurplusSecond() {
        return surplusSecond;
    }

    public double getSystemDivisionProportion() {
        return systemDivisionProportion;
    }

    public int getTime() {
        return time;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getType() {
        return type;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getUnitTime() {
        return unitTime;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public String getUserQingshuoNo() {
        return userQingshuoNo;
    }

    public String getUserRemark() {
        return userRemark;
    }

    /**
     * Returns the int stored by setMember, not a boolean, so callers compare it to a number.
     */
    public int isMember() {
        return isMember;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setCallRecordCount(int callRecordCount) {
        this.callRecordCount = callRecordCount;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public void setConfirmCountdown(int confirmCountdown) {
        this.confirmCountdown = confirmCountdown;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public void setConsultTotalTime(double consultTotalTime) {
        this.consultTotalTime = consultTotalTime;
    }

    public void setConsultationRecordId(long consultationRecordId) {
        this.consultationRecordId = consultationRecordId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponLength(int couponLength) {
        this.couponLength = couponLength;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDivide(String divide) {
        this.divide = divide;
    }

    public void setDivisionProportion(double divisionProportion) {
        this.divisionProportion = divisionProportion;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public void setFeedbackCount(int feedbackCount) {
        this.feedbackCount = feedbackCount;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHasEvaluate(int hasEvaluate) {
        this.hasEvaluate = hasEvaluate;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writes the isOrderTime field; the parameter name drops the is prefix but the target is the
     * same field.
     */
    public void setIsOrderTime(int orderTime) {
        isOrderTime = orderTime;
    }

    /**
     * Any int is accepted, including 0, which replaces the starting value of 1.
     */
    public void setIsSubmitOrder(int isSubmitOrder) {
        this.isSubmitOrder = isSubmitOrder;
    }

    /**
     * Setter paired with isMember(); its name has no is prefix, unlike setIsOrderTime.
     */
    public void setMember(int member) {
        isMember = member;
    }

    public void setMentorEarnPercent(double mentorEarnPercent) {
        this.mentorEarnPercent = mentorEarnPercent;
    }

    public void setMentorIncome(double mentorIncome) {
        this.mentorIncome = mentorIncome;
    }

    public void setMenuSingleTime(double menuSingleTime) {
        this.menuSingleTime = menuSingleTime;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public void setMenuUnitPrice(double menuUnitPrice) {
        this.menuUnitPrice = menuUnitPrice;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public void setMethodPrice(double methodPrice) {
        this.methodPrice = methodPrice;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNoDivide(String noDivide) {
        this.noDivide = noDivide;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorImAccount(String operatorImAccount) {
        this.operatorImAccount = operatorImAccount;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    /**
     * Passing -1 returns the field to its starting value.
     */
    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    /**
     * Stored as given; nothing here lowers it when consultCount grows.
     */
    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSurplusSecond(int surplusSecond) {
        this.surplusSecond = surplusSecond;
    }

    public void setSystemDivisionProportion(double systemDivisionProportion) {
        this.systemDivisionProportion = systemDivisionProportion;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUnitTime(String unitTime) {
        this.unitTime = unitTime;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    /**
     * Stored as given; the getter returns whatever string was set, including null.
     */
    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    /**
     * Stored as given, like the other user profile fields from userName to userRemark.
     */
    public void setUserQingshuoNo(String userQingshuoNo) {
        this.userQingshuoNo = userQingshuoNo;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }
}
