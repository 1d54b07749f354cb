/*
 * Connects SettingActivity to its layout. The constructor looks up each required view in a root
 * view and assigns the ten view fields the activity declares. It gives twelve views click
 * listeners that all forward to onViewClicked with the tapped view. Each view that gets a listener
 * is also kept in a private field so unbind can detach it later. unbind is meant to run once after
 * construction: it clears the activity's fields and the listeners, and a second call throws.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.SwitchView;
import com.quanevan.meditation.view.tui.TUITextView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the fields and clicks. unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * This field and the eleven view fields below exist only so unbind can remove the listeners; the
   * activity's own fields are cleared separately.
   */
  private View viewSwitchNoWifiPlayTip;

  private View viewSwitchNoWifiDownloadTip;

  private View viewRlBindPhone;

  private View viewBtnForgetPsd;

  private View viewBtnLoginOut;

  private View viewBtnClearCache;

  private View viewBtnAbout;

  private View viewBtnFeedback;

  private View viewBtnLogUser;

  private View viewBtnPrivate;

  private View viewBtnReceivePhoneNumber;

  private View viewBtnPermission;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // For rows that are both fields and click targets, the view is found once, cast to the field's
    // type, stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.switch_no_wifi_play_tip, "field 'switchNoWifiPlayTip' and method 'onViewClicked'");
    target.switchNoWifiPlayTip = Utils.castView(view, R.id.switch_no_wifi_play_tip, "field 'switchNoWifiPlayTip'", SwitchView.class);
    viewSwitchNoWifiPlayTip = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the tap to
    // the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_no_wifi_download_tip, "field 'switchNoWifiDownloadTip' and method 'onViewClicked'");
    target.switchNoWifiDownloadTip = Utils.castView(view, R.id.switch_no_wifi_download_tip, "field 'switchNoWifiDownloadTip'", SwitchView.class);
    viewSwitchNoWifiDownloadTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bind_phone, "field 'rlBindPhone' and method 'onViewClicked'");
    target.rlBindPhone = Utils.castView(view, R.id.rl_bind_phone, "field 'rlBindPhone'", LinearLayout.class);
    viewRlBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // btnBindPhone, cacheSize, tvNet, switchNet and tvReceiverPhone are assigned as fields only
    // and get no listener.
    target.btnBindPhone = Utils.findRequiredViewAsType(source, R.id.btn_bind_phone, "field 'btnBindPhone'", TUITextView.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_psd, "field 'btnForgetPsd' and method 'onViewClicked'");
    target.btnForgetPsd = Utils.castView(view, R.id.btn_forget_psd, "field 'btnForgetPsd'", TUITextView.class);
    viewBtnForgetPsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
    target.switchNet = Utils.findRequiredViewAsType(source, R.id.switch_net, "field 'switchNet'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onViewClicked'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", TUITextView.class);
    viewBtnLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tvReceiverPhone'", AppCompatTextView.class);
    // The clear-cache, about, feedback, log-user, private, receive-phone and permission views are
    // click targets only, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.btn_clear_cache, "method 'onViewClicked'");
    viewBtnClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about, "method 'onViewClicked'");
    viewBtnAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onViewClicked'");
    viewBtnFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_log_user, "method 'onViewClicked'");
    viewBtnLogUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_private, "method 'onViewClicked'");
    viewBtnPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_receive_phone_number, "method 'onViewClicked'");
    viewBtnReceivePhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_permission, "method 'onViewClicked'");
    viewBtnPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before nulling the field, so the clean-up below can still reach the
    // activity.
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.switchNoWifiPlayTip = null;
    target.switchNoWifiDownloadTip = null;
    target.rlBindPhone = null;
    target.btnBindPhone = null;
    target.btnForgetPsd = null;
    target.cacheSize = null;
    target.tvNet = null;
    target.switchNet = null;
    target.btnLoginOut = null;
    target.tvReceiverPhone = null;

    // Removing each listener breaks the link from the view to the activity held by the anonymous
    // listener, and then the stored view is dropped.
    viewSwitchNoWifiPlayTip.setOnClickListener(null);
    viewSwitchNoWifiPlayTip = null;
    viewSwitchNoWifiDownloadTip.setOnClickListener(null);
    viewSwitchNoWifiDownloadTip = null;
    viewRlBindPhone.setOnClickListener(null);
    viewRlBindPhone = null;
    viewBtnForgetPsd.setOnClickListener(null);
    viewBtnForgetPsd = null;
    viewBtnLoginOut.setOnClickListener(null);
    viewBtnLoginOut = null;
    viewBtnClearCache.setOnClickListener(null);
    viewBtnClearCache = null;
    viewBtnAbout.setOnClickListener(null);
    viewBtnAbout = null;
    viewBtnFeedback.setOnClickListener(null);
    viewBtnFeedback = null;
    viewBtnLogUser.setOnClickListener(null);
    viewBtnLogUser = null;
    viewBtnPrivate.setOnClickListener(null);
    viewBtnPrivate = null;
    viewBtnReceivePhoneNumber.setOnClickListener(null);
    viewBtnReceivePhoneNumber = null;
    viewBtnPermission.setOnClickListener(null);
    viewBtnPermission = null;
  }
}
