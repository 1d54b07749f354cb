/*
 * Wires four views of JournalDetailActivity — img_back, btn_share, img_chat and ll_mentor_info —
 * so that a click on any of them calls target.onViewClicked with the clicked view. The activity
 * tells the four apart by that view. Each view is kept in a field so that unbind can remove its
 * listener. unbind may be called only once.
 */
package com.quanevan.meditation.module.index.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class JournalDetailActivity_ViewBinding implements Unbinder {
  private JournalDetailActivity target;

  /**
   * The four view fields exist only so that unbind can detach the listeners; the activity itself
   * gets no references to these views.
   */
  private View imgBack;

  private View btnShare;

  private View imgChat;

  private View llMentorInfo;

  @UiThread
  public JournalDetailActivity_ViewBinding(JournalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JournalDetailActivity_ViewBinding(final JournalDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, so every one of the four views
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBack = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick forwards the click
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    btnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_chat, "method 'onViewClicked'");
    imgChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mentor_info, "method 'onViewClicked'");
    llMentorInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops later clicks from reaching an activity that no longer has
    // bindings.
    imgBack.setOnClickListener(null);
    imgBack = null;
    btnShare.setOnClickListener(null);
    btnShare = null;
    imgChat.setOnClickListener(null);
    imgChat = null;
    llMentorInfo.setOnClickListener(null);
    llMentorInfo = null;
  }
}
