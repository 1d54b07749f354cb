/*
 * Connects a PermissionRequireDialog to its layout. The title and content views are looked up and
 * type-checked, and the two button views also get debounced click listeners that forward to
 * onViewClicked. unbind can run once; it clears the four view fields on the dialog and removes the
 * two listeners.
 */
package com.quanevan.meditation.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PermissionRequireDialog_ViewBinding implements Unbinder {
  private PermissionRequireDialog target;

  /**
   * Held only so unbind can detach the listener from this view.
   */
  private View btnFunction1View;

  private View btnFunction2View;

  @UiThread
  public PermissionRequireDialog_ViewBinding(PermissionRequireDialog target) {
    // Searches the window's decor view, so the dialog's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionRequireDialog_ViewBinding(final PermissionRequireDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_function_1, "field 'btnFunction1' and method 'onViewClicked'");
    target.btnFunction1 = Utils.castView(view, R.id.btn_function_1, "field 'btnFunction1'", TextView.class);
    btnFunction1View = view;
    // Taps that arrive while an earlier click is being debounced are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_function_2, "field 'btnFunction2' and method 'onViewClicked'");
    target.btnFunction2 = Utils.castView(view, R.id.btn_function_2, "field 'btnFunction2'", TextView.class);
    btnFunction2View = view;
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
    PermissionRequireDialog target = this.target;
    // Guards against a second unbind, which would otherwise touch views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.btnFunction1 = null;
    target.btnFunction2 = null;

    btnFunction1View.setOnClickListener(null);
    btnFunction1View = null;
    btnFunction2View.setOnClickListener(null);
    btnFunction2View = null;
  }
}
