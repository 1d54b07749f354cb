/*
 * Single detail model shared by two kinds of playable content, each filled by its own factory.
 * fromRadioAlbum builds an album record (source 1) with album and program titles, photos,
 * nickname, user id, praise state, duration, share link and a recommendation list. fromCourse
 * builds a course (source 2) with id, name, cover, audio and video files, purchase and discount
 * data and a type. The two paths overlap only in mediaUrl and title, so readers should check
 * getSource before trusting the other fields, which otherwise stay at their defaults. Source is
 * fixed at construction, and every other field can change through setters.
 */
package app.media.model;

import com.quanevan.meditation.module.course.bean.CourseDetailsBean;
import com.quanevan.meditation.module.course.bean.CourseInfoBean;
import com.quanevan.meditation.module.media.bean.RadioAlbumRecordDetailBean;

import app.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class RadioRecordDetail {

    /**
     * Except for title, which fromCourse also sets, and subtitle and content, which neither
     * factory sets, this block is filled only by fromRadioAlbum.
     */
    private long programId;
    private long radioId;
    private long userId;
    private String radioTitle;              // 专辑标题
    private String title;
    private String subtitle;
    private String nickName;
    private String emotionDepict;
    private int sourceType;
    private String content;
    private String shareUrl;
    private long timeLength;
    private boolean praised;
    private String description;
    private String radioPhotoUrl;
    private String programPhotoUrl;

    /**
     * Only fromCourse fills this block, except mediaUrl, which both factories set from their own
     * audio source.
     */
    private String name;
    private long id;
    private String cover;
    private String mediaUrl;
    private int length;

    /**
     * detail comes from fromCourse, and extra is set by neither factory.
     */
    private String detail;          // 课程描述
    private String extra;

    /**
     * tagline and likeCount, like tag, summary and remark below, are set by neither factory and
     * change only through their setters.
     */
    private String tagline;
    private int likeCount;

    private String tag;
    private String summary;
    private String remark;
    private boolean buy;            // 是否购买

    private long price;             // 价格
    private int hasDiscount;

    /**
     * type, videoUrl and videoCover are filled only by fromCourse.
     */
    private int type;
    private String videoUrl;
    private String videoCover;

    /**
     * Non-null but possibly empty after fromRadioAlbum, and still null for objects built by
     * fromCourse or by the bare constructor.
     */
    private List<RecommendItem> recommendList;
    /**
     * Final and set only in the constructor, so an object cannot switch between the two shapes
     * after creation.
     */
    private final int source;               // 标记来源 1——专辑，2——课程

    /**
     * Callers pass the source tag directly; the factories use 1 and 2, and any other value is
     * stored as given.
     */
    public RadioRecordDetail(int source) {
        this.source = source;
    }

    /**
     * Copies the album bean's fields one by one. getRadioUrl becomes mediaUrl and getProgramTitle
     * becomes title, so playback code reads the same getters for both shapes.
     */
    public static RadioRecordDetail fromRadioAlbum(RadioAlbumRecordDetailBean bean) {
        RadioRecordDetail detail = new RadioRecordDetail(1);
        detail.setRadioId(bean.getRadioId());
        detail.setProgramId(bean.getProgramId());
        detail.setMediaUrl(bean.getRadioUrl());
        detail.setRadioTitle(bean.getRadioTitle());
        detail.setTitle(bean.getProgramTitle());
        detail.setRadioPhotoUrl(bean.getRadioPhotoUrl());
        detail.setProgramPhotoUrl(bean.getProgramPhotoUrl());
        detail.setNickName(bean.getNickName());
        detail.setEmotionDepict(bean.getEmotionaDepict());
        detail.setUserId(bean.getUserId());
        // sourceType is a field separate from source, and it is fixed to 2 here whatever the bean
        // holds.
        detail.setSourceType(2);
        // Only an exact 1 counts as praised: hasPraised 1 gives true, while 0, 2 or any other
        // value gives false.
        detail.setPraised(bean.getHasPraised() == 1);
        detail.setTimeLength(bean.getRadioTimeLength());
        detail.setDescription(bean.getDescription());
        detail.setShareUrl(bean.getShareUrl());
        // A fresh list is built on every call, so an object fresh from this factory never returns
        // a null recommend list. A null or empty bean list leaves it empty; otherwise
        // RecommendItem.fromRecommend converts each entry in order.
        List<RecommendItem> recommendList = new ArrayList<>();
        if (!EmptyUtils.isNullOrEmpty(bean.getRecommendList())) {
            for (RadioAlbumRecordDetailBean.RecommendListBean recommendListBean : bean.getRecommendList()) {
                recommendList.add(RecommendItem.fromRecommend(recommendListBean));
            }
        }
        detail.setRecommendList(recommendList);
        return detail;
    }

    /**
     * Reads almost everything from data.getData(), which must not be null because its getters are
     * called directly; the outer bean is consulted again only for the purchase flag.
     */
    public static RadioRecordDetail fromCourse(CourseDetailsBean data) {
        RadioRecordDetail detail = new RadioRecordDetail(2);
        CourseInfoBean info = data.getData();
        detail.setId(info.getId());
        detail.setName(info.getName());
        detail.setCover(info.getCover());
        // The course audio file goes into mediaUrl, the same field fromRadioAlbum fills, so
        // getMediaUrl serves either source.
        detail.setMediaUrl(info.getAudioFile());
        detail.setLength(info.getAudioLength());
        detail.setVideoUrl(info.getVideoFile());
        detail.setVideoCover(info.getVideoCover());
        detail.setTitle(info.getTitle());
        detail.setDetail(info.getDetail());
        detail.setBuy(info.isBuy());
        detail.setHasDiscount(info.getHasDiscount());
        detail.setPrice(detail.getPrice());
        detail.setType(info.getType());
        // buy is assigned twice, and the object keeps this later value from data.isBuy().
        detail.setBuy(data.isBuy());
        return detail;
    }

    public String getRadioPhotoUrl() {
        return radioPhotoUrl;
    }

    public String getRadioTitle() {
        return radioTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Filled from getRadioTimeLength for album records and returns 0 for course objects.
     */
    public long getTimeLength() {
        return timeLength;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isBuy() {
        return buy;
    }

    /**
     * True only when the album bean reported hasPraised as 1, and false for course objects unless
     * setPraised is called.
     */
    public boolean isPraised() {
        return praised;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setEmotionDepict(String emotionDepict) {
        this.emotionDepict = emotionDepict;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSourceType(int i) {
        this.sourceType = i;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setHasDiscount(int hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getRemark() {
        return remark;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNickName() {
        return nickName;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getEmotionDepict() {
        return emotionDepict;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getUserId() {
        return userId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Returns 2 for any object from fromRadioAlbum and 0 for one from fromCourse, since only the
     * album path sets it.
     */
    public int getSourceType() {
        return sourceType;
    }

    public void setProgramId(long i) {
        this.programId = i;
    }

    public String getTagline() {
        return tagline;
    }

    public void setProgramPhotoUrl(String programPhotoUrl) {
        this.programPhotoUrl = programPhotoUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setRecommendList(List<RecommendItem> recommendList) {
        this.recommendList = recommendList;
    }

    public int getHasDiscount() {
        return hasDiscount;
    }

    public void setRadioId(long radioId) {
        this.radioId = radioId;
    }

    public long getId() {
        return id;
    }

    public void setRadioPhotoUrl(String radioPhotoUrl) {
        this.radioPhotoUrl = radioPhotoUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setRadioTitle(String radioTitle) {
        this.radioTitle = radioTitle;
    }

    public String getContent() {
        return content;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Holds the course audio length as an int; album records use the long timeLength instead, so
     * this returns 0 for them.
     */
    public int getLength() {
        return length;
    }

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
    }

    /**
     * Returns the constructor's tag: 1 from fromRadioAlbum and 2 from fromCourse.
     */
    public int getSource() {
        return source;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getPrice() {
        return price;
    }

    public String getExtra() {
        return extra;
    }

    public long getProgramId() {
        return programId;
    }

    public String getProgramPhotoUrl() {
        return programPhotoUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object too.
     */
    public List<RecommendItem> getRecommendList() {
        return recommendList;
    }

    public long getRadioId() {
        return radioId;
    }
}
