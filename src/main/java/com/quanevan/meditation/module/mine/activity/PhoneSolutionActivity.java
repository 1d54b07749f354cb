/*
 * Shows a two-column grid of seven fixed entries, each a numeric id paired with an icon drawable,
 * and opens PhoneStatusWebActivity for the tapped entry. initData builds the grid and passes the
 * list through AdapterDataUtils, with PhoneSolutionAdapter as the item binder. It then registers a
 * click handler that looks up the tapped bean by adapter position. It also underlines the
 * not_mine_model text view.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.mine.bean.PhoneSolutionBean;
import com.quanevan.meditation.view.PFMTextView;

import app.mine.item.PhoneSolutionAdapter;
import app.util.StatusBarUtils2;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class PhoneSolutionActivity extends MVPActivity {

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;
    @BindView(R.id.not_mine_model)
    public PFMTextView notMineModel;

    @Override
    public void initData(Bundle bundle) {
        StatusBarUtils2.setLightMode(this,true);
        // Two columns, so the seven entries lay out as four rows, and the last row holds a single
        // item.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerContent.setLayoutManager(gridLayoutManager);
        PhoneSolutionAdapter solutionItem = new PhoneSolutionAdapter();

        // Built with no items; the list reaches it only through AdapterDataUtils.setData below,
        // which pairs the list with solutionItem as the binder.
        FasterAdapter adapter = new FasterAdapter.AdapterBuilder<>().build();
        recyclerContent.setAdapter(adapter);
        List<PhoneSolutionBean> list = new ArrayList<>();
        // The first argument runs from 1 to 7 in list order.
        list.add(new PhoneSolutionBean(1, R.drawable.icon_phone_mi));
        list.add(new PhoneSolutionBean(2, R.drawable.icon_phone_huawei));
        list.add(new PhoneSolutionBean(3, R.drawable.icon_phone_vivo));
        list.add(new PhoneSolutionBean(4, R.drawable.icon_phone_oppo));
        list.add(new PhoneSolutionBean(5, R.drawable.icon_phone_samsung));
        list.add(new PhoneSolutionBean(6, R.drawable.icon_phone_meizhu));
        list.add(new PhoneSolutionBean(7, R.drawable.icon_phone_hammer));

        AdapterDataUtils.setData(list, solutionItem, adapter);
        adapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FasterAdapter parent, View view, int position) {
                // The raw FasterAdapter returns an Object, hence the cast. The value passed on is
                // the bean's own getPosition(), not this adapter index.
                PhoneSolutionBean phoneBean = (PhoneSolutionBean) adapter.getItem(position);
                PhoneStatusWebActivity.startPhoneStatus(PhoneSolutionActivity.this, phoneBean.getPosition());
            }
        });
        notMineModel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_solution;
    }
}
