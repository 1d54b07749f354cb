/*
 * Binds the bank card screen's views onto the activity's fields and sends clicks on three views to
 * onViewClicked(View), which tells them apart by id. Two of the clickable views are also stored in
 * activity fields; btn_unbind is bound for clicks only. The one-argument constructor searches the
 * window's decor view. unbind nulls every bound field, removes all three listeners and may run
 * only once.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUITextView;

public class MineBankcardActivity_ViewBinding implements Unbinder {
  private MineBankcardActivity target;

  /**
   * These three references are kept so unbind can remove the listeners. btnUnbindView is the only
   * reference held to btn_unbind.
   */
  private View btnBindView;

  private View imgBindView;

  private View btnUnbindView;

  @UiThread
  public MineBankcardActivity_ViewBinding(MineBankcardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineBankcardActivity_ViewBinding(final MineBankcardActivity target, View source) {
    this.target = target;

    target.bankcardNullLayout = Utils.findRequiredViewAsType(source, R.id.bankcard_null_layout, "field 'bankcardNullLayout'", LinearLayout.class);
    target.bankcardImage = Utils.findRequiredViewAsType(source, R.id.bankcard_image, "field 'bankcardImage'", AppCompatImageView.class);
    target.bankcardName = Utils.findRequiredViewAsType(source, R.id.bankcard_name, "field 'bankcardName'", AppCompatTextView.class);
    target.bankcardCodeEnd = Utils.findRequiredViewAsType(source, R.id.bankcard_code_end, "field 'bankcardCodeEnd'", AppCompatTextView.class);
    target.bankcardLayout = Utils.findRequiredViewAsType(source, R.id.bankcard_layout, "field 'bankcardLayout'", LinearLayout.class);
    View view;
    // The lookup throws if the id is missing, and castView then throws if the view is not a
    // TUITextView.
    view = Utils.findRequiredView(source, R.id.btn_bind_function, "field 'btnBindFunction' and method 'onViewClicked'");
    target.btnBindFunction = Utils.castView(view, R.id.btn_bind_function, "field 'btnBindFunction'", TUITextView.class);
    btnBindView = view;
    // The listener passes the clicked view through, so the activity's switch on its id picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bankcardTip = Utils.findRequiredViewAsType(source, R.id.bankcard_tip, "field 'bankcardTip'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.img_bind, "field 'imgBind' and method 'onViewClicked'");
    target.imgBind = Utils.castView(view, R.id.img_bind, "field 'imgBind'", ImageView.class);
    imgBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only click handling is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_unbind, "method 'onViewClicked'");
    btnUnbindView = view;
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
    MineBankcardActivity target = this.target;
    // This guard makes a second unbind throw.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.bankcardNullLayout = null;
    target.bankcardImage = null;
    target.bankcardName = null;
    target.bankcardCodeEnd = null;
    target.bankcardLayout = null;
    target.btnBindFunction = null;
    target.bankcardTip = null;
    target.imgBind = null;

    // The kept view references let the listeners be removed after the activity's fields are
    // cleared.
    btnBindView.setOnClickListener(null);
    btnBindView = null;
    imgBindView.setOnClickListener(null);
    imgBindView = null;
    btnUnbindView.setOnClickListener(null);
    btnUnbindView = null;
  }
}
