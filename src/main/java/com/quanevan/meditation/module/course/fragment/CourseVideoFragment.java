/*
 * Sets up the course player from a CourseInfoBean. For a type 3 track that has not been bought, it
 * shows a toast and posts the course_need_pay event instead. Every Jzvd player is released
 * whenever the fragment pauses.
 */
package com.quanevan.meditation.module.course.fragment;

import com.bumptech.glide.Glide;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.course.bean.CourseInfoBean;
import com.quanevan.meditation.module.course.view.MyJzvdStd;

import app.base.BaseFragment;
import app.event.EventBusHelper;
import app.ui.toast.ToastManager;
import cn.jzvd.Jzvd;

/**
 * Plays a course track's video. A paid track (type 3) not bought is not set up.
 */
public class CourseVideoFragment extends BaseFragment {

    public MyJzvdStd jZVideo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_video;
    }

    public void bindCourse(CourseInfoBean data) {
        // Both conditions must hold to block playback. An unbought track of another type, or a
        // bought type 3 track, is set up normally.
        if (data.getType() == 3 && !data.isBuy()) {
            ToastManager.getInstance().show("需要购买后才能观看~");
            EventBusHelper.postEmptyEvent("course_need_pay");
            return;
        }
        jZVideo.setUp(data.getVideoFile(), data.getName());
        // The cover goes into the player's poster image. Glide.with(this) ties the load to this
        // fragment's lifecycle.
        Glide.with(this).load(data.getVideoCover()).into(jZVideo.posterImageView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // releaseAllVideos is a static Jzvd call, so it releases whichever player is current, not
        // only jZVideo.
        Jzvd.releaseAllVideos();
    }
}
