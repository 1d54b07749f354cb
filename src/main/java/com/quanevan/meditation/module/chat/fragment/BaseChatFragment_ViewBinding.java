/*
 * Binds BaseChatFragment's view fields to views in its layout and clears them again, as a
 * ButterKnife Unbinder. The constructor looks up each view by id in source, checks its type and
 * assigns it to the fragment. unbind nulls the same fields so the fragment drops its view
 * references, and it may run only once per binding.
 */
package com.quanevan.meditation.module.chat.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.view.ChatInputContainer2;
import com.quanevan.meditation.module.chat.view.ChatSoundRecordView;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;

public class BaseChatFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private BaseChatFragment target;

  @UiThread
  public BaseChatFragment_ViewBinding(BaseChatFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", BaseSwipeRefreshLayout.class);
    target.soundRecordView = Utils.findRequiredViewAsType(source, R.id.sound_record_view, "field 'soundRecordView'", ChatSoundRecordView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.chatInputView = Utils.findRequiredViewAsType(source, R.id.chat_input_view, "field 'chatInputView'", ChatInputContainer2.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.rlPourContainer = Utils.findRequiredViewAsType(source, R.id.rl_pour_container, "field 'rlPourContainer'", RelativeLayout.class);
    target.tvPourNumber = Utils.findRequiredViewAsType(source, R.id.tv_pour_number, "field 'tvPourNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseChatFragment target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so views from a destroyed layout are not
    // kept.
    target.recyclerview = null;
    target.swipeLayout = null;
    target.soundRecordView = null;
    target.contentLayout = null;
    target.chatInputView = null;
    target.rootLayout = null;
    target.rlPourContainer = null;
    target.tvPourNumber = null;
  }
}
