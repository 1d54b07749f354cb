/*
 * Holds one course item's display, media, price and purchase data and passes it between Android
 * components as a Parcelable. An instance can come from three places: the no-arg constructor plus
 * setters, either static transform overload (which copies fields out of a RadioRecordDetail or a
 * MediaExtraJsonBean), or CREATOR (which rebuilds it from a Parcel through the Parcel
 * constructor). writeToParcel and that constructor share one fixed field order, so the two must
 * always be edited together. Fields that a transform does not copy keep Java defaults: null for
 * strings, 0 for numbers and false for booleans.
 */
package com.quanevan.meditation.module.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import app.media.model.RadioRecordDetail;

public class CourseInfoBean implements Parcelable {

    /**
     * Android looks up this static CREATOR field by name when unparcelling. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested length.
     */
    public static final Creator<CourseInfoBean> CREATOR = new Creator<CourseInfoBean>() {
        @Override
        public CourseInfoBean createFromParcel(Parcel source) {
            return new CourseInfoBean(source);
        }

        @Override
        public CourseInfoBean[] newArray(int size) {
            return new CourseInfoBean[size];
        }
    };
    /**
     * Both transform overloads fill this from their source's getId.
     */
    private long id;
    private String cover;
    /**
     * The RadioRecordDetail path copies this from getName, while the MediaExtraJsonBean path
     * copies it from getTitle.
     */
    private String name;
    private String des;// 音频课介绍
    private String detailUrl;// 详情链接
    private String introduce;// 标题介绍

    private String suitable;

    // 音频课程的扩展属性
    private long audioId;
    /**
     * Filled from getTitle on the RadioRecordDetail path but from getParentTitle on the
     * MediaExtraJsonBean path.
     */
    private String title;
    private String backgroundSoundId;
    private String audioBackgroundUrl;
    private String imgBackgroundUrl;
    private String categoryId;
    private int audioLength;// < 音频时长
    private int style;
    private String tags;
    private String detail;// 详情

    //视频预留属性
    private String videoCover;
    private String videoFile;
    private String audioFile;

    /**
     * Both prices are kept as double and parcelled with writeDouble and readDouble, so fractional
     * amounts survive a round trip unchanged.
     */
    private double price;//原价
    private double discountPrice;//优惠价


    private int playCount;
    private int status;
    private int operatorId;
    private String createdAt;
    private String updatedAt;
    private String version;
    private String packageSubjectId;
    private int sort;

    /**
     * Only the MediaExtraJsonBean transform fills this; the RadioRecordDetail path leaves it at 0.
     */
    private int noteCount;
    private int type;//< 内容类型
    private boolean buy;//< 购买状态

    private int subjectCount;
    private String packageName;
    /**
     * Neither transform sets this, so converted objects start with false until setCheck is called.
     */
    private boolean isCheck;

    /**
     * Stored as an int rather than a boolean, copied as-is from the source's getHasDiscount and
     * parcelled with writeInt.
     */
    private int hasDiscount;//优惠状态

    private long packageId;

    private String shareUrl;
    public CourseInfoBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so a mismatch in order or type shifts every later read and yields wrong values or an
     * exception.
     */
    public CourseInfoBean(Parcel in) {
        this.id = in.readLong();
        this.cover = in.readString();
        this.name = in.readString();
        this.des = in.readString();
        this.detailUrl = in.readString();
        this.introduce = in.readString();
        this.suitable = in.readString();
        // title is read before audioId, unlike their declaration order, because writeToParcel
        // writes them in that same order.
        this.title = in.readString();
        this.audioId = in.readLong();
        this.backgroundSoundId = in.readString();
        this.audioBackgroundUrl = in.readString();
        this.imgBackgroundUrl = in.readString();
        this.categoryId = in.readString();
        this.audioLength = in.readInt();
        this.style = in.readInt();
        this.tags = in.readString();
        this.detail = in.readString();
        this.videoCover = in.readString();
        this.videoFile = in.readString();
        this.audioFile = in.readString();
        this.price = in.readDouble();
        this.discountPrice = in.readDouble();
        this.playCount = in.readInt();
        this.status = in.readInt();
        this.operatorId = in.readInt();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.version = in.readString();
        this.packageSubjectId = in.readString();
        this.sort = in.readInt();
        this.noteCount = in.readInt();
        this.type = in.readInt();
        // Booleans travel as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        this.buy = in.readByte() != 0;
        this.subjectCount = in.readInt();
        this.packageName = in.readString();
        this.isCheck = in.readByte() != 0;
        this.hasDiscount = in.readInt();
        this.packageId = in.readLong();
        this.shareUrl = in.readString();
    }
    /**
     * Builds a course from a RadioRecordDetail by copying id, name, cover, the audio and video
     * URLs, video cover, length, title, detail, purchase state and discount state; every other
     * field keeps its default.
     */
    public static CourseInfoBean transform(RadioRecordDetail  content) {

        CourseInfoBean courseInfoBean = new CourseInfoBean();
        courseInfoBean.setId(content.getId());
        courseInfoBean.setName(content.getName());
        courseInfoBean.setCover(content.getCover());
        courseInfoBean.setAudioFile(content.getMediaUrl());// 音频地址

        // The length is turned into text and parsed as an int, so a length of 300 becomes "300"
        // and then 300. Text that is not a plain int in range, such as a fraction or a value above
        // 2147483647, throws NumberFormatException.
        courseInfoBean.setAudioLength(Integer.parseInt((content.getLength()) + ""));// 时长

        courseInfoBean.setVideoFile(content.getVideoUrl());
        courseInfoBean.setVideoCover(content.getVideoCover());
        courseInfoBean.setTitle(content.getTitle());
        courseInfoBean.setDetail(content.getDetail());
        courseInfoBean.setBuy(content.isBuy());
        courseInfoBean.setHasDiscount(content.getHasDiscount());
        courseInfoBean.setPackageId(courseInfoBean.getPackageId());

        return courseInfoBean;
    }

