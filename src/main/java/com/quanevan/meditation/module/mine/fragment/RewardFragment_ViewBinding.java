/*
 * Connects a RewardFragment to its inflated views. The constructor looks up btn_days and
 * recycler_content in source, stores them in the fragment's public fields and routes button clicks
 * to onViewClicked. unbind undoes all of this and may run only once per instance.
 */
package com.quanevan.meditation.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUITextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RewardFragment_ViewBinding implements Unbinder {
  private RewardFragment target;

  /**
   * Kept so that unbind can remove the click listener after the fragment reference has been
   * cleared.
   */
  private View btnDaysView;

  @UiThread
  public RewardFragment_ViewBinding(final RewardFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.btn_days, "field 'btnDays' and method 'onViewClicked'");
    target.btnDays = Utils.castView(view, R.id.btn_days, "field 'btnDays'", TUITextView.class);
    btnDaysView = view;
    // The debouncing listener ignores taps that arrive right after an accepted one, so a double
    // tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardFragment target = this.target;
    // A second unbind fails immediately instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding its views after they are released.
    target.btnDays = null;
    target.recyclerContent = null;

    btnDaysView.setOnClickListener(null);
    btnDaysView = null;
  }
}
