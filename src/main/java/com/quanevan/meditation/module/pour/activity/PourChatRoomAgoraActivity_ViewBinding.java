/*
 * Binds PourChatRoomAgoraActivity's views into its fields in one pass over the given root. These
 * cover the video and status containers, the peer's avatar and name, the tip and timer text, the
 * action buttons and the low-balance area. The zoom image and the add text get debounced listeners
 * that both call onClicked, which receives the clicked view and tells them apart by id. unbind
 * clears every field and listener, and it can run only once before it throws.
 */
package com.quanevan.meditation.module.pour.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.widget.PourRoomActionButtonContainer;
import com.quanevan.meditation.view.PFMTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PourChatRoomAgoraActivity_ViewBinding implements Unbinder {
  private PourChatRoomAgoraActivity target;

  private View viewImgZoom;

  private View viewTvAdd;

  @UiThread
  public PourChatRoomAgoraActivity_ViewBinding(PourChatRoomAgoraActivity target) {
    // The decor view is the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PourChatRoomAgoraActivity_ViewBinding(final PourChatRoomAgoraActivity target,
      View source) {
    this.target = target;

    View view;
    // The zoom view is both a field and a click target. It is found once, cast to ImageView for
    // the field, and kept as a plain View so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.img_zoom, "field 'imgZoom' and method 'onClicked'");
    // castView throws if the view with this id is not an ImageView, and the quoted text names the
    // field.
    target.imgZoom = Utils.castView(view, R.id.img_zoom, "field 'imgZoom'", ImageView.class);
    viewImgZoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // Local video goes into a FrameLayout and remote video into a RelativeLayout. Each field type
    // must match the layout or the lookup throws.
    target.mLocalContainer = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'mLocalContainer'", FrameLayout.class);
    target.mRemoteContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'mRemoteContainer'", RelativeLayout.class);
    target.rlSelfContainer = Utils.findRequiredViewAsType(source, R.id.rl_self_container, "field 'rlSelfContainer'", RelativeLayout.class);
    target.flLoadingContainer = Utils.findRequiredViewAsType(source, R.id.fl_loading_container, "field 'flLoadingContainer'", FrameLayout.class);
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_container, "field 'bgImage'", AppCompatImageView.class);
    target.otherAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'otherAvatar'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", PFMTextView.class);
    target.roomTip = Utils.findRequiredViewAsType(source, R.id.room_tip, "field 'roomTip'", AppCompatTextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", PFMTextView.class);
    target.roomActionBtnContainer = Utils.findRequiredViewAsType(source, R.id.room_action_btn_container, "field 'roomActionBtnContainer'", PourRoomActionButtonContainer.class);
    target.llBalanceLessContainer = Utils.findRequiredViewAsType(source, R.id.ll_balance_less_container, "field 'llBalanceLessContainer'", LinearLayout.class);
    // The add view is only a click target, so no field is assigned; it is kept only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClicked'");
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PourChatRoomAgoraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    this.target = null;

    // After this, these fields are null, so the activity must not use the views once unbind has
    // run.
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
    target.llBalanceLessContainer = null;

    // Removing both listeners releases the references to the activity that they captured.
    viewImgZoom.setOnClickListener(null);
    viewImgZoom = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
