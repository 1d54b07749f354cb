/*
 * Connects BaseSelectV2Dialog to its layout. The constructor looks up the wheel, the title text
 * view and the cancel and confirm buttons under the given root, and it sends every button tap to
 * onViewClicked. unbind reverses all of this. The one-argument constructor searches the dialog
 * window's decor view.
 */
package com.quanevan.meditation.module.mine.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;
import com.weigan.loopview.LoopView;

public class BaseSelectV2Dialog_ViewBinding implements Unbinder {
  private BaseSelectV2Dialog target;

  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public BaseSelectV2Dialog_ViewBinding(BaseSelectV2Dialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSelectV2Dialog_ViewBinding(final BaseSelectV2Dialog target, View source) {
    this.target = target;

    // Each required lookup throws at bind time if the id is missing or the view has the wrong
    // type, so initViews can use both fields without checks.
    target.loopView = Utils.findRequiredViewAsType(source, R.id.loop_view, "field 'loopView'", LoopView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", PFMTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewCancel = view;
    // Debounced, so taps that arrive in quick succession reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSelectV2Dialog target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loopView = null;
    // Nulls both injected fields on the dialog so they stop referring to the old views.
    target.tvTitle = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
