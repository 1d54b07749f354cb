/*
 * Defines one common description of a playable item, built from several source beans by the static
 * transform overloads. Each overload sets a MediaType code and copies the source's own id, parent
 * id, titles, URLs, author and length into shared fields. Course items also fill video, pricing
 * and note fields. getSign joins mediaType, id and parentId into a key string, so items from
 * different sources with equal ids get different keys when their types differ.
 */
package com.quanevan.meditation.module.media.bean;

import com.quanevan.meditation.module.course.bean.CourseInfoBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 多媒体返回信息的标准类
 */
public class MediaExtraJsonBean {

    /**
     * SOURCE retention keeps this annotation out of the class file. Its int members are
     * compile-time constants, reachable as MediaType.AUDIO_COLUMN and so on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaType {
        int AUDIO_COLUMN = 0;
        int RADIO_ALBUM = 1;
        int COURSE_RADIO = 2;
    }

    /**
     * id and parentId, together with mediaType, make up the sign; most other fields are copied
     * straight from the source bean.
     */
    private long id;
    private String imageUrl;
    private int mediaType;
    private long parentId;
    private String mediaUrl;
    private long length;
    private String title;
    private String parentImageUrl;
    private String parentTitle;
    private String author;
    private long authorUserId;
    private int authorUserType;
    private int operatorId;

    /**
     * Defaults to false. No transform sets it; only setCheck changes it.
     */
    private boolean isCheck;
    /**
     * Maps a download entry as a radio-album item, using the same author type 2 as the radio-album
     * overload. A download entry and a radio record with equal ids and parent ids therefore yield
     * the same sign.
     */
    @Deprecated
    public static MediaExtraJsonBean transform(DownloadRecordEntry entry) {
        MediaExtraJsonBean result = new MediaExtraJsonBean();
        result.setMediaType(MediaType.RADIO_ALBUM);
        result.setId(entry.getRecordId());
        result.setParentId(entry.getAlbumId());
        result.setTitle(entry.getTitle());
        result.setParentTitle(entry.getAlbumTitle());
        result.setMediaUrl(entry.getRecordUrl());
        result.setImageUrl(entry.getImageUrl());
        result.setParentImageUrl(entry.getAlbumImageUrl());
        result.setAuthor(entry.getAuthor());
        // The entry has no author user id field, so a fixed -1 is stored.
        result.setAuthorUserId(-1);
        result.setAuthorUserType(2);
        result.setLength(entry.getLength());
        return result;
    }

    public String getAudioBackgroundUrl() {
        return audioBackgroundUrl;
    }

    public String getAudioId() {
        return audioId;
    }

    /**
     * No transform fills this; the playable URL is written to mediaUrl instead.
     */
    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAuthor() {
        return author;
    }

    public long getAuthorUserId() {
        return authorUserId;
    }

    public int getAuthorUserType() {
        return authorUserType;
    }

    public String getBackgroundSoundId() {
        return backgroundSoundId;
    }

    public String getDetail() {
        return detail;
    }

