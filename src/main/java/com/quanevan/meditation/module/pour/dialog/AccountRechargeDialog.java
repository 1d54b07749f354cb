/*
 * Shows a bottom-anchored recharge sheet with the current balance, a three-column grid of six
 * fixed top-up amounts and a choice between two payment types. Taps in the grid arrive through
 * onItemSelected and are kept in selectedBean, while the payment buttons set payType. The confirm
 * button passes the type code and the amount, as a string, to OnPaySelectedListener and then
 * dismisses. initViews needs the view fields already bound, and the adapter field is only assigned
 * there, so grid selection works only after initViews has run.
 */
package com.quanevan.meditation.module.pour.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.RechargeBalanceBean;
import com.quanevan.meditation.view.tui.TUIImageView;

import app.base.BaseDialog;
import app.adapter.FasterAdapter;
import app.ui.recycler.decor.GridItemDecoration;
import app.ui.toast.ToastManager;
import app.density.DensityUtils;
import app.util.ScreenUtils;
import app.pour.adapter.RechargeAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class AccountRechargeDialog extends BaseDialog implements RechargeAdapter.OnItemSelectListener {
    /**
     * Payment type codes passed to OnPaySelectedListener; WeChat is the starting value of payType.
     */
    public static final int PAY_WECHAT = 0;
    public static final int PAY_ALIPAY = 1;

    @BindView(R.id.tv_show_desc)
    public TextView tvShowDesc;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;
    @BindView(R.id.img_alipay)
    public TUIImageView imgAlipay;
    @BindView(R.id.img_weChat)
    public TUIImageView imgWeChat;
    public OnPaySelectedListener listener;
    /**
     * Balance text as given to the constructor; it must parse as a double, or initViews throws
     * NumberFormatException.
     */
    private String money;
    private int payType = PAY_WECHAT;
    /**
     * Picks between the long prompt heading and the short recharge title in initViews.
     */
    private boolean isComplaint;
    private FasterAdapter<RechargeBalanceBean> adapter;
    /**
     * Amount to pay; it starts as the first grid entry (50) and is replaced by whatever position
     * the adapter reports.
     */
    private RechargeBalanceBean selectedBean;


    public AccountRechargeDialog(Context context, String money, boolean isComplaint) {
        super(context);
        this.money = money;
        this.isComplaint = isComplaint;
    }

    @Override
    public void onItemSelected(int position) {
        selectedBean = adapter.getListItem(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_recharge;
    }

    @Override
    public void initViews() {
        tvShowDesc.setText(isComplaint ? "最低倾诉时间为10分钟，为了您的最佳倾诉体验，\n请确保余额充足" : "账户充值");
        // The numeric value only decides the zero case: a balance string such as "0.00" shows as
        // "0", and any non-zero value is shown exactly as passed.
        double money = Double.parseDouble(AccountRechargeDialog.this.money);
        if (money == 0) {
            tvMoney.setText("0");
        } else {
            tvMoney.setText(AccountRechargeDialog.this.money);
        }
        // Width comes from the full screen width, and the sheet is pinned to the bottom with the
        // BottomDialog animation.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ScreenUtils.getSystemScreenWidth();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerContent.addItemDecoration(new GridItemDecoration.Builder()
                .setHorizontalAndVerticalSpacing(DensityUtils.spacing, DensityUtils.spacing)
                .setIncludeEdge(false)
                .build());

        List<RechargeBalanceBean> list = new ArrayList<>();
        list.add(RechargeBalanceBean.create(50));
        list.add(RechargeBalanceBean.create(100));
        list.add(RechargeBalanceBean.create(200));
        list.add(RechargeBalanceBean.create(300));
        list.add(RechargeBalanceBean.create(500));
        list.add(RechargeBalanceBean.create(1000));

        RechargeAdapter infoAdapter = new RechargeAdapter();
        infoAdapter.setListener(AccountRechargeDialog.this);
        // Preselecting the first amount means confirming without touching the grid pays 50.
        selectedBean = list.get(0);
        // The empty view is disabled; items are wrapped with infoAdapter, which reports taps back
        // through onItemSelected.
        adapter = new FasterAdapter.Builder<RechargeBalanceBean>()
                .setEmptyEnabled(false)
                .setItems(FasterAdapter.fillItems(list, infoAdapter)).build();
        recyclerContent.setAdapter(adapter);

        // Matches the default payType, so the highlighted icon agrees with the stored choice.
        imgWeChat.setSelected(true);
    }


    /**
     * Keeps only the first non-null listener; later calls are ignored once one is set.
     */
    public void setListener(OnPaySelectedListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    @OnClick({R.id.tv_btn, R.id.btn_pay_wechat, R.id.btn_pay_alipay, R.id.img_dismiss})
    public void onClicked(View v) {
        // The two payment buttons keep exactly one icon selected. Confirm needs a selected amount
        // and reports the price as a string; for example, price 100 with Alipay gives (1, "100").
        // It then dismisses even when no listener is set.
        switch (v.getId()) {
            case R.id.btn_pay_wechat:
                payType = PAY_WECHAT;
                imgWeChat.setSelected(true);
                imgAlipay.setSelected(false);
                break;
            case R.id.btn_pay_alipay:
                payType = PAY_ALIPAY;
                imgWeChat.setSelected(false);
                imgAlipay.setSelected(true);
                break;
            case R.id.tv_btn:
                if (selectedBean == null) {
                    ToastManager.getInstance().show("请选择充值金额");
                    return;
                }
                if (listener != null) {
                    listener.onPaySelected(payType, String.valueOf(selectedBean.getPrice()));
                }
                dismiss();
                break;
            case R.id.img_dismiss:
                dismiss();
                break;
        }
    }


    public interface OnPaySelectedListener {
        void onPaySelected(int payType, String realPayMoney);
    }
}
