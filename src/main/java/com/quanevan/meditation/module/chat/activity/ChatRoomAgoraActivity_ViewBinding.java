/*
 * Binds ChatRoomAgoraActivity's eleven view fields, from the local and remote video containers to
 * the timer and the action button row, and wires the zoom image's clicks to onClicked. Unbinding
 * nulls every field and removes that one listener. It is marked CallSuper, so any overriding
 * unbind must call it.
 */
package com.quanevan.meditation.module.chat.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.widget.AgoraRoomActionButtonContainer;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatRoomAgoraActivity_ViewBinding implements Unbinder {
  private ChatRoomAgoraActivity target;

  private View imgZoomButton;

  @UiThread
  public ChatRoomAgoraActivity_ViewBinding(ChatRoomAgoraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomAgoraActivity_ViewBinding(ChatRoomAgoraActivity target, View source) {
    this.target = target;

    View view;
    // img_zoom is both a field and a click target, so it is looked up once with findRequiredView
    // and then cast, not looked up twice.
    view = Utils.findRequiredView(source, R.id.img_zoom, "field 'imgZoom' and method 'onClicked'");
    // castView throws if the found view is not an ImageView.
    target.imgZoom = Utils.castView(view, R.id.img_zoom, "field 'imgZoom'", ImageView.class);
    imgZoomButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onClicked takes no arguments, so the clicked view is dropped.
        target.onClicked();
      }
    });
    // In the layout, the local container must be a FrameLayout and the remote one a
    // RelativeLayout, or binding throws.
    target.mLocalContainer = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'mLocalContainer'", FrameLayout.class);
    target.mRemoteContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'mRemoteContainer'", RelativeLayout.class);
    target.rlSelfContainer = Utils.findRequiredViewAsType(source, R.id.rl_self_container, "field 'rlSelfContainer'", RelativeLayout.class);
    target.flLoadingContainer = Utils.findRequiredViewAsType(source, R.id.fl_loading_container, "field 'flLoadingContainer'", FrameLayout.class);
    // The id bg_container is bound to the bgImage field as an AppCompatImageView.
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_container, "field 'bgImage'", AppCompatImageView.class);
    target.otherAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'otherAvatar'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", AppCompatTextView.class);
    target.roomTip = Utils.findRequiredViewAsType(source, R.id.room_tip, "field 'roomTip'", AppCompatTextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", AppCompatTextView.class);
    // The app's own AgoraRoomActionButtonContainer widget must be the view at this id.
    target.roomActionBtnContainer = Utils.findRequiredViewAsType(source, R.id.room_action_btn_container, "field 'roomActionBtnContainer'", AgoraRoomActionButtonContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomAgoraActivity target = this.target;
    // Because target is cleared before the fields, a repeated unbind throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listener stops clicks from reaching the activity after unbind.
    imgZoomButton.setOnClickListener(null);
    imgZoomButton = null;
  }
}
