/*
 * Bottom sheet listing four fixed per-minute prices. Every row carries the same vip flag, read
 * when the views are set up, so the adapter can show the member price. A tap closes the sheet and
 * reports the plain price from PRICES, never a discounted one. Cancel only closes the sheet.
 */
package com.quanevan.meditation.module.pour.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.pour.bean.PourPriceDialogBean;

import app.adapter.FasterAdapter;
import app.base.BaseDialog;
import app.pour.adapter.PourPriceDialogAdapter;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 倾诉价格选择对话框：每行一个每分钟价格，会员显示折扣价，选中后回调原价
 */
@SuppressLint("NonConstantResourceId")
public class PourPriceDialog extends BaseDialog {
    /**
     * 可选的每分钟价格（元），第一项与发单页默认价格相同
     */
    private static final int[] PRICES = {2, 3, 5, 8};

    private OnPriceSelectedListener listener;

    public PourPriceDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pour_price;
    }

    @Override
    public void initViews() {
        // Stretches the window to the full screen width, pins it to the bottom and applies the
        // BottomDialog animation, so it opens as a bottom sheet.
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = ScreenUtils.getSystemScreenWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);

        // A null userInfo counts as not vip; the flag is read here and stored in every row.
        boolean vip = App.userInfo != null && App.userInfo.isVip();
        // Rows follow the order of PRICES, so a clicked position maps straight back into this
        // list.
        final List<PourPriceDialogBean> prices = new ArrayList<>();
        for (int price : PRICES) {
            prices.add(new PourPriceDialogBean(price, vip));
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        FasterAdapter<PourPriceDialogBean> adapter = new FasterAdapter.Builder<PourPriceDialogBean>()
                .setData(prices, new PourPriceDialogAdapter())
                .build();
        adapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FasterAdapter fasterAdapter, View view, int position) {
                // The sheet is dismissed first, and then the listener gets
                // prices.get(position).getPrice(); for example, the third row reports 5.
                dismiss();
                if (listener != null) {
                    listener.onPriceSelected(prices.get(position).getPrice());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setListener(OnPriceSelectedListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        dismiss();
    }

    public interface OnPriceSelectedListener {
        void onPriceSelected(int price);
    }
}
