/*
 * Plain comment model that three static factories fill from three different comment beans, so list
 * screens can render a single type. Each factory builds a fresh item per bean and copies nickname,
 * photo URL, user id, content and creation text field by field, keeping input order. The factories
 * differ in which getter supplies the time text and in whether the id is copied.
 */
package app.media.model;

import com.quanevan.meditation.module.media.bean.AlbumRecordCommentBean;
import com.quanevan.meditation.module.media.bean.AudioColumnCommentBean;
import com.quanevan.meditation.module.media.bean.AudioColumnRecordCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用评论model
 */
public class CommentItem {

    /**
     * Each field holds the value the bean returned at conversion time, so later changes to a
     * source bean do not reach an existing item.
     */
    private String photoUrl;
    private String nickname;
    private String content;
    private String createdAt;
    private long id;
    private long userId;

    public static List<CommentItem> fromAlbumRecords(List<AlbumRecordCommentBean> albumRecords) {
        // The list is sized to the input, so a null list throws here and an empty one yields an
        // empty result.
        List<CommentItem> list = new ArrayList<>(albumRecords.size());
        for (AlbumRecordCommentBean bean : albumRecords) {
            CommentItem comment = new CommentItem();
            // Only this factory copies the id, and album-record beans supply their time text
            // through getCreatedStr instead of getCreatedAt.
            comment.setId(bean.getId());
            comment.setNickname(bean.getNickname());
            comment.setPhotoUrl(bean.getPhotoUrl());
            comment.setUserId(bean.getUserId());
            comment.setContent(bean.getContent());
            comment.setCreatedAt(bean.getCreatedStr());
            list.add(comment);
        }
        return list;
    }

    public static List<CommentItem> fromColumnComments(List<AudioColumnCommentBean> albumComments) {
        // There is no setId call here, so every item from this factory keeps id 0 and cannot be
        // told apart by id.
        List<CommentItem> list = new ArrayList<>(albumComments.size());
        for (AudioColumnCommentBean bean : albumComments) {
            CommentItem comment = new CommentItem();
            comment.setNickname(bean.getNickname());
            comment.setPhotoUrl(bean.getPhotoUrl());
            comment.setUserId(bean.getUserId());
            comment.setContent(bean.getContent());
            comment.setCreatedAt(bean.getCreatedAt());
            list.add(comment);
        }
        return list;
    }

    public static List<CommentItem> fromColumnRecords(List<AudioColumnRecordCommentBean> albumRecordComments) {
        // The field copy matches fromColumnComments but reads AudioColumnRecordCommentBean, and id
        // again stays 0.
        List<CommentItem> list = new ArrayList<>(albumRecordComments.size());
        for (AudioColumnRecordCommentBean bean : albumRecordComments) {
            CommentItem comment = new CommentItem();
            comment.setNickname(bean.getNickname());
            comment.setPhotoUrl(bean.getPhotoUrl());
            comment.setUserId(bean.getUserId());
            comment.setContent(bean.getContent());
            comment.setCreatedAt(bean.getCreatedAt());
            list.add(comment);
        }
        return list;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns 0 for items built by fromColumnComments or fromColumnRecords, since neither of them
     * sets it.
     */
    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public long getUserId() {
        return userId;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
