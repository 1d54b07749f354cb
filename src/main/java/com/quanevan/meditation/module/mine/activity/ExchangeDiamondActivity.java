/*
 * Offers diamond exchange. Six fixed packages in a list, plus a footer for a custom amount, both
 * lead to one confirmation dialog, and confirming asks the presenter to deduct that amount. The
 * presenter reports back through onDiamondLoaded and onDiamondDeducted. These refresh the balance
 * label and the balance held by the row adapter and footer, then redraw the list. Destroying the
 * screen posts a refresh event keyed refresh_mine_asset.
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
import com.quanevan.meditation.module.mine.bean.ExchangeDiamondBean;
import com.quanevan.meditation.module.mine.view.ExchangeDiamondFooterView;
import com.quanevan.meditation.ui.dialog.NewCommonDialog;

import app.base.ValueCallback;
import app.event.EventBusHelper;
import app.mine.item.ExchangeDiamondAdapter;
import app.contract.DiamondContract;
import app.contract.DiamondPresenter;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import app.density.DensityUtils;
import app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ExchangeDiamondActivity  extends MVPActivity<DiamondPresenter> implements DiamondContract.DiamondView{

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;
    @BindView(R.id.tv_diamond)
    public AppCompatTextView tvDiamond;

    /**
     * Row delegate that also holds the current balance passed in through onDiamondLoaded.
     */
    private ExchangeDiamondAdapter diamondAdapter;
    private FasterAdapter<ExchangeDiamondBean> adapter;
    /**
     * Footer row shown after the packages; it also receives the balance on each load.
     */
    private ExchangeDiamondFooterView footerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_diamond;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setColor(DensityUtils.DIVIDER_COLOR).setMarginStart(-1).setHeight(DensityUtils.SMALL_SIZE).build());

        List<ExchangeDiamondBean> list = new ArrayList<ExchangeDiamondBean>();
        // Each package pairs a diamond count with a second value ten times larger, for example 10
        // with 100.0 and 800 with 8000.0; this list is fixed and not loaded from the presenter.
        list.add(ExchangeDiamondBean.create(10, 100.0));
        list.add(ExchangeDiamondBean.create(30, 300.0));
        list.add(ExchangeDiamondBean.create(50, 500.0));
        list.add(ExchangeDiamondBean.create(100, 1000.0));
        list.add(ExchangeDiamondBean.create(300, 3000.0));
        list.add(ExchangeDiamondBean.create(800, 8000.0));

        diamondAdapter = new ExchangeDiamondAdapter();
        diamondAdapter.setListener(new ItemDelegate.ResultCallback<ExchangeDiamondBean>() {
            @Override
            public void onResult(ExchangeDiamondBean bean) {
                // Only the package's getDiamond value is forwarded to the dialog.
                confirmExchange(ExchangeDiamondActivity.this, bean.getDiamond());
            }
        });

        footerView = new ExchangeDiamondFooterView(this);

        adapter = new FasterAdapter.AdapterBuilder<ExchangeDiamondBean>().setHasStableIds(false).setData(list, diamondAdapter).addFooter(footerView).build();

        footerView.setOnExchangeClickListener(new ValueCallback<Integer>() {
            @Override
            public void onResult(Integer diamond) {
                // The footer's boxed Integer is unboxed here, so a null value would throw.
                confirmExchange(ExchangeDiamondActivity.this, diamond.intValue());
            }
        });

        recyclerContent.setAdapter(adapter);
        // Loads the balance last, because onDiamondLoaded writes to diamondAdapter, footerView and
        // adapter, all created above.
        presenter.loadDiamond();
    }

    /**
     * Static entry point that only forwards to the activity's dialog, so callers must pass a live
     * activity.
     */
    public static void confirmExchange(final ExchangeDiamondActivity activity, final double diamond) {
        activity.showExchangeDialog(diamond);
    }

    private void showExchangeDialog(final double diamond) {
        NewCommonDialog dialog = new NewCommonDialog(this, "确定要兑换钻石吗？", "", "");
        dialog.setOnConfirmListener(new NewCommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Deducts the amount captured when the dialog was built; nothing reaches the
                // presenter unless confirm fires.
                presenter.deductDiamond(diamond);
            }
        });
        dialog.show();
    }

    @Override
    public void onDiamondDeducted(double diamond) {
        showToast("兑换成功！");
        onDiamondLoaded(diamond);
    }

    @Override
    public void onDiamondLoaded(double diamond) {
        tvDiamond.setText("可用钻石：" + TimeUtil.formatTwoDecimal(diamond) + "钻");
        diamondAdapter.setBalance(diamond);
        footerView.setDiamond(diamond);
        // Redraws every row, including the footer, so they pick up the balance just set.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted after the base onDestroy, so subscribers to refresh_mine_asset hear of every exit
        // from this screen.
        EventBusHelper.postEmptyEvent("refresh_mine_asset");
    }
}
