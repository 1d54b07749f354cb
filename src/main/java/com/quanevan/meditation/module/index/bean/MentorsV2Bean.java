/*
 * Holds one mentor's profile, rating, consultation prices and status flags, plus a nested room
 * object, and lets the whole record cross Android component boundaries as a Parcel. Fields are
 * filled either through the no-arg constructor and setters or by the Parcel constructor, which
 * reads back exactly what writeToParcel wrote. The two serialization methods share one fixed field
 * order that differs from the declaration order, since room goes last. Any field added or removed
 * must therefore be written and read at the same position in both. CREATOR is the entry point the
 * Parcel framework uses to rebuild single instances and arrays.
 */
package com.quanevan.meditation.module.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevan.meditation.module.heart.bean.EvlaZaBean;

/**
 *  导师信息
 *
 */
public class MentorsV2Bean implements Parcelable {

    // 标签
    private String labelName;
    // 用户id
    private int userId;
    // 老师id
    private int teacherId;
    // 直播房间
    private EvlaZaBean room;
    // 真实姓名
    private String realName;
    // ⽼师照⽚
    private String photoUrl;
    // 在线咨询
    private int online;
    // 电话咨询
    private int phoneStatus;
    // 区域
    private String addr;
    // 座右铭
    private String motto;
    // 价格
    private double price;
    // 咨询⽅法
    private String consultMethods;
    // 推荐语
    private String recommend;
    // 性别
    private int gender=0;
    // 排序
    private int sortOrder;
    // 从业时间
    private String jobTime;
    // 评分
    private double score;
    // 咨询
    private double consultService;
    /**
     * Carried as an opaque string; in the parcel it is written and read between consultService and
     * audioIntroduceUrl.
     */
    private String cname;
    // 音频介绍
    private String audioIntroduceUrl;
    // IM账户
    private String imAccount;
    // 上次登录时间
    private String lastDate;


    /**
     * The four pourout values travel as one contiguous block after lastDate in the parcel.
     * pouroutPrice is a float, unlike the double price, so it must be written with writeFloat and
     * read with readFloat, or every later value shifts.
     */
    private float pouroutPrice;
    private int pouroutMinTime;
    private int pouroutService;
    private int pouroutSwitch;
    //复购率
    private String repurchaseRate;
    // 接待量
    private String receptionCount;
    // 好评数量
    private String goodNumber;

    //音频的播放时长
    private String audioLength="0";
    //老师的称谓
    private String title="";

    //平均通话时长
    private String avgConsultationTime="0";


    /**
     * Leaves strings null and numbers zero, except for the defaults declared on the fields (gender
     * 0, audioLength "0", title "", avgConsultationTime "0"). Those defaults apply only on this
     * path, because the Parcel constructor overwrites every field.
     */
    public MentorsV2Bean() {
    }



    /**
     * The accessors below return the stored values unchanged and substitute no defaults, so a
     * string field left unset after the no-arg constructor comes back null.
     */
    public String getAddr() {
        return addr;
    }


