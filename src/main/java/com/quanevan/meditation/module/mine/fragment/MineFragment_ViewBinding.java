/*
 * Connects MineFragment to its inflated layout and later releases it again. The constructor finds
 * each required view by id, casts it to the field's type and assigns it to the fragment; for each
 * clickable id it also keeps the view in its own field and attaches a DebouncingOnClickListener
 * that forwards to target.onViewClicked. The fragment's fields stay valid from construction until
 * unbind, which nulls them, removes every listener and drops the held views. unbind can be called
 * once; a second call throws IllegalStateException.
 */
package com.quanevan.meditation.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.utils.RoundedImageView;
import com.quanevan.meditation.view.tui.TUITextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; null after unbind, which marks the binding as cleared.
   */
  private MineFragment target;

  private View imgVipOpenView;

  private View imgPrivacyView;

  private View rlVipContainerView;

  private View tvMineOrderView;

  private View tvMineRewardView;

  private View tvMineCourseView;

  private View tvMineQuestionView;

  private View tvPlayHistoryView;

  private View tvMineSubscribeView;

  private View tvMineDownloadView;

  private View tvCourseGiftView;

  private View tvApplyJoinView;

  private View tvSystemSetView;

  private View btnUserLayoutView;

  private View llFansView;

  private View llFollowView;

  private View llDynamicView;

  private View btnAssetView;

  private View btnCouponView;

  private View tvTestUsedView;

  private View tvExchangeCenterView;

  /**
   * Must run on the UI thread; each lookup below fails with an exception whose message uses the
   * quoted field or method description if the id is missing from source.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Reused temporary for each clickable view: it is found once, stored and given a listener
    // before the next lookup.
    View view;
    target.statusFakeView = Utils.findRequiredView(source, R.id.status_fake_view, "field 'statusFakeView'");
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TUITextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", AppCompatTextView.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
    target.btnFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'btnFans'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'btnFollow'", TextView.class);
    target.btnDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'btnDynamic'", TextView.class);
    target.imgVipIcon = Utils.findRequiredViewAsType(source, R.id.img_vip_icon, "field 'imgVipIcon'", ImageView.class);
    target.tvVipText = Utils.findRequiredViewAsType(source, R.id.tv_vip_status, "field 'tvVipText'", TextView.class);
    // This id is both a field and a click target, so the view is found once, cast to ImageView for
    // the field, and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.img_vip_open, "field 'imgVipBtn' and method 'onViewClicked'");
    target.imgVipBtn = Utils.castView(view, R.id.img_vip_open, "field 'imgVipBtn'", ImageView.class);
    imgVipOpenView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before the previous click has
    // been handled, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field-only views get no listener and no private reference.
    target.rlCouponContainer = Utils.findRequiredViewAsType(source, R.id.rl_coupon_container, "field 'rlCouponContainer'", RelativeLayout.class);
    target.tvCouponNumber = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNumber'", TextView.class);
    // Same field-and-click pattern as the VIP open button.
    view = Utils.findRequiredView(source, R.id.img_privacy, "field 'imgPrivacy' and method 'onViewClicked'");
    target.imgPrivacy = Utils.castView(view, R.id.img_privacy, "field 'imgPrivacy'", ImageView.class);
    imgPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only views are not stored on the fragment, only in this binding.
    view = Utils.findRequiredView(source, R.id.rl_vip_container, "method 'onViewClicked'");
    rlVipContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_order, "method 'onViewClicked'");
    tvMineOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_reward, "method 'onViewClicked'");
    tvMineRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The course and gift entries may start a token fetch in the fragment, so debouncing keeps a
    // double tap from starting two.
    view = Utils.findRequiredView(source, R.id.tv_mine_course, "method 'onViewClicked'");
    tvMineCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_question, "method 'onViewClicked'");
    tvMineQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_history, "method 'onViewClicked'");
    tvPlayHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_subscribe, "method 'onViewClicked'");
    tvMineSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_download, "method 'onViewClicked'");
    tvMineDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_gift, "method 'onViewClicked'");
    tvCourseGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The mentor join entry is wired like the others even though the fragment does not require
    // login for it.
    view = Utils.findRequiredView(source, R.id.tv_apply_join, "method 'onViewClicked'");
    tvApplyJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system_set, "method 'onViewClicked'");
    tvSystemSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_layout, "method 'onViewClicked'");
    btnUserLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onViewClicked'");
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onViewClicked'");
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dynamic, "method 'onViewClicked'");
    llDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_asset, "method 'onViewClicked'");
    btnAssetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_coupon, "method 'onViewClicked'");
    btnCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Forwards to onViewClicked like every other click target; the fragment's switch decides what,
    // if anything, happens.
    view = Utils.findRequiredView(source, R.id.tv_test_used, "method 'onViewClicked'");
    tvTestUsedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last click target wired; the count of listeners set here equals the count of views released
    // in unbind.
    view = Utils.findRequiredView(source, R.id.tv_exchange_center, "method 'onViewClicked'");
    tvExchangeCenterView = view;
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
    MineFragment target = this.target;
    // Guards against a second unbind, since every held view is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its target before clearing fields, so any later unbind call hits the
    // guard.
    this.target = null;

    // After this point the fragment's view fields are null, so fragment code that touches them,
    // such as refreshUserState, must not run.
    target.statusFakeView = null;
    target.image = null;
    target.loginLayout = null;
    target.tvNickname = null;
    target.tvId = null;
    target.userInfoLayout = null;
    target.btnFans = null;
    target.btnFollow = null;
    target.btnDynamic = null;
    target.imgVipIcon = null;
    target.tvVipText = null;
    target.imgVipBtn = null;
    target.rlCouponContainer = null;
    target.tvCouponNumber = null;
    target.imgPrivacy = null;

    // Listener removal comes before nulling each reference, since the reference is needed to reach
    // the view.
    imgVipOpenView.setOnClickListener(null);
    imgVipOpenView = null;
    imgPrivacyView.setOnClickListener(null);
    imgPrivacyView = null;
    rlVipContainerView.setOnClickListener(null);
    rlVipContainerView = null;
    tvMineOrderView.setOnClickListener(null);
    tvMineOrderView = null;
    tvMineRewardView.setOnClickListener(null);
    tvMineRewardView = null;
    tvMineCourseView.setOnClickListener(null);
    tvMineCourseView = null;
    tvMineQuestionView.setOnClickListener(null);
    tvMineQuestionView = null;
    tvPlayHistoryView.setOnClickListener(null);
    tvPlayHistoryView = null;
    tvMineSubscribeView.setOnClickListener(null);
    tvMineSubscribeView = null;
    tvMineDownloadView.setOnClickListener(null);
    tvMineDownloadView = null;
    tvCourseGiftView.setOnClickListener(null);
    tvCourseGiftView = null;
    tvApplyJoinView.setOnClickListener(null);
    tvApplyJoinView = null;
    tvSystemSetView.setOnClickListener(null);
    tvSystemSetView = null;
    btnUserLayoutView.setOnClickListener(null);
    btnUserLayoutView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    llDynamicView.setOnClickListener(null);
    llDynamicView = null;
    btnAssetView.setOnClickListener(null);
    btnAssetView = null;
    btnCouponView.setOnClickListener(null);
    btnCouponView = null;
    tvTestUsedView.setOnClickListener(null);
    tvTestUsedView = null;
    // After the last removal no view holds a listener that points back at the fragment.
    tvExchangeCenterView.setOnClickListener(null);
    tvExchangeCenterView = null;
  }
}
