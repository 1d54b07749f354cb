/*
 * Connects ExchangeSucDialog's img_del view to that dialog's no-argument onClick, and unbind
 * detaches the listener again. The one-argument constructor finds the view in the dialog window's
 * decor view.
 */
package com.quanevan.meditation.module.mine.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class ExchangeSucDialog_ViewBinding implements Unbinder {
  private ExchangeSucDialog target;

  private View viewDelete;

  @UiThread
  public ExchangeSucDialog_ViewBinding(ExchangeSucDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeSucDialog_ViewBinding(final ExchangeSucDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup, so binding fails at once if the layout has no img_del; the tapped View is
    // not passed on.
    view = Utils.findRequiredView(source, R.id.img_del, "method 'onClick'");
    viewDelete = view;
    // The debounce stops a quick double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Repeating unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
