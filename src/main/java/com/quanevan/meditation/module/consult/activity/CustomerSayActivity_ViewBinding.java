/*
 * Sends clicks on four views to CustomerSayActivity.onClick(View) and keeps each view so unbind()
 * can detach its listener. It assigns no fields on the activity, and unbind() can run only once.
 */
package com.quanevan.meditation.module.consult.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class CustomerSayActivity_ViewBinding implements Unbinder {
  private CustomerSayActivity target;

  /**
   * Held only for unbind(); the activity itself gets no reference to these views from this
   * binding.
   */
  private View tvAllView;

  private View tvDeepView;

  private View tvManView;

  private View tvWomenView;

  @UiThread
  public CustomerSayActivity_ViewBinding(CustomerSayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerSayActivity_ViewBinding(final CustomerSayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if tv_all is absent, so the layout must contain all four ids.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
    tvAllView = view;
    // Debounced: repeat taps are dropped until the listener re-enables itself on the main thread,
    // and onClick must tell the four views apart by p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deep, "method 'onClick'");
    tvDeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_man, "method 'onClick'");
    tvManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_women, "method 'onClick'");
    tvWomenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // There are no target fields to clear, so only the null check and the listener removal are
    // needed; a second call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvDeepView.setOnClickListener(null);
    tvDeepView = null;
    tvManView.setOnClickListener(null);
    tvManView = null;
    tvWomenView.setOnClickListener(null);
    tvWomenView = null;
  }
}
