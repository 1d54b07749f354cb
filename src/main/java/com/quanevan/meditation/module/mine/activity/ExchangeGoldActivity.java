/*
 * Offers gold exchange in the same way as the diamond screen. Seven fixed packages and a
 * custom-price footer share one confirmation dialog, and confirming calls the presenter's recharge
 * with the chosen price. The presenter's onRechargeLoaded and onRechargeDeducted callbacks update
 * the balance label, the row adapter and the footer, then redraw the list. Destroying the screen
 * posts refresh_mine_asset.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.mine.bean.ExchangeGoldBean;
import com.quanevan.meditation.module.mine.view.ExchangeGoldFooterView;
import com.quanevan.meditation.ui.dialog.NewCommonDialog;

import app.base.ValueCallback;
import app.event.EventBusHelper;
import app.mine.item.ExchangeGoldAdapter;
import app.contract.RechargeContract;
import app.mine.presenter.WalletPresenter;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import app.density.DensityUtils;
import app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ExchangeGoldActivity  extends MVPActivity<WalletPresenter> implements RechargeContract.RechargeView{

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;
    @BindView(R.id.tv_balance)
    public AppCompatTextView tvBalance;

    /**
     * Row delegate that also receives the balance on each load.
     */
    private ExchangeGoldAdapter goldAdapter;
    private FasterAdapter<ExchangeGoldBean> adapter;
    private ExchangeGoldFooterView footerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_gold;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setColor(DensityUtils.DIVIDER_COLOR).setMarginStart(-1).setHeight(DensityUtils.SMALL_SIZE).build());

        List<ExchangeGoldBean> list = new ArrayList<ExchangeGoldBean>();
        // Each entry pairs two int values, the second ten times the first, for example 6 with 60
        // and 648 with 6480; the list is fixed.
        list.add(ExchangeGoldBean.create(6, 60));
        list.add(ExchangeGoldBean.create(30, 300));
        list.add(ExchangeGoldBean.create(68, 680));
        list.add(ExchangeGoldBean.create(98, 980));
        list.add(ExchangeGoldBean.create(198, 1980));
        list.add(ExchangeGoldBean.create(328, 3280));
        list.add(ExchangeGoldBean.create(648, 6480));

        goldAdapter = new ExchangeGoldAdapter();
        goldAdapter.setListener(new ItemDelegate.ResultCallback<ExchangeGoldBean>() {
            @Override
            public void onResult(ExchangeGoldBean bean) {
                // Forwards the package's getPrice value to the dialog.
                confirmExchange(ExchangeGoldActivity.this, bean.getPrice());
            }
        });

        footerView = new ExchangeGoldFooterView(this);

        adapter = new FasterAdapter.AdapterBuilder<ExchangeGoldBean>().setHasStableIds(false).setData(list, goldAdapter).addFooter(footerView).build();

        // The footer reports a boxed Double, which is unboxed when passed to confirmExchange, so a
        // null would throw.
        footerView.setOnExchangeClickListener(new ValueCallback<Double>() {
            @Override
            public void onResult(Double price) {
                confirmExchange(ExchangeGoldActivity.this, price);
            }
        });

        recyclerContent.setAdapter(adapter);
        // Called last because onRechargeLoaded writes to goldAdapter, footerView and adapter, all
        // created above.
        presenter.loadRechargeState();
    }

    /**
     * Static wrapper that forwards to the activity's dialog.
     */
    public static void confirmExchange(final ExchangeGoldActivity activity, final double price) {
        activity.showExchangeDialog(price);
    }

    private void showExchangeDialog(final double price) {
        NewCommonDialog dialog = new NewCommonDialog(this, "确定要兑换金币吗？", "", "");
        dialog.setOnConfirmListener(new NewCommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Sends the price captured when the dialog was built; nothing is sent unless
                // confirm fires.
                presenter.recharge(price);
            }
        });
        dialog.show();
    }


    @Override
    public void onRechargeDeducted(double price) {
        showToast("兑换成功！");
        onRechargeLoaded(price);
    }

    @Override
    public void onRechargeLoaded(double balance) {
        // The label shows the balance, formatted by TimeUtil.formatTwoDecimal, between a fixed
        // prefix and suffix.
        tvBalance.setText("可用余额：" + TimeUtil.formatTwoDecimal(balance) + "元");
        goldAdapter.setBalance(balance);
        footerView.setBalance(balance);
        // Redraws all rows and the footer so they reflect the balance just set.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base onDestroy, so subscribers to refresh_mine_asset hear of every exit
        // from this screen.
        EventBusHelper.postEmptyEvent("refresh_mine_asset");
    }
}
