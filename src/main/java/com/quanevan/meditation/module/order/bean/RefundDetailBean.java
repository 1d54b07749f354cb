/*
 * Carries the details of one refund request, including audit and confirmation fields and a list of
 * RefundHistoryItem log entries. It is Parcelable, so Android can pass it between components.
 * writeToParcel writes the scalar and String fields in one fixed sequence, and the Parcel
 * constructor, which CREATOR calls when the system rebuilds the object, reads them back in that
 * same sequence. The two sequences must stay in lockstep: reordering, adding or removing a field
 * on one side only shifts every later read onto the wrong data. consultationRefundLogList is in
 * neither sequence, so an unparceled copy has it null.
 */
package com.quanevan.meditation.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only constructor takes a Parcel, so the class has no no-argument constructor, and every
 * instance made with new needs a Parcel to read from.
 */
public class RefundDetailBean implements Parcelable{

    private long id;
    private String number;
    private long consultationId;
    /**
     * A double, while actualPrice is a String, so comparing or subtracting the two needs
     * actualPrice parsed first.
     */
    private double refundCash;
    private String refundReason;
    private String refundExplain;
    private int applyUserType;
    private long applyUserId;
    private int status;
    private int auditUserType;
    private String auditRemark;
    private int teacherConfirm;
    private String teacherConfirmRemark;
    private int orderStatus;
    private int reasonIndex;
    private String createdAt;
    private String updatedAt;
    private String mentorNickname;
    private int consultType;
    private int source;
    private int methodId;
    /**
     * Stored as a String rather than a number; writeString and readString carry it through the
     * parcel unchanged, null included.
     */
    private String actualPrice;
    /**
     * Written last and read last, so it closes the parcel sequence; any new field added after it
     * must be appended at the end of both methods.
     */
    private long surplusSecond;
    /**
     * Neither writeToParcel nor the Parcel constructor touches this list, so it lives only on the
     * original instance and is null after a parcel round trip.
     */
    private List<RefundHistoryItem> consultationRefundLogList;

    public String getActualPrice() {
        return actualPrice;
    }

    public long getApplyUserId() {
        return applyUserId;
    }

    public int getApplyUserType() {
        return applyUserType;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public int getAuditUserType() {
        return auditUserType;
    }

    public int getConsultType() {
        return consultType;
    }

    public long getConsultationId() {
        return consultationId;
    }

    public List<RefundHistoryItem> getConsultationRefundLogList() {
        return consultationRefundLogList;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getId() {
        return id;
    }

    public String getMentorNickname() {
        return mentorNickname;
    }

    public int getMethodId() {
        return methodId;
    }

    public String getNumber() {
        return number;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getReasonIndex() {
        return reasonIndex;
    }

    public double getRefundCash() {
        return refundCash;
    }

    public String getRefundExplain() {
        return refundExplain;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public long getSurplusSecond() {
        return surplusSecond;
    }

    public int getTeacherConfirm() {
        return teacherConfirm;
    }

    public String getTeacherConfirmRemark() {
        return teacherConfirmRemark;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setApplyUserId(long applyUserId) {
        this.applyUserId = applyUserId;
    }

    public void setApplyUserType(int applyUserType) {
        this.applyUserType = applyUserType;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public void setAuditUserType(int auditUserType) {
        this.auditUserType = auditUserType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public void setConsultationId(long consultationId) {
        this.consultationId = consultationId;
    }

    public void setConsultationRefundLogList(List<RefundHistoryItem> consultationRefundLogList) {
        this.consultationRefundLogList = consultationRefundLogList;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMentorNickname(String mentorNickname) {
        this.mentorNickname = mentorNickname;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setReasonIndex(int reasonIndex) {
        this.reasonIndex = reasonIndex;
    }

    public void setRefundCash(double refundCash) {
        this.refundCash = refundCash;
    }

    public void setRefundExplain(String refundExplain) {
        this.refundExplain = refundExplain;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSurplusSecond(long surplusSecond) {
        this.surplusSecond = surplusSecond;
    }

    public void setTeacherConfirm(int teacherConfirm) {
        this.teacherConfirm = teacherConfirm;
    }

    public void setTeacherConfirmRemark(String teacherConfirmRemark) {
        this.teacherConfirmRemark = teacherConfirmRemark;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }



    /**
     * Reads each field with the reader that matches the writer used at the same position in
     * writeToParcel, readLong for writeLong, readString for writeString and so on. Any mismatch in
     * type or order corrupts this field and every one after it.
     */
    public RefundDetailBean(Parcel in) {
        id=in.readLong();
        number=in.readString();
        consultationId=in.readLong();
        refundCash=in.readDouble();
        refundReason=in.readString();
        refundExplain=in.readString();
        applyUserType=in.readInt();
        applyUserId=in.readLong();
        status=in.readInt();
        auditUserType=in.readInt();
        auditRemark=in.readString();
        teacherConfirm=in.readInt();
        teacherConfirmRemark=in.readString();
        orderStatus=in.readInt();
        reasonIndex=in.readInt();
        createdAt=in.readString();
        updatedAt=in.readString();
        mentorNickname=in.readString();
        consultType=in.readInt();
        source=in.readInt();
        methodId=in.readInt();
        // Parcel strings may be null, so this field and the other String fields come back null
        // when they were null on write.
        actualPrice=in.readString();
        surplusSecond=in.readLong();
    }

    /**
     * Android uses this static field to rebuild instances: createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<RefundDetailBean> CREATOR = new Creator<RefundDetailBean>() {
        @Override
        public RefundDetailBean createFromParcel(Parcel in) {
            return new RefundDetailBean(in);
        }

        @Override
        public RefundDetailBean[] newArray(int size) {
            return new RefundDetailBean[size];
        }
    };

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; every call writes the same 23 values in the same order the
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(number);
        dest.writeLong(consultationId);
        dest.writeDouble(refundCash);
        dest.writeString(refundReason);
        dest.writeString(refundExplain);
        dest.writeInt(applyUserType);
        dest.writeLong(applyUserId);
        dest.writeInt(status);
        dest.writeInt(auditUserType);
        dest.writeString(auditRemark);
        dest.writeInt(teacherConfirm);
        dest.writeString(teacherConfirmRemark);
        dest.writeInt(orderStatus);
        dest.writeInt(reasonIndex);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(mentorNickname);
        dest.writeInt(consultType);
        dest.writeInt(source);
        dest.writeInt(methodId);
        dest.writeString(actualPrice);
        dest.writeLong(surplusSecond);
    }
}
