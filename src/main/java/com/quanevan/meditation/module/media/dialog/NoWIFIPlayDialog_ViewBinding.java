/*
 * Connects the dialog's cancel and play buttons to onViewClicked through debouncing click
 * listeners, and undoes that wiring on unbind. The one-argument constructor searches the dialog
 * window's decor view, so the dialog's content must already be in place when binding runs.
 */
package com.quanevan.meditation.module.media.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class NoWIFIPlayDialog_ViewBinding implements Unbinder {
  private NoWIFIPlayDialog target;

  private View cancelButton;

  private View playButton;

  @UiThread
  public NoWIFIPlayDialog_ViewBinding(NoWIFIPlayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoWIFIPlayDialog_ViewBinding(final NoWIFIPlayDialog target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws if the id is absent from source; the string names this binding in
    // that error message.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    this.cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "method 'onViewClicked'");
    this.playButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoWIFIPlayDialog target = this.target;
    // Unbind works only once, because the first call nulls target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    // Each listener is cleared before its view reference is dropped, so the buttons no longer call
    // into the dialog.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    playButton.setOnClickListener(null);
    playButton = null;
  }
}
