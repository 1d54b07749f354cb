/*
 * Binds PourChatRoomTRTCActivity's views. The peer's avatar and name, the tip and timer text, the
 * action button container and the low-balance container go into the activity's fields. The zoom
 * and add views route debounced clicks to onClicked. Unlike the Agora room binding, zoom is only a
 * click target here and no video containers are looked up. unbind clears everything once and
 * throws on a second call.
 */
package com.quanevan.meditation.module.pour.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.widget.PourRoomActionButtonContainer;
import com.quanevan.meditation.view.PFMTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PourChatRoomTRTCActivity_ViewBinding implements Unbinder {
  private PourChatRoomTRTCActivity target;

  private View viewImgZoom;

  private View viewTvAdd;

  @UiThread
  public PourChatRoomTRTCActivity_ViewBinding(PourChatRoomTRTCActivity target) {
    // The decor view is the root, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PourChatRoomTRTCActivity_ViewBinding(final PourChatRoomTRTCActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type, and the message
    // names the field.
    target.otherAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'otherAvatar'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", PFMTextView.class);
    target.roomTip = Utils.findRequiredViewAsType(source, R.id.room_tip, "field 'roomTip'", AppCompatTextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", PFMTextView.class);
    target.roomActionBtnContainer = Utils.findRequiredViewAsType(source, R.id.room_action_btn_container, "field 'roomActionBtnContainer'", PourRoomActionButtonContainer.class);
    target.llBalanceLessContainer = Utils.findRequiredViewAsType(source, R.id.ll_balance_less_container, "field 'llBalanceLessContainer'", LinearLayout.class);
    // Zoom is not stored on the activity; the view is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.img_zoom, "method 'onClicked'");
    viewImgZoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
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
    PourChatRoomTRTCActivity target = this.target;
    // Clearing target first makes a second unbind fail at once rather than touch views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherAvatar = null;
    target.nickname = null;
    target.roomTip = null;
    target.tvTimer = null;
    target.roomActionBtnContainer = null;
    target.llBalanceLessContainer = null;

    // Detaching both listeners releases the references to the activity that they capture.
    viewImgZoom.setOnClickListener(null);
    viewImgZoom = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
