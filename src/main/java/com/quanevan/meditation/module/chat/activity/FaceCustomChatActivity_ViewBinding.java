/*
 * Adds click wiring to the base chat screen's bindings for the back button, the more button and
 * the more text, each sent to FaceCustomChatActivity.onViewClicked with the tapped view. unbind
 * removes these three listeners before the parent clears its own bindings.
 */
package com.quanevan.meditation.module.chat.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class FaceCustomChatActivity_ViewBinding extends BaseChatActivity_ViewBinding {
  /**
   * Separate from the parent binding's own target field; null here marks this level as already
   * unbound.
   */
  private FaceCustomChatActivity target;

  private View btnBackView;

  private View btnMoreView;

  private View tvMoreView;

  @UiThread
  public FaceCustomChatActivity_ViewBinding(FaceCustomChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceCustomChatActivity_ViewBinding(final FaceCustomChatActivity target, View source) {
    // The parent binds its views first, so fields such as the more button are set before this
    // class adds its listeners.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The tapped view is passed on so onViewClicked can branch on its id.
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onViewClicked'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;

    // Runs last, after this class has released its listeners; the parent makes its own
    // already-cleared check.
    super.unbind();
  }
}