    public String getAudioIntroduceUrl() {
        return audioIntroduceUrl;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public String getAvgConsultationTime() {
        return avgConsultationTime;
    }

    public String getCname() {
        return cname;
    }

    public String getConsultMethods() {
        return consultMethods;
    }

    public double getConsultService() {
        return consultService;
    }

    public int getGender() {
        return gender;
    }

    public String getGoodNumber() {
        return goodNumber;
    }

    public String getImAccount() {
        return imAccount;
    }

    public String getJobTime() {
        return jobTime;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLastDate() {
        return lastDate;
    }

    public String getMotto() {
        return motto;
    }

    public int getOnline() {
        return online;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getPouroutMinTime() {
        return pouroutMinTime;
    }

    public float getPouroutPrice() {
        return pouroutPrice;
    }

    public int getPouroutService() {
        return pouroutService;
    }

    public int getPouroutSwitch() {
        return pouroutSwitch;
    }

    public double getPrice() {
        return price;
    }

    public String getRealName() {
        return realName;
    }

    public String getReceptionCount() {
        return receptionCount;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getRepurchaseRate() {
        return repurchaseRate;
    }



    public EvlaZaBean getRoom() {
        return room;
    }

    public double getScore() {
        return score;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Setters store the argument as given with no checks; a null passed to setTitle or
     * setAudioLength replaces the non-null field default.
     */
    public void setAddr(String addr) {
        this.addr = addr;
    }


    public void setAudioIntroduceUrl(String audioIntroduceUrl) {
        this.audioIntroduceUrl = audioIntroduceUrl;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public void setAvgConsultationTime(String avgConsultationTime) {
        this.avgConsultationTime = avgConsultationTime;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setConsultMethods(String consultMethods) {
        this.consultMethods = consultMethods;
    }

    public void setConsultService(double consultService) {
        this.consultService = consultService;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGoodNumber(String goodNumber) {
        this.goodNumber = goodNumber;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPouroutMinTime(int pouroutMinTime) {
        this.pouroutMinTime = pouroutMinTime;
    }

    public void setPouroutPrice(float pouroutPrice) {
        this.pouroutPrice = pouroutPrice;
    }

    public void setPouroutService(int pouroutService) {
        this.pouroutService = pouroutService;
    }

    public void setPouroutSwitch(int pouroutSwitch) {
        this.pouroutSwitch = pouroutSwitch;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReceptionCount(String receptionCount) {
        this.receptionCount = receptionCount;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setRepurchaseRate(String repurchaseRate) {
        this.repurchaseRate = repurchaseRate;
    }


    public void setRoom(EvlaZaBean room) {
        this.room = room;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The Parcel framework uses this to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, so that constructor must stay in step with writeToParcel.
     */
    public static final Creator<MentorsV2Bean> CREATOR = new Creator<MentorsV2Bean>() {
        @Override
        public MentorsV2Bean createFromParcel(Parcel source) {
            return new MentorsV2Bean(source);
        }

        @Override
        public MentorsV2Bean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the framework fills
            // them itself.
            return new MentorsV2Bean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the flattened form carries no file descriptors or other special
        // objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. Each value is appended in sequence with no
        // names recorded, so the Parcel constructor must read the same types in the same order.
        // For example, if a writeInt were added before realName without a matching readInt,
        // realName would be read from the int's bytes and every later field would be misaligned.
        dest.writeString(this.labelName);
        dest.writeInt(this.userId);
        dest.writeInt(this.teacherId);
        dest.writeString(this.realName);
        dest.writeString(this.photoUrl);
        dest.writeInt(this.online);
        dest.writeInt(this.phoneStatus);
        dest.writeString(this.addr);
        dest.writeString(this.motto);
        dest.writeDouble(this.price);
        dest.writeString(this.consultMethods);
        dest.writeString(this.recommend);
        dest.writeInt(this.gender);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.jobTime);
        dest.writeDouble(this.score);
        dest.writeDouble(this.consultService);
        dest.writeString(this.cname);
        dest.writeString(this.audioIntroduceUrl);
        dest.writeString(this.imAccount);
        dest.writeString(this.lastDate);
        dest.writeFloat(this.pouroutPrice);
        dest.writeInt(this.pouroutMinTime);
        dest.writeInt(this.pouroutService);
        dest.writeInt(this.pouroutSwitch);
        dest.writeString(this.repurchaseRate);
        dest.writeString(this.receptionCount);
        dest.writeString(this.goodNumber);
        dest.writeString(this.audioLength);
        dest.writeString(this.title);
        dest.writeString(this.avgConsultationTime);
        // room is written last even though it is declared fourth. flags is forwarded so the nested
        // object is written in the same mode as this one.
        dest.writeParcelable(this.room, flags);
    }

    /**
     * Mirrors writeToParcel step by step. A string written as null reads back as null, so the
     * field defaults hold after a round trip only if the written object still had them.
     */
    public MentorsV2Bean(Parcel in) {
        this.labelName = in.readString();
        this.userId = in.readInt();
        this.teacherId = in.readInt();
        this.realName = in.readString();
        this.photoUrl = in.readString();
        this.online = in.readInt();
        this.phoneStatus = in.readInt();
        this.addr = in.readString();
        this.motto = in.readString();
        this.price = in.readDouble();
        this.consultMethods = in.readString();
        this.recommend = in.readString();
        this.gender = in.readInt();
        this.sortOrder = in.readInt();
        this.jobTime = in.readString();
        this.score = in.readDouble();
        this.consultService = in.readDouble();
        this.cname = in.readString();
        this.audioIntroduceUrl = in.readString();
        this.imAccount = in.readString();
        this.lastDate = in.readString();
        this.pouroutPrice = in.readFloat();
        this.pouroutMinTime = in.readInt();
        this.pouroutService = in.readInt();
        this.pouroutSwitch = in.readInt();
        this.repurchaseRate = in.readString();
        this.receptionCount = in.readString();
        this.goodNumber = in.readString();
        this.audioLength = in.readString();
        this.title = in.readString();
        this.avgConsultationTime = in.readString();
        // EvlaZaBean's class loader is passed so the nested room object can be resolved when
        // the Parcel is read in another component.
        this.room = in.readParcelable(EvlaZaBean.class.getClassLoader());
    }
}
