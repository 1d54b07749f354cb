/*
 * Binds IndexBaseFragment's pager, tab strip and container fields, and routes its search and
 * customer-service buttons to onClick. The constructor fills the fields and keeps the two button
 * views so unbind can detach their listeners. unbind nulls everything and may run only once.
 */
package com.quanevan.meditation.module.index.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IndexBaseFragment_ViewBinding implements Unbinder {
  private IndexBaseFragment target;

  private View searchButton;

  private View customerButton;

  @UiThread
  public IndexBaseFragment_ViewBinding(final IndexBaseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a mismatched layout fails at bind time.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SlidingTabLayout.class);
    target.llIndexContainer = Utils.findRequiredViewAsType(source, R.id.ll_index_container, "field 'llIndexContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    searchButton = view;
    // The debouncing listener drops clicks that come in before the previous click has been
    // handled, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer, "method 'onClick'");
    customerButton = view;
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
    // Copied to a local because this.target is cleared before the fragment's fields are nulled
    // through it.
    IndexBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tab_layout = null;
    target.llIndexContainer = null;

    // Detaching the listeners drops the anonymous classes' hold on the fragment.
    searchButton.setOnClickListener(null);
    searchButton = null;
    customerButton.setOnClickListener(null);
    customerButton = null;
  }
}