    /**
     * The accessors below store and return fields as given, with no validation or conversion.
     */
    public String getAudioBackgroundUrl() {
        return audioBackgroundUrl;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public long getAudioId() {
        return audioId;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public String getBackgroundSoundId() {
        return backgroundSoundId;
    }

    public String getCategoryId() {
        return categoryId;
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

    public String getDetailUrl() {
        return detailUrl;
    }

    public double getDiscountPrice() {
        return discountPrice;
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

    public String getIntroduce() {
        return introduce;
    }

    public String getName() {
        return name;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public long getPackageId() {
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

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getVersion() {
        return version;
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

    public void setAudioBackgroundUrl(String audioBackgroundUrl) {
        this.audioBackgroundUrl = audioBackgroundUrl;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public void setAudioId(long audioId) {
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

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCheck(boolean check) {
        isCheck = check;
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

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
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

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public void setPackageId(long packageId) {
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    /**
     * Returns 0, flagging no special contents such as file descriptors; only primitives and
     * strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the same order the Parcel constructor reads them. A new field needs a
     * matching write here and read there, at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.cover);
        dest.writeString(this.name);
        dest.writeString(this.des);
        dest.writeString(this.detailUrl);
        dest.writeString(this.introduce);
        dest.writeString(this.suitable);
        dest.writeString(this.title);
        dest.writeLong(this.audioId);
        dest.writeString(this.backgroundSoundId);
        dest.writeString(this.audioBackgroundUrl);
        dest.writeString(this.imgBackgroundUrl);
        dest.writeString(this.categoryId);
        dest.writeInt(this.audioLength);
        dest.writeInt(this.style);
        dest.writeString(this.tags);
        dest.writeString(this.detail);
        dest.writeString(this.videoCover);
        dest.writeString(this.videoFile);
        dest.writeString(this.audioFile);
        dest.writeDouble(this.price);
        dest.writeDouble(this.discountPrice);
        dest.writeInt(this.playCount);
        dest.writeInt(this.status);
        dest.writeInt(this.operatorId);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.version);
        dest.writeString(this.packageSubjectId);
        dest.writeInt(this.sort);
        dest.writeInt(this.noteCount);
        dest.writeInt(this.type);
        dest.writeByte(this.buy ? (byte) 1 : (byte) 0);
        dest.writeInt(this.subjectCount);
        dest.writeString(this.packageName);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeInt(this.hasDiscount);
        // packageId is a long and must stay paired with readLong in the constructor; writing it
        // with writeInt would misalign the trailing shareUrl read.
        dest.writeLong(this.packageId);
        dest.writeString(this.shareUrl);
    }

    /**
     * Builds a course from a MediaExtraJsonBean. Unlike the RadioRecordDetail overload, it maps
     * the source title to name and the parent title to title, and takes the cover from the image
     * URL. It also copies noteCount and packageId from the source.
     */
    public static CourseInfoBean transform(MediaExtraJsonBean content) {

        CourseInfoBean courseInfoBean = new CourseInfoBean();
        courseInfoBean.setId(content.getId());
        courseInfoBean.setName(content.getTitle());
        courseInfoBean.setCover(content.getImageUrl());

        // Uses the same text-then-parseInt conversion as the other overload, so the same
        // NumberFormatException applies to lengths that are not plain ints.
        courseInfoBean.setAudioLength(Integer.parseInt((content.getLength()) + ""));// 时长
        courseInfoBean.setTitle(content.getParentTitle());
        courseInfoBean.setAudioFile(content.getAudioUrl());
        courseInfoBean.setVideoFile(content.getVideoUrl());
        courseInfoBean.setVideoCover(content.getVideoCover());
        courseInfoBean.setDetail(content.getDetail());
        courseInfoBean.setBuy(content.isBuy());
        courseInfoBean.setHasDiscount(content.getHasDiscount());
        courseInfoBean.setNoteCount(content.getNoteCount());
        courseInfoBean.setPackageId(content.getPackageId());

        return courseInfoBean;
    }

}
