/*
 * Binds the views of a video chat room screen onto fields of ChatRoomTRTCActivity and wires the
 * zoom image's clicks to its onClicked method. The two-argument constructor looks up each view by
 * id under a root view. unbind later clears those fields and the click listener, so the binding
 * stops reaching into the screen after teardown. unbind may run only once per binding.
 */
package com.quanevan.meditation.module.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.widget.AgoraRoomActionButtonContainer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatRoomTRTCActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private ChatRoomTRTCActivity target;

  /**
   * Kept so unbind can remove the click listener from the zoom view.
   */
  private View clickView;

  @UiThread
  public ChatRoomTRTCActivity_ViewBinding(ChatRoomTRTCActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomTRTCActivity_ViewBinding(final ChatRoomTRTCActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_zoom, "field 'imgZoom' and method 'onClicked'");
    target.imgZoom = Utils.castView(view, R.id.img_zoom, "field 'imgZoom'", ImageView.class);
    clickView = view;
    // The debouncing listener drops taps that come too soon after one it has just handled, so a
    // double tap does not run onClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicked();
      }
    });
    // Each lookup also checks the view's type and fails with the quoted field name if the layout
    // holds a different class.
    target.tvNoResponse = Utils.findRequiredViewAsType(source, R.id.tv_no_response, "field 'tvNoResponse'", TextView.class);
    target.mLocalView = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'mLocalView'", TXCloudVideoView.class);
    target.mRemoteView = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'mRemoteView'", TXCloudVideoView.class);
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_container, "field 'bgImage'", AppCompatImageView.class);
    target.otherAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'otherAvatar'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", AppCompatTextView.class);
    target.roomTip = Utils.findRequiredViewAsType(source, R.id.room_tip, "field 'roomTip'", AppCompatTextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", AppCompatTextView.class);
    target.roomActionBtnContainer = Utils.findRequiredViewAsType(source, R.id.room_action_btn_container, "field 'roomActionBtnContainer'", AgoraRoomActionButtonContainer.class);
    target.llVideoContainer = Utils.findRequiredViewAsType(source, R.id.rl_video_container, "field 'llVideoContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomTRTCActivity target = this.target;
    // A second unbind call fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgZoom = null;
    target.tvNoResponse = null;
    target.mLocalView = null;
    target.mRemoteView = null;
    target.bgImage = null;
    target.otherAvatar = null;
    target.nickname = null;
    target.roomTip = null;
    target.tvTimer = null;
    target.roomActionBtnContainer = null;
    target.llVideoContainer = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
