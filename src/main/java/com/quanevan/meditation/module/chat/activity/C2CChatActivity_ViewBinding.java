/*
 * Adds the click bindings for C2CChatActivity on top of the base view bindings. The back, more and
 * tv_more views all call onViewClicked, which tells them apart by id.
 */
package com.quanevan.meditation.module.chat.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class C2CChatActivity_ViewBinding extends BaseChatActivity_ViewBinding {
  /**
   * This is kept apart from the base class's target so each level can check and clear its own
   * binding.
   */
  private C2CChatActivity target2;

  private View backButton;

  private View moreButton;

  private View tvMoreButton;

  @UiThread
  public C2CChatActivity_ViewBinding(C2CChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public C2CChatActivity_ViewBinding(C2CChatActivity target, View source) {
    // The base constructor binds the shared view fields before the listeners here are set.
    super(target, source);

    this.target2 = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backButton = view;
    // ButterKnife's debouncing listener drops repeat clicks that land before its reset runs, so a
    // quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onViewClicked'");
    moreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    tvMoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws here, before any listener is touched.
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    target2 = null;

    backButton.setOnClickListener(null);
    backButton = null;
    moreButton.setOnClickListener(null);
    moreButton = null;
    tvMoreButton.setOnClickListener(null);
    tvMoreButton = null;

    // Listeners are cleared first; then super.unbind nulls the base fields and the base target.
    super.unbind();
  }
}
