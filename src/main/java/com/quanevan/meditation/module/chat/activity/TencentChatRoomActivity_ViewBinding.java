/*
 * Connects a chat room activity to its layout: eleven views are looked up and assigned to the
 * activity's fields, and the zoom image also gets a click listener that calls the activity's
 * onClicked. Construction must happen after the content view exists, because the one-argument
 * constructor searches the window's decor view. Unbind reverses everything by nulling each of the
 * eleven fields and detaching the listener, and it may be called only once.
 */
package com.quanevan.meditation.module.chat.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.widget.AgoraRoomActionButtonContainer;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class TencentChatRoomActivity_ViewBinding implements Unbinder {
    private TencentChatRoomActivity target;

    /**
     * Keeps the raw zoom view so unbind can still remove its click listener after the typed field
     * on the activity has been cleared.
     */
    private View imgZoomView;

    @UiThread
    public TencentChatRoomActivity_ViewBinding(TencentChatRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous click listener below can capture it.
     */
    @UiThread
    public TencentChatRoomActivity_ViewBinding(final TencentChatRoomActivity target, View source) {
        this.target = target;

        View view;
        // Fetched untyped first so the same reference can be cast into the field and also kept for
        // the listener; the description names both uses so an error message explains why the view
        // is required.
        view = Utils.findRequiredView(source, R.id.img_zoom, "field 'imgZoom' and method 'onClicked'");
        target.imgZoom = Utils.castView(view, R.id.img_zoom, "field 'imgZoom'", ImageView.class);
        imgZoomView = view;
        // The debouncing listener drops a click that arrives before it re-enables itself on the
        // main thread, so one quick double tap does not run onClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicked();
            }
        });
        // Each remaining lookup throws if the id is absent from the layout or the view is not of
        // the given class, so a layout change must keep these ids and types.
        target.mLocalContainer = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'mLocalContainer'", FrameLayout.class);
        target.mRemoteContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'mRemoteContainer'", RelativeLayout.class);
        target.rlSelfContainer = Utils.findRequiredViewAsType(source, R.id.rl_self_container, "field 'rlSelfContainer'", RelativeLayout.class);
        target.flLoadingContainer = Utils.findRequiredViewAsType(source, R.id.fl_loading_container, "field 'flLoadingContainer'", FrameLayout.class);
        target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_container, "field 'bgImage'", AppCompatImageView.class);
        target.otherAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'otherAvatar'", CircleImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", AppCompatTextView.class);
        target.roomTip = Utils.findRequiredViewAsType(source, R.id.room_tip, "field 'roomTip'", AppCompatTextView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", AppCompatTextView.class);
        target.roomActionBtnContainer = Utils.findRequiredViewAsType(source, R.id.room_action_btn_container, "field 'roomActionBtnContainer'", AgoraRoomActionButtonContainer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TencentChatRoomActivity target = this.target;
        // A second unbind throws here, which also keeps the listener removal below from running on
        // a null imgZoomView.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgZoom = null;
        target.mLocalContainer = null;
        target.mRemoteContainer = null;
        target.rlSelfContainer = null;
        target.flLoadingContainer = null;
        target.bgImage = null;
        target.otherAvatar = null;
        target.nickname = null;
        target.roomTip = null;
        target.tvTimer = null;
        target.roomActionBtnContainer = null;

        // Detaching the listener removes its reference to the activity, so the view no longer
        // keeps the activity reachable.
        imgZoomView.setOnClickListener(null);
        imgZoomView = null;
    }
}
