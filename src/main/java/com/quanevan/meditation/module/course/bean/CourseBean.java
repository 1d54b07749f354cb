/*
 * Holds one course record as 45 private fields with getters and setters, and carries it across
 * Android Parcels. writeToParcel and the Parcel constructor walk all 45 fields in one shared order
 * that differs from the declaration order; because a Parcel stores bare values with no names, the
 * two sequences must stay matched value for value and type for type. CourseBaseBean and
 * CourseIndexListBean hold lists of these, and CourseBaseBean unparcels them through CREATOR.
 */
package com.quanevan.meditation.module.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseBean implements Parcelable {

    /**
     * First value in the parcel stream; id, targetId and categoryId are the only long fields, and
     * each must keep writeLong on one side and readLong on the other.
     */
    private long id;
    /**
     * Kept as a String, while CourseBaseBean holds a whole CourseBean as its index position; no
     * code here links the two.
     */
    private String indexPositionId;

    /**
     * Only an int order key; this class never compares or sorts by it.
     */
    private int sort;
    private String cover;

    private String name;
    private String des;
    private String introduce;
    private long targetId;

    private String art;
    private long categoryId;
    /**
     * One String rather than a list; this class never splits it.
     */
    private String tags;
    /**
     * Price and discountPrice travel through writeDouble and readDouble, so the exact double value
     * survives the parcel; no rounding to currency units happens here.
     */
    private double price;
    private double discountPrice;

    /**
     * A String here, whereas BannerListV2Bean stores createdAt as a long; the text is passed
     * through without parsing.
     */
    private String createdAt;
    /**
     * 是否已经购买
     */
    private boolean buy;
    /**
     * 体式；
     */
    private int style;
    /**
     * 播放量
     */

    private int playCount;
    /**
     * 主题数量
     */
    private int subjectCount;
    /**
     * 状态
     */

    private int status;
    /**
     * Text, unlike the int playCount; the value is never parsed here.
     */
    private String clickCount;
    private String packageName;
    private String suitable;
    private String detail;
    /**
     * 图片地址
     */
    private String imgBackgroundUrl;
    /**
     * 背景音乐地址
     */
    private String audioBackgroundUrl;
    /**
     * A String, while CourseDetailsBean keeps its noteCount as an int; no conversion between them
     * happens here.
     */
    private String noteCount;
    /**
     * Parcelled as a single byte like buy; its accessors are isCheck and setCheck.
     */
    private boolean isCheck;
    private String backgroundSoundId;

    /**
     * 是否有优惠价
     */
    private int hasDiscount;
    private int type;

    private String title;
    private String videoCover;
    /**
     * 音频地址
     */
    private String audioFile;
    private String videoFile;
    /**
     * CourseDetailsBean carries its own shareUrl; nothing here copies one into the other.
     */
    private String shareUrl;
    /**
     * 音频id
     */
    private String audioId;

    /**
     * Written and read last in the parcel stream.
     */
    private int app;
    private int finishSubCount;
    private String activityName;
    private String packageSubjectId;
    /**
     * Stored as a String, while CourseDetailsBean's packageId is a long.
     */
    private String packageId;
    private String cashNickname;
    /**
     * An int, so it is parcelled with writeInt and readInt like the other int fields; its unit is
     * not fixed by this class.
     */
    private int audioLength;
    private int operatorId;
    private String buyTime;

    /**
     * Rebuilds the object by reading values in exactly the order writeToParcel wrote them, because
     * a Parcel has no field names to match on. For example, style is the twelfth value read and
     * the twelfth written; moving only one of those calls would shift every later read onto the
     * wrong value or type.
     */
    public CourseBean(Parcel in) {
        id = in.readLong();
        indexPositionId = in.readString();
        sort = in.readInt();
        cover = in.readString();
        name = in.readString();
        des = in.readString();
        introduce = in.readString();
        targetId = in.readLong();
        suitable = in.readString();
        art = in.readString();
        categoryId = in.readLong();
        style = in.readInt();
        tags = in.readString();
        // audioLength sits here in the stream, between tags and playCount, far from its
        // declaration; any new field's read and write must land at the same position on both
        // sides.
        audioLength = in.readInt();
        playCount = in.readInt();
        price = in.readDouble();
        discountPrice = in.readDouble();
        clickCount = in.readString();
        status = in.readInt();
        subjectCount = in.readInt();
        activityName = in.readString();
        createdAt = in.readString();
        // Booleans come back from one byte: 1 gives true, 0 gives false, and any other nonzero
        // byte also gives true.
        isCheck = in.readByte() != 0;
        packageName = in.readString();
        buy = in.readByte() != 0;
        noteCount = in.readString();
        detail = in.readString();
        type = in.readInt();
        imgBackgroundUrl = in.readString();
        audioBackgroundUrl = in.readString();
        backgroundSoundId = in.readString();
        audioId = in.readString();
        hasDiscount = in.readInt();
        operatorId = in.readInt();
        packageSubjectId = in.readString();
        title = in.readString();
        videoCover = in.readString();
        audioFile = in.readString();
        videoFile = in.readString();
        packageId = in.readString();
        cashNickname = in.readString();
        buyTime = in.readString();
        shareUrl = in.readString();
        finishSubCount = in.readInt();
        // Last value read; a new field fits most simply after this read and after the matching
        // final write in writeToParcel.
        app = in.readInt();
    }

    /**
     * Android looks up this public static field by name to unparcel the class; CourseBaseBean also
     * hands it to createTypedArrayList to rebuild its subject list.
     */
    public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes this object's 45 values from the
            // stream.
            return new CourseBean(in);
        }

        @Override
        public CourseBean[] newArray(int size) {
            // Returns an array whose slots all start as null.
            return new CourseBean[size];
        }
    };

    public String getActivityName() {
        return activityName;
    }

    public int getApp() {
        return app;
    }

    public String getArt() {
        return art;
    }

    public String getAudioBackgroundUrl() {
        return audioBackgroundUrl;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public String getAudioId() {
        return audioId;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public String getBackgroundSoundId() {
        return backgroundSoundId;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public String getCashNickname() {
        return cashNickname;
    }

    public long getCategoryId() {
        return categoryId;
    }


    public String getClickCount() {
        return clickCount;
    }

    public String getCover() {
        return cover;
    }


    public String getCreatedAt() {
        return createdAt;
    }

    public String getDes() {
        return des;
    }

    public String getDetail() {
        return detail;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public int getFinishSubCount() {
        return finishSubCount;
    }

    public int getHasDiscount() {
        return hasDiscount;
    }

    public long getId() {
        return id;
    }

    public String getImgBackgroundUrl() {
        return imgBackgroundUrl;
    }

    public String getIndexPositionId() {
        return indexPositionId;
    }

    public String getIntroduce() {
        return introduce;
    }


    public String getName() {
        return name;
    }

    public String getNoteCount() {
        return noteCount;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageSubjectId() {
        return packageSubjectId;
    }

    public int getPlayCount() {
        return playCount;
    }

    public double getPrice() {
        return price;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public int getStyle() {
        return style;
    }

    public int getSubjectCount() {
        return subjectCount;
    }

    public String getSuitable() {
        return suitable;
    }

    public String getTags() {
        return tags;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public boolean isBuy() {
        return buy;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public void setArt(String art) {
        this.art = art;
    }

    public void setAudioBackgroundUrl(String audioBackgroundUrl) {
        this.audioBackgroundUrl = audioBackgroundUrl;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public void setBackgroundSoundId(String backgroundSoundId) {
        this.backgroundSoundId = backgroundSoundId;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public void setCashNickname(String cashNickname) {
        this.cashNickname = cashNickname;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * The parameter is named check and the field isCheck, so no this. is needed to tell them
     * apart.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setFinishSubCount(int finishSubCount) {
        this.finishSubCount = finishSubCount;
    }

    public void setHasDiscount(int hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgBackgroundUrl(String imgBackgroundUrl) {
        this.imgBackgroundUrl = imgBackgroundUrl;
    }

    public void setIndexPositionId(String indexPositionId) {
        this.indexPositionId = indexPositionId;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setNoteCount(String noteCount) {
        this.noteCount = noteCount;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageSubjectId(String packageSubjectId) {
        this.packageSubjectId = packageSubjectId;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSubjectCount(int subjectCount) {
        this.subjectCount = subjectCount;
    }

    public void setSuitable(String suitable) {
        this.suitable = suitable;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    /**
     * Writes all 45 fields in the order the Parcel constructor reads them. writeString accepts
     * null and readString gives null back, so null String fields survive the round trip; flags
     * goes unused because no field is itself a Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(indexPositionId);
        dest.writeInt(sort);
        dest.writeString(cover);
        dest.writeString(name);
        dest.writeString(des);
        dest.writeString(introduce);
        dest.writeLong(targetId);
        dest.writeString(suitable);
        dest.writeString(art);
        dest.writeLong(categoryId);
        dest.writeInt(style);
        dest.writeString(tags);
        dest.writeInt(audioLength);
        dest.writeInt(playCount);
        dest.writeDouble(price);
        dest.writeDouble(discountPrice);
        dest.writeString(clickCount);
        dest.writeInt(status);
        dest.writeInt(subjectCount);
        dest.writeString(activityName);
        dest.writeString(createdAt);
        // true is written as byte 1 and false as 0, matching the nonzero test on the read side.
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(packageName);
        dest.writeByte((byte) (buy ? 1 : 0));
        dest.writeString(noteCount);
        dest.writeString(detail);
        dest.writeInt(type);
        dest.writeString(imgBackgroundUrl);
        dest.writeString(audioBackgroundUrl);
        dest.writeString(backgroundSoundId);
        dest.writeString(audioId);
        dest.writeInt(hasDiscount);
        dest.writeInt(operatorId);
        dest.writeString(packageSubjectId);
        dest.writeString(title);
        dest.writeString(videoCover);
        dest.writeString(audioFile);
        dest.writeString(videoFile);
        dest.writeString(packageId);
        dest.writeString(cashNickname);
        dest.writeString(buyTime);
        dest.writeString(shareUrl);
        dest.writeInt(finishSubCount);
        dest.writeInt(app);
    }

    /**
     * 0 means the parcelled data holds no file descriptors, which fits since every field is a
     * primitive or a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
