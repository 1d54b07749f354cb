/*
 * Wires the close and order views of FreeTalkCountEmptyDialog to its onClick method through
 * debounced listeners, which ignore repeat taps until the main thread runs again. unbind removes
 * both listeners and references, and it throws if it is called a second time.
 */
package com.quanevan.meditation.module.chat.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class FreeTalkCountEmptyDialog_ViewBinding implements Unbinder {
  private FreeTalkCountEmptyDialog target;

  private View viewClose;

  private View tvOrder;

  @UiThread
  public FreeTalkCountEmptyDialog_ViewBinding(FreeTalkCountEmptyDialog target) {
    // Uses the window's decor view, so binding has to happen after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeTalkCountEmptyDialog_ViewBinding(final FreeTalkCountEmptyDialog target, View source) {
    this.target = target;

    View view;
    // Throws when view_close is missing from the layout; the string names onClick in that error.
    view = Utils.findRequiredView(source, R.id.view_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    tvOrder = view;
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
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners releases their references to the dialog held through target.
    viewClose.setOnClickListener(null);
    viewClose = null;
    tvOrder.setOnClickListener(null);
    tvOrder = null;
  }
}
