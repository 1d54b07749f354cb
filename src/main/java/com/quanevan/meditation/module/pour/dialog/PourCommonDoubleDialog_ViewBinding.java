/*
 * Fills PourCommonDoubleDialog's @BindView fields from its layout and routes clicks on both
 * buttons and the close icon to its onClicked. The constructor looks up each required view under a
 * root view, casts it into the dialog's field, and installs a debouncing click listener. unbind
 * undoes all of this and may run only once per binding.
 */
package com.quanevan.meditation.module.pour.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUITextView;

public class PourCommonDoubleDialog_ViewBinding implements Unbinder {
  private PourCommonDoubleDialog target;

  private View btn1View, btn2View, dismissView;

  @UiThread
  public PourCommonDoubleDialog_ViewBinding(PourCommonDoubleDialog dialog) {
    // Uses the dialog window's decor view as the root, so the dialog's content must already be set
    // when this runs or the lookups fail.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public PourCommonDoubleDialog_ViewBinding(PourCommonDoubleDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the text
    // only names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", PFMTextView.class);
    target.tvDesc=Utils.findRequiredViewAsType(source,R.id.tv_desc,"field 'tvDesc'", TextView.class);
    target.imgShow=Utils.findRequiredViewAsType(source,R.id.img_show,"field 'imgShow'", ImageView.class);
    // The button views are also kept here so unbind can remove their listeners; the close icon has
    // no field on the dialog and is kept only as dismissView.
    btn1View=Utils.findRequiredView(source,R.id.tv_btn1,"field 'tvBtn1' and method 'onClicked'");
    target.tvBtn1=Utils.castView(btn1View,R.id.tv_btn1,"field 'tvBtn1'", TUITextView.class);
    // DebouncingOnClickListener ignores further bound clicks until it re-enables itself on the
    // main looper, so a quick double tap calls onClicked once.
    btn1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    btn2View=Utils.findRequiredView(source,R.id.tv_btn2,"field 'tvBtn2' and method 'onClicked'");
    target.tvBtn2=Utils.castView(btn2View,R.id.tv_btn2,"field 'tvBtn2'", TUITextView.class);
    btn2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    dismissView=Utils.findRequiredView(source,R.id.img_dismiss,"method 'onClicked'");
    dismissView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PourCommonDoubleDialog t = this.target;
    // target is nulled below, so a second unbind reaches this check and throws.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Clearing the dialog's view fields drops its references to the layout.
    t.tvTitle = null;
    t.tvDesc = null;
    t.imgShow = null;
    t.tvBtn1 = null;
    t.tvBtn2 = null;

    // Removing the listeners releases the anonymous classes, which hold target.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
