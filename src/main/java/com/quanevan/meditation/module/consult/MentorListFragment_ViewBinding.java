/*
 * Wires a MentorListFragment to its layout. The two-argument constructor looks up every view by id
 * and stores most of them in the fragment's fields. It sends clicks on fourteen views to the
 * fragment's single onClicked(View) handler, which must tell them apart by the view it receives.
 * Each clickable view is also kept in a field of this class so unbind() can remove its listener.
 * unbind() undoes the binding once, and calling it again throws.
 */
package com.quanevan.meditation.module.consult;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gongwen.marqueen.MarqueeView;
import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.PFTUITextView;
import com.quanevan.meditation.view.tui.TUITextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MentorListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private MentorListFragment target;

  /**
   * References to the clickable views, held only so unbind() can clear their listeners; the reset,
   * confirm, image and customer views have no matching fragment field, so these are their only
   * references here.
   */
  private View etSearchView;

  private View tvSortView;

  private View tvAgeAndSexView;

  private View tvDirectionView;

  private View flDialogContainerView;

  private View tvDialogResetView;

  private View tvDialogConfirmView;

  private View imgGrowthArticleView;

  private View imgOnlineQuestionView;

  private View tvDialogResetSexView;

  private View tvDialogConfirmSexView;

  private View imgMarquee1View;

  private View imgMarquee2View;

  private View tvCustomerView;

  @UiThread
  public MentorListFragment_ViewBinding(MentorListFragment target) {
    // Uses the decor view of target.getWindow() as the root for all id lookups, so every bound id
    // must be somewhere in that window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentorListFragment_ViewBinding(final MentorListFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found first as a plain View, then cast, recorded and
    // given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view has another type, so a layout missing any of these ids fails here rather than later
    // with a null field.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    // The description names both the field and the method so a missing-view error says which
    // binding needed it; castView on the next line checks the type separately.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", TUITextView.class);
    etSearchView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_connect, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onClicked'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", PFTUITextView.class);
    tvSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_age_and_sex, "field 'tvAgeAndSex' and method 'onClicked'");
    target.tvAgeAndSex = Utils.castView(view, R.id.tv_age_and_sex, "field 'tvAgeAndSex'", PFTUITextView.class);
    tvAgeAndSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_direction, "field 'tvDirection' and method 'onClicked'");
    target.tvDirection = Utils.castView(view, R.id.tv_direction, "field 'tvDirection'", PFTUITextView.class);
    tvDirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The dialog container is both a field and a click target, so taps on its area also reach
    // onClicked with this view as the argument.
    view = Utils.findRequiredView(source, R.id.fl_dialog_container, "field 'flDialogContainer' and method 'onClicked'");
    target.flDialogContainer = Utils.castView(view, R.id.fl_dialog_container, "field 'flDialogContainer'", FrameLayout.class);
    flDialogContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // These views are only stored; none of them gets a click listener from this binding.
    target.rvSort = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rvSort'", RecyclerView.class);
    target.llSexAndAge = Utils.findRequiredViewAsType(source, R.id.ll_sex_and_age, "field 'llSexAndAge'", LinearLayout.class);
    target.recycleSex = Utils.findRequiredViewAsType(source, R.id.recycle_sex, "field 'recycleSex'", RecyclerView.class);
    target.recycleAge = Utils.findRequiredViewAsType(source, R.id.recycle_age, "field 'recycleAge'", RecyclerView.class);
    target.llDirection = Utils.findRequiredViewAsType(source, R.id.ll_direction, "field 'llDirection'", LinearLayout.class);
    target.recycleDirection = Utils.findRequiredViewAsType(source, R.id.recycle_direction, "field 'recycleDirection'", RecyclerView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", MarqueeView.class);
    target.llCustomerSay = Utils.findRequiredViewAsType(source, R.id.ll_customer_say, "field 'llCustomerSay'", LinearLayout.class);
    // From here on, views are bound for clicks only: the fragment gets no field for them, and
    // onClicked sees them only as the p0 argument.
    view = Utils.findRequiredView(source, R.id.tv_dialog_reset, "method 'onClicked'");
    tvDialogResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "method 'onClicked'");
    tvDialogConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_growth_article, "method 'onClicked'");
    imgGrowthArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_online_question, "method 'onClicked'");
    imgOnlineQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_reset_sex, "method 'onClicked'");
    tvDialogResetSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm_sex, "method 'onClicked'");
    tvDialogConfirmSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_marquee1, "method 'onClicked'");
    imgMarquee1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_marquee2, "method 'onClicked'");
    imgMarquee2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer, "method 'onClicked'");
    tvCustomerView = view;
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
    // Copied to a local before the field is cleared, so the fragment's fields can still be nulled
    // after this.target becomes null.
    MentorListFragment target = this.target;
    // Guards against a second unbind(); without it the listener fields below would already be null
    // and cause a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the view hierarchy; fragment code
    // that reads them after unbind() will see null.
    target.coordinatorLayout = null;
    target.swipeLayout = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.tvSort = null;
    target.tvAgeAndSex = null;
    target.tvDirection = null;
    target.flDialogContainer = null;
    target.rvSort = null;
    target.llSexAndAge = null;
    target.recycleSex = null;
    target.recycleAge = null;
    target.llDirection = null;
    target.recycleDirection = null;
    target.tvReward = null;
    target.llCustomerSay = null;

    // Each listener is an anonymous class that holds the fragment, so removing it stops the views
    // from keeping the fragment reachable; the view field is then cleared too.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    tvSortView.setOnClickListener(null);
    tvSortView = null;
    tvAgeAndSexView.setOnClickListener(null);
    tvAgeAndSexView = null;
    tvDirectionView.setOnClickListener(null);
    tvDirectionView = null;
    flDialogContainerView.setOnClickListener(null);
    flDialogContainerView = null;
    tvDialogResetView.setOnClickListener(null);
    tvDialogResetView = null;
    tvDialogConfirmView.setOnClickListener(null);
    tvDialogConfirmView = null;
    imgGrowthArticleView.setOnClickListener(null);
    imgGrowthArticleView = null;
    imgOnlineQuestionView.setOnClickListener(null);
    imgOnlineQuestionView = null;
    tvDialogResetSexView.setOnClickListener(null);
    tvDialogResetSexView = null;
    tvDialogConfirmSexView.setOnClickListener(null);
    tvDialogConfirmSexView = null;
    imgMarquee1View.setOnClickListener(null);
    imgMarquee1View = null;
    imgMarquee2View.setOnClickListener(null);
    imgMarquee2View = null;
    tvCustomerView.setOnClickListener(null);
    tvCustomerView = null;
  }
}
