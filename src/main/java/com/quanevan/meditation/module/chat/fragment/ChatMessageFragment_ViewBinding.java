package com.quanevan.meditation.module.chat.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatMessageFragment_ViewBinding implements Unbinder {
  private ChatMessageFragment target;

  private View imgOpenView;

  private View imgDelView;

  @UiThread
  public ChatMessageFragment_ViewBinding(final ChatMessageFragment target, View source) {
    this.target = target;

    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", DisableRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.llMessagePre = Utils.findRequiredViewAsType(source, R.id.ll_message_pre, "field 'llMessagePre'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_open, "method 'onClick'");
    imgOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_del, "method 'onClick'");
    imgDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;
    target.swipeLayout = null;
    target.llMessagePre = null;

    imgOpenView.setOnClickListener(null);
    imgOpenView = null;
    imgDelView.setOnClickListener(null);
    imgDelView = null;
  }
}
