/*
 * Lists six fixed recharge tiers and starts a payment for the tapped tier. A tap stores the tier
 * in selectedBean and shows a pay-way dialog that is created once and then reused. Choosing WeChat
 * asks the presenter to pay the tier's price with method code 0, and Alipay uses code 1. A
 * matching WeChat payment result arrives through onEventReceived. It shows a success dialog and
 * posts an asset-refresh event. Once that dialog is dismissed, the activity finishes.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.bean.RechargeGoldBean;
import com.quanevan.meditation.module.bean.WeChatPayBean;
import com.quanevan.meditation.module.mine.dialog.RechargePayWayDialog;
import com.quanevan.meditation.ui.dialog.CommonDialog;

import app.contract.CashOutContract;
import app.mine.item.RechargeGoldAdapter;
import app.mine.presenter.RechargePresenter;
import app.util.SpanBuilder;
import app.density.DensityUtils;
import app.event.Event;
import app.event.EventBusHelper;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class RechargeGoldActivity extends MVPActivity<RechargePresenter> implements CashOutContract.CashOutView,
        FasterAdapter.OnItemClickListener {

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    private RechargeGoldAdapter goldItemBinder;
    /**
     * Typed, so getItem returns a RechargeGoldBean without a cast.
     */
    private FasterAdapter<RechargeGoldBean> rechargeAdapter;
    private RechargePayWayDialog payWayDialog;
    // item of the latest click, read by the reused pay-way dialog
    private RechargeGoldBean selectedBean;

    @Override
    public void onWithdrawAmountSet(double amount) {
        // The subtitle shows the credited gold as amount multiplied by 10, colored with baseColor.
        CommonDialog dialog = CommonDialog.builder(this)
                .setIconResId(R.drawable.icon_dialog_image_hook)
                .setTitle("充值成功!")
                .setSubTitle(SpanBuilder.of("本次充值 ")
                        .append(amount * 10d + "金币")
                        .setColor(R.color.baseColor)
                        .build())
                .build();
        // Dismissing the dialog in any way ends this activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onWithdrawSubmitted() { }

    @Override
    public void initData(Bundle bundle) {
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        // White dividers, inset on both sides by the shared density offsets.
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setLeftOffset(DensityUtils.LEFT_OFFSET)
                .setColor(Color.WHITE)
                .setRightOffset(DensityUtils.RIGHT_OFFSET)
                .build());
        List<RechargeGoldBean> list = new ArrayList<>();
        // In each pair the second value is ten times the first, the same ratio onWithdrawAmountSet
        // uses when reporting the credit.
        list.add(RechargeGoldBean.create(6,60));
        list.add(RechargeGoldBean.create(30,300));
        list.add(RechargeGoldBean.create(68,680));
        list.add(RechargeGoldBean.create(98,980));
        list.add(RechargeGoldBean.create(198,1980));
        list.add(RechargeGoldBean.create(328,3280));

        goldItemBinder = new RechargeGoldAdapter();
        // Load-more is off because the list is fixed, and this activity handles item clicks
        // itself.
        rechargeAdapter = new FasterAdapter.AdapterBuilder<RechargeGoldBean>()
                .setLoadMoreEnabled(false)
                .setItems(list, goldItemBinder)
                .setOnItemClickListener(this)
                .build();
        recyclerContent.setAdapter(rechargeAdapter);
    }

    @Override
    public void onItemClick(FasterAdapter parent, View view, int position) {
        // Kept in a field because the dialog listener is built only on the first tap. The listener
        // reads selectedBean when a method is chosen, so it pays for the tier tapped last, not the
        // first one.
        selectedBean = rechargeAdapter.getItem(position);
        if (payWayDialog == null) {
            payWayDialog = new RechargePayWayDialog(this);
            payWayDialog.setListener(new RechargePayWayDialog.PayWayListener() {
                @Override
                public void onWechatSelected() {
                    // The second argument 0 selects WeChat; the Alipay branch below passes 1.
                    presenter.withdraw(selectedBean.getPrice(), 0);
                }

                @Override
                public void onAlipaySelected() {
                    presenter.withdraw(selectedBean.getPrice(), 1);
                }
            });
        }
        payWayDialog.show();
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // A switch on a String; only the WeChat result tag is handled and any other tag is
        // ignored, while a null tag would throw NullPointerException.
        switch (event.tag) {
            case "wechat_pay_result": {
                WeChatPayBean payBean = (WeChatPayBean) event.body;
                // The tag check keeps results of other WeChat purchases out of this screen; equals
                // is called on getTag(), so that value must not be null.
                if (payBean.isSuccess() && payBean.getTag().equals("wechat_pay_tag_gold")) {
                    WeChatPayBean.PayData payData = payBean.getJsonData(WeChatPayBean.PayData.class);
                    // The credit shown comes from the reported total price, not from the tier
                    // stored in selectedBean.
                    onWithdrawAmountSet(payData.getTotalPrice());
                    // Lets other screens reload the user's balance.
                    EventBusHelper.postEmptyEvent("refresh_mine_asset");
                }
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_gold;
    }
}
