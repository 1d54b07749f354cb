/*
 * Lets the user pick a coupon for a pour and hands the choice back through the event bus. initData
 * reads the already chosen coupon id and a heart-pour flag, then asks the presenter for coupons,
 * passing 3 for heart pours and 1 otherwise. showCoupons marks the coupon matching that id and
 * describes it. A tap on an item (onCouponUse) or the confirm button posts "pour_select_coupon"
 * and closes the screen. In heart mode, confirming or pressing back also opens
 * HeartPourLiveHouseActivity.
 */
package com.quanevan.meditation.module.pour.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import app.event.EventBusHelper;
import com.quanevan.meditation.module.heart.activity.HeartPourLiveHouseActivity;
import com.quanevan.meditation.module.pour.bean.CouponItem;
import app.contract2.CouponContract;
import app.pour.agora.presenter.CouponPresenter;
import app.pour.adapter.SelectedCouponAdapter;
import app.util.ActivityUtils;
import com.quanevan.meditation.view.tui.TUITextView;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;

import java.util.List;

/**
 * 选择优惠券
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class SelectedCouponActivity extends MVPActivity<CouponPresenter> implements CouponContract.View2, SelectedCouponAdapter.SelectedCouponUseListener {

    private static final String EXTRA_DATA = "extra_data";
    private static final String EXTRA_DATA_HEART = "extra_data_heart";
    // Id of the coupon already chosen by the caller. It is null when the extra is absent, and then
    // no coupon matches in showCoupons.
    private String couponId;
    private FasterAdapter<CouponItem> adapter;
    private SelectedCouponAdapter couponAdapter;
    // Stays null when no loaded coupon matches couponId. Confirm then posts a null coupon.
    private CouponItem selectedCoupon = null;
    // False unless launchHeart passed true. It selects the coupon kind requested, the description
    // wording, and the extra navigation on leaving.
    private boolean heartPour = false;

    public static void launch(Activity activity, String couponID) {
        activity.startActivity(new Intent(activity, SelectedCouponActivity.class).putExtra(EXTRA_DATA, couponID));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public static void launchHeart(Activity activity, String couponID, boolean heart) {
        activity.startActivity(new Intent(activity, SelectedCouponActivity.class).putExtra(EXTRA_DATA, couponID).putExtra(EXTRA_DATA_HEART, heart));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selected_coupon;
    }

    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_confirm)
    public TUITextView tvConfirm;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    @Override
    public void initData(Bundle extras) {
        couponId = getIntent().getStringExtra(EXTRA_DATA);
        heartPour = getIntent().getBooleanExtra(EXTRA_DATA_HEART, false);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        couponAdapter = new SelectedCouponAdapter();
        couponAdapter.setListener(this);
        // couponAdapter is not set on the RecyclerView directly. It and the built adapter are
        // passed together to AdapterDataUtils.refreshData when coupons arrive.
        adapter = new FasterAdapter.AdapterBuilder<CouponItem>()
                .build();
        recyclerContent.setAdapter(adapter);
        showLoadingDialog("");
        presenter.loadCoupons(true, heartPour ? 3 : 1);
    }

    @Override
    public void onCouponUse(CouponItem coupon) {
        EventBusHelper.postEvent("pour_select_coupon", coupon);
        finish();
    }

    @Override
    public void showCoupons(List<CouponItem> list) {
        // Each item's check flag is reset, so only matches stay checked. For example, with
        // couponId "a" and list [a, b], a is checked, b is unchecked and the text shows a's
        // minutes. If ids repeat, the last match becomes selectedCoupon.
        for (CouponItem coupon : list) {
            if (coupon.getId().equals(couponId)) {
                selectedCoupon = coupon;
                coupon.setCheck(true);
                if (heartPour) {
                    tvDesc.setText("可抵扣" + selectedCoupon.getTime() + "分钟心窝倾诉");
                } else {
                    tvDesc.setText("可抵扣" + selectedCoupon.getTime() + "分钟即时倾诉");
                }
            } else {
                coupon.setCheck(false);
            }
        }
        AdapterDataUtils.refreshData(list, couponAdapter, adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // In heart mode, leaving by back still navigates to HeartPourLiveHouseActivity, matching
        // what confirm does.
        if (heartPour) {
            ActivityUtils.openActivityRight(this, HeartPourLiveHouseActivity.class, true);
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Posts the pre-selected coupon, not a newly tapped one. A tapped item is reported
                // through onCouponUse instead.
                EventBusHelper.postEvent("pour_select_coupon", selectedCoupon);
                if (heartPour) {
                    ActivityUtils.openActivityRight(this, HeartPourLiveHouseActivity.class, true);
                }
                finish();
                break;
            default:
                break;
        }
    }
}