    public int getHasDiscount() {
        return hasDiscount;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImgBackgroundUrl() {
        return imgBackgroundUrl;
    }

    public long getLength() {
        return length;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getNoteCount() {
        return noteCount;
    }

    /**
     * No transform sets this, so it stays 0 unless setOperatorId is called.
     */
    public int getOperatorId() {
        return operatorId;
    }

    public long getPackageId() {
        return packageId;
    }

    public long getParentId() {
        return parentId;
    }

    public String getParentImageUrl() {
        return parentImageUrl;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    /**
     * Built on each call, so later changes to mediaType, id or parentId change the key; e.g.
     * AUDIO_COLUMN with course 12 and topic 3 gives "0-12-3".
     */
    public String getSign() {
        return mediaType + "-" + id + "-" + parentId;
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

    public String getVideoUrl() {
        return videoUrl;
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

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorUserId(long authorUserId) {
        this.authorUserId = authorUserId;
    }

    public void setAuthorUserType(int authorUserType) {
        this.authorUserType = authorUserType;
    }

    public void setBackgroundSoundId(String backgroundSoundId) {
        this.backgroundSoundId = backgroundSoundId;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setHasDiscount(int hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    /**
     * id is long, so int sources such as recordId and courseId widen into it without loss.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImgBackgroundUrl(String imgBackgroundUrl) {
        this.imgBackgroundUrl = imgBackgroundUrl;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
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

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setParentImageUrl(String parentImageUrl) {
        this.parentImageUrl = parentImageUrl;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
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

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Radio album record: the program is the parent and the anchor user is the author, with author
     * type 2.
     */
    public static MediaExtraJsonBean transform(RadioAlbumRecordBean bean) {
        MediaExtraJsonBean result = new MediaExtraJsonBean();
        result.setMediaType(MediaType.RADIO_ALBUM);
        result.setId(bean.getId());
        // getProgramId supplies the parent id, so records of one program share the last part of
        // their signs.
        result.setParentId(bean.getProgramId());
        result.setTitle(bean.getTitle());
        result.setParentTitle(bean.getProgramName());
        result.setMediaUrl(bean.getUrl());
        result.setImageUrl(bean.getPhotoUrl());
        result.setParentImageUrl(bean.getProgramPhotoUrl());
        result.setAuthor(bean.getNickname());
        result.setAuthorUserId(bean.getAnchorUserId());
        result.setAuthorUserType(2);
        result.setLength(bean.getTimeLength());
        return result;
    }

    /**
     * Audio column course: the topic is the parent, and the author type is 1.
     */
    public static MediaExtraJsonBean transform(AudioColumnRecordBean bean) {
        MediaExtraJsonBean result = new MediaExtraJsonBean();
        result.setMediaType(MediaType.AUDIO_COLUMN);
        // courseId and topicId are ints, widened into the long id and parentId.
        result.setId(bean.getCourseId());
        result.setParentId(bean.getTopicId());
        result.setTitle(bean.getCourseTitle());
        result.setParentTitle(bean.getTopicTitle());
        result.setMediaUrl(bean.getAudioUrl());
        result.setImageUrl(bean.getCourseCover());
        result.setParentImageUrl(bean.getTopicCover());
        result.setAuthor(bean.getNickname());
        result.setAuthorUserId(bean.getUserId());
        result.setAuthorUserType(1);
        result.setLength(bean.getTimelength());
        return result;
    }

    /**
     * Course item: parentId, parentImageUrl, the author fields and operatorId stay at their
     * defaults, so its sign is "2-<id>-0". The course name becomes the title, while the bean's
     * title becomes parentTitle.
     */
    public static MediaExtraJsonBean transform(CourseInfoBean bean) {
        MediaExtraJsonBean result = new MediaExtraJsonBean();
        result.setMediaType(MediaType.COURSE_RADIO);
        result.setId(bean.getId());
        result.setTitle(bean.getName());
        result.setImageUrl(bean.getCover());
        result.setMediaUrl(bean.getAudioFile());
        result.setLength(bean.getAudioLength());
        // Only this overload fills the video, detail, purchase, discount, note, package and type
        // fields.
        result.setVideoUrl(bean.getVideoFile());
        result.setVideoCover(bean.getVideoCover());
        result.setParentTitle(bean.getTitle());
        result.setDetail(bean.getDetail());
        result.setBuy(bean.isBuy());
        result.setHasDiscount(bean.getHasDiscount());
        result.setNoteCount(bean.getNoteCount());
        result.setPackageId(bean.getPackageId());
        result.setType(bean.getType());
        return result;
    }


    /**
     * These fields sit after the methods, but Java field scope covers the whole class, so the
     * accessors above read them.
     */
    private String audioBackgroundUrl;
    /**
     * audioBackgroundUrl, audioId, audioUrl, backgroundSoundId and imgBackgroundUrl change only
     * through their setters; no transform fills them.
     */
    private String audioId;
    private String audioUrl;
    private String backgroundSoundId;
    private String detail;
    private String imgBackgroundUrl;
    private String videoCover;
    private String videoUrl;
    private int noteCount;
    private int hasDiscount;
    private long packageId;
    /**
     * buy, hasDiscount, noteCount, packageId and type are copied only from a CourseInfoBean.
     */
    private boolean buy;
    private int type;
}
