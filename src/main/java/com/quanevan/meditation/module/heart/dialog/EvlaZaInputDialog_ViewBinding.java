/*
 * Hooks the emoji and send buttons of an EvlaZaInputDialog to its onViewClicked(View) handler
 * through debounced click listeners, and removes those listeners in unbind.
 */
package com.quanevan.meditation.module.heart.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class EvlaZaInputDialog_ViewBinding implements Unbinder {
  private EvlaZaInputDialog target;

  private View btnEmojiView;

  private View btnSendView;

  @UiThread
  public EvlaZaInputDialog_ViewBinding(EvlaZaInputDialog target) {
    // Looks up views in the dialog window's decor view, so the dialog must already have a window
    // when this runs on the UI thread.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvlaZaInputDialog_ViewBinding(final EvlaZaInputDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no btn_emoji; the string names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.btn_emoji, "method 'onViewClicked'");
    btnEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind call throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnEmojiView.setOnClickListener(null);
    btnEmojiView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
