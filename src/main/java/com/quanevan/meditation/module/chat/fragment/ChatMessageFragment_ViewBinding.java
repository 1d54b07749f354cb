package com.quanevan.meditation.module.chat.fragment;

import android.view.View;
import android.widget.LinearLayout;

import b.b.i_2;
import b.b.w0;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import d.c.c_2;
import d.c.g_2;

public class ChatMessageFragment_ViewBinding implements Unbinder {
  private ChatMessageFragment target;

  private View imgOpenView;

  private View imgDelView;

  @w0
  public ChatMessageFragment_ViewBinding(final ChatMessageFragment target, View source) {
    this.target = target;

    target.recyclerContent = g_2.f(source, R.id.recycler_content, "field 'recyclerContent'", DisableRecyclerView.class);
    target.swipeLayout = g_2.f(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.llMessagePre = g_2.f(source, R.id.ll_message_pre, "field 'llMessagePre'", LinearLayout.class);
    View view;
    view = g_2.e(source, R.id.img_open, "method 'onClick'");
    imgOpenView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = g_2.e(source, R.id.img_del, "method 'onClick'");
    imgDelView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @i_2
  public void a() {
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
