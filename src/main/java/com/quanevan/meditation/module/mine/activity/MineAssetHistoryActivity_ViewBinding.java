/*
 * Binds the asset history screen's views onto the activity's fields and sends clicks on the days
 * button to its no-argument onViewClicked. The one-argument constructor looks views up in the
 * window's decor view, and the two-argument one looks them up under any root it is given. unbind
 * may run only once; afterwards the activity's bound fields are null and the days button has no
 * click listener.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.view.tui.TUITextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineAssetHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here means the bindings are already cleared.
   */
  private MineAssetHistoryActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's btnDays field has been
   * nulled.
   */
  private View btnDaysView;

  @UiThread
  public MineAssetHistoryActivity_ViewBinding(MineAssetHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAssetHistoryActivity_ViewBinding(final MineAssetHistoryActivity target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleToolBar.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", PFMTextView.class);
    View view;
    // The lookup throws if the id is absent, so a layout without btn_days fails while binding, not
    // at the first click.
    view = Utils.findRequiredView(source, R.id.btn_days, "field 'btnDays' and method 'onViewClicked'");
    target.btnDays = Utils.castView(view, R.id.btn_days, "field 'btnDays'", TUITextView.class);
    btnDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAssetHistoryActivity target = this.target;
    // A second unbind call throws here instead of working on cleared state.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.tvIncome = null;
    target.btnDays = null;
    target.recyclerContent = null;
    target.swipeLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btnDaysView.setOnClickListener(null);
    btnDaysView = null;
  }
}
