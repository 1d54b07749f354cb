/*
 * Binds PourCommonDialog's title, message, image and button fields, and routes the button and the
 * close view to onClicked through debouncing listeners. Every view is looked up under the dialog
 * window's decor view. The button is both a field and a click target, so it is found once, cast to
 * its type and kept for unbind. unbind nulls all four fields and both listeners, and throws if it
 * runs twice.
 */
package com.quanevan.meditation.module.pour.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUITextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PourCommonDialog_ViewBinding implements Unbinder {
  private PourCommonDialog target;

  private View confirmView;

  private View dismissView;

  @UiThread
  public PourCommonDialog_ViewBinding(PourCommonDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PourCommonDialog_ViewBinding(final PourCommonDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvTitle'", PFMTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.imgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'imgShow'", ImageView.class);
    View view;
    // The button is found as a plain View first, so the same view can be cast for the field and
    // also given the click listener; castView throws if it is not a TUITextView.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TUITextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dismiss, "method 'onClicked'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    PourCommonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.imgShow = null;
    target.tvBtn = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
