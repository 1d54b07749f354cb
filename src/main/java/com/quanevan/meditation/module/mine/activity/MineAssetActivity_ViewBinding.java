/*
 * Connects the asset screen's layout to MineAssetActivity. It fills the activity's @BindView
 * fields and attaches click listeners to ten buttons, every one of which calls onViewClicked.
 * Three of those buttons are also stored in activity fields; the other seven are kept only here.
 * unbind nulls the activity's fields first, then removes and drops every listener, and may be
 * called only once.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUITextView;

public class MineAssetActivity_ViewBinding implements Unbinder {
    private MineAssetActivity target;

    private View btnWithdrawView;
    private View btnWithdrawHistoryView;
    private View btnBankcardView;
    private View btnGoldHistoryView;
    private View btnRechargeBalanceView;
    private View btnRechargeGoldView;
    private View btnExchangeGoldView;
    private View btnExchangeDiamondView;
    private View btnRechargeHistoryView;
    private View btnAssetHistoryView;

    @UiThread
    public MineAssetActivity_ViewBinding(MineAssetActivity target) {
        // Looks up views under the window's decor view, so the activity's content must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineAssetActivity_ViewBinding(final MineAssetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a PFMTextView, and
        // names the field in its message.
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", PFMTextView.class);
        // A view that is both a field and a click target is looked up once, then cast into the
        // field and given a listener, so both refer to the same view.
        view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
        target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", ImageView.class);
        btnWithdrawView = view;
        // Debounced so that rapid repeated taps on one button open the target screen once rather
        // than several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", PFMTextView.class);
        target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", PFMTextView.class);
        target.diamondLayout = Utils.findRequiredViewAsType(source, R.id.diamond_layout, "field 'diamondLayout'", FrameLayout.class);
        // diamondView is bound as a plain View, so any view type with this id is accepted without
        // a cast.
        target.diamondView = Utils.findRequiredView(source, R.id.view_diamond, "field 'diamondView'");
        view = Utils.findRequiredView(source, R.id.btn_withdraw_history, "field 'btnWithdrawHistory' and method 'onViewClicked'");
        target.btnWithdrawHistory = Utils.castView(view, R.id.btn_withdraw_history, "field 'btnWithdrawHistory'", TUITextView.class);
        btnWithdrawHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bankcard, "field 'btnBankcard' and method 'onViewClicked'");
        target.btnBankcard = Utils.castView(view, R.id.btn_bankcard, "field 'btnBankcard'", TUITextView.class);
        btnBankcardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Buttons with no matching field are found only to attach the listener; the activity
        // cannot reach them directly.
        view = Utils.findRequiredView(source, R.id.btn_gold_history, "method 'onViewClicked'");
        btnGoldHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_recharge_balance, "method 'onViewClicked'");
        btnRechargeBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The recharge-gold tap goes through onViewClicked, whose destination depends on whether
        // assets have loaded yet.
        view = Utils.findRequiredView(source, R.id.btn_recharge_gold, "method 'onViewClicked'");
        btnRechargeGoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exchange_gold, "method 'onViewClicked'");
        btnExchangeGoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exchange_diamond, "method 'onViewClicked'");
        btnExchangeDiamondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_recharge_history, "method 'onViewClicked'");
        btnRechargeHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_asset_history, "method 'onViewClicked'");
        btnAssetHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineAssetActivity target = this.target;
        // The target is copied and the field cleared first, so a second unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines, any activity code that reads these fields gets null, so view access
        // must stop once the binding is released.
        target.tvBalance = null;
        target.btnWithdraw = null;
        target.tvGold = null;
        target.tvDiamond = null;
        target.diamondLayout = null;
        target.diamondView = null;
        target.btnWithdrawHistory = null;
        target.btnBankcard = null;

        // Each listener references the activity, so removing it drops that reference from the
        // view.
        btnWithdrawView.setOnClickListener(null);
        btnWithdrawView = null;
        btnWithdrawHistoryView.setOnClickListener(null);
        btnWithdrawHistoryView = null;
        btnBankcardView.setOnClickListener(null);
        btnBankcardView = null;
        btnGoldHistoryView.setOnClickListener(null);
        btnGoldHistoryView = null;
        btnRechargeBalanceView.setOnClickListener(null);
        btnRechargeBalanceView = null;
        btnRechargeGoldView.setOnClickListener(null);
        btnRechargeGoldView = null;
        btnExchangeGoldView.setOnClickListener(null);
        btnExchangeGoldView = null;
        btnExchangeDiamondView.setOnClickListener(null);
        btnExchangeDiamondView = null;
        btnRechargeHistoryView.setOnClickListener(null);
        btnRechargeHistoryView = null;
        btnAssetHistoryView.setOnClickListener(null);
        btnAssetHistoryView = null;
    }
}
