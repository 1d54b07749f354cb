/*
 * Lists customer reviews in a vertical list. Tapping a review opens the reviewed mentor's detail
 * screen, and the "more" link opens the full review list. setActivity must be called first, since
 * both navigations use that activity, which stays null until then.
 */
package com.quanevan.meditation.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.activity.CustomerSayActivity;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.index.bean.CustomerSayBean;
import com.quanevan.meditation.view.DisableRecyclerView;

import app.consult.adapter.EvaluateItemDelegate;
import app.util.ActivityUtils;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class IndexEvaluteView extends LinearLayout implements FasterAdapter.OnItemClickListener {
    @BindView(R.id.rv_tutor_recommendation)
    public DisableRecyclerView rvTutorRecommendation;
    public Context context;
    private FragmentActivity activity;
    private FasterAdapter<CustomerSayBean> evaluateAdapter;
    /**
     * Item delegate passed together with the adapter to AdapterDataUtils whenever data is set.
     */
    private EvaluateItemDelegate evaluateData;

    public IndexEvaluteView(Context context) {
        this(context, null);
    }

    public IndexEvaluteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexEvaluteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_index_evalute, this);
        ButterKnife.bind(this);
        rvTutorRecommendation.setHasFixedSize(true);
        rvTutorRecommendation.setLayoutManager(new LinearLayoutManager(getContext()));
        evaluateData = new EvaluateItemDelegate();
        evaluateAdapter = new FasterAdapter.AdapterBuilder<CustomerSayBean>()
                .setOnItemClickListener(this)
                .build();
        rvTutorRecommendation.setAdapter(evaluateAdapter);
    }

    @OnClick({R.id.tv_tutor_recommendation_more})
    public void onClick() {
        ActivityUtils.openActivityRight(activity, CustomerSayActivity.class, true);
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        // Items come from setPageData, so the cast to CustomerSayBean holds for this adapter.
        CustomerSayBean customerSayBean = (CustomerSayBean) adapter.getItem(position);
        // The mentor's numeric user id is sent as a string, with null as the second argument.
        MentorDetailActivity.start(activity, null, String.valueOf(customerSayBean.getMentor().getUserId()));
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPageData(List<CustomerSayBean> pageData) {
        // Replaces the shown reviews with pageData through the shared delegate and adapter.
        AdapterDataUtils.setListDataAndFinish(pageData, evaluateData, evaluateAdapter);
    }
}
