/*
 * Binds the course-give screen by finding three label views, the pager and two underline views in
 * the window and storing them on the activity. Clicks on the three labels go to onViewClicked.
 * unbind clears those fields, detaches the three listeners, and works only once per binding.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableViewPager;
import com.quanevan.meditation.view.tui.TUITextView;
import com.quanevan.meditation.view.tui.TUIView;

public class CourseGiveActivity_ViewBinding implements Unbinder {
  private CourseGiveActivity target;

  /**
   * Holds the view behind tabMessage so unbind can detach its listener after the field is nulled.
   */
  private View tabMessageView;

  private View tabDynamicView;

  private View btnExchangeView;

  /**
   * Uses the window decor view as the search root, so the content view must already be set.
   */
  @UiThread
  public CourseGiveActivity_ViewBinding(CourseGiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseGiveActivity_ViewBinding(final CourseGiveActivity target, View source) {
    this.target = target;

    View view;
    // This lookup is required and fails with this description if the layout lacks the id; the same
    // view then fills the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.tab_message, "field 'tabMessage' and method 'onViewClicked'");
    target.tabMessage = Utils.castView(view, R.id.tab_message, "field 'tabMessage'", TUITextView.class);
    tabMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_dynamic, "field 'tabDynamic' and method 'onViewClicked'");
    target.tabDynamic = Utils.castView(view, R.id.tab_dynamic, "field 'tabDynamic'", TUITextView.class);
    tabDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The btn_exchange view is stored in the field btnFindCustomer, and the description uses that
    // field name so a failure names it.
    view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'btnFindCustomer' and method 'onViewClicked'");
    target.btnFindCustomer = Utils.castView(view, R.id.btn_exchange, "field 'btnFindCustomer'", TUITextView.class);
    btnExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", DisableViewPager.class);
    // R.id.line fills line1, while R.id.line2 fills line2.
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line, "field 'line1'", TUIView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TUIView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseGiveActivity target = this.target;
    // Rejects a second unbind because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMessage = null;
    target.tabDynamic = null;
    target.btnFindCustomer = null;
    target.viewpager = null;
    target.line1 = null;
    target.line2 = null;

    // Removing the listeners drops their references to the activity, which they hold through the
    // final target parameter.
    tabMessageView.setOnClickListener(null);
    tabMessageView = null;
    tabDynamicView.setOnClickListener(null);
    tabDynamicView = null;
    btnExchangeView.setOnClickListener(null);
    btnExchangeView = null;
  }
}
