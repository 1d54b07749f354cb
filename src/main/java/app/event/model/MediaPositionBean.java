/*
 * Media description that also carries a playback position. fromMediaBean builds a new instance by
 * copying the twelve listed properties from the source bean, then adds the given position.
 */
package app.event.model;

import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

public class MediaPositionBean extends MediaExtraJsonBean {
    private long position;

    /**
     * The source bean is only read; the returned bean is a separate object holding the copied
     * values.
     */
    public static MediaPositionBean fromMediaBean(MediaExtraJsonBean mediaItem, long position) {
        MediaPositionBean mediaPositionBean = new MediaPositionBean();
        mediaPositionBean.setMediaType(mediaItem.getMediaType());
        mediaPositionBean.setId(mediaItem.getId());
        mediaPositionBean.setParentId(mediaItem.getParentId());
        mediaPositionBean.setTitle(mediaItem.getTitle());
        mediaPositionBean.setParentTitle(mediaItem.getParentTitle());
        mediaPositionBean.setMediaUrl(mediaItem.getMediaUrl());
        mediaPositionBean.setImageUrl(mediaItem.getImageUrl());
        mediaPositionBean.setParentImageUrl(mediaItem.getParentImageUrl());
        mediaPositionBean.setAuthor(mediaItem.getAuthor());
        mediaPositionBean.setAuthorUserId(mediaItem.getAuthorUserId());
        mediaPositionBean.setAuthorUserType(mediaItem.getAuthorUserType());
        mediaPositionBean.setLength(mediaItem.getLength());

        mediaPositionBean.setPosition(position);
        return mediaPositionBean;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
