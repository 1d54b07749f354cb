/*
 * Home-screen section that lists growth-journal entries vertically and opens their details. The
 * constructor inflates the layout, binds views, and pairs a GrowthJournalAdapter with a
 * FasterAdapter; setPageData hands each new list to both through AdapterDataUtils. A row tap reads
 * the entry from the FasterAdapter and opens its detail screen, and the more link opens the
 * journal index. Both routes use the activity given by setActivity.
 */
package com.quanevan.meditation.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.activity.JournalDetailActivity;
import com.quanevan.meditation.module.index.activity.JournalIndexActivity;
import com.quanevan.meditation.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.meditation.view.DisableRecyclerView;

import app.adapter.FasterAdapter;
import app.consult.adapter.GrowthJournalAdapter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.util.ActivityUtils;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class IndexJournalView extends LinearLayout implements FasterAdapter.OnItemClickListener {

    @BindView(R.id.rv_journal_growth)
    public DisableRecyclerView rvJournalGrowth;

    public Context context;
    private FragmentActivity activity;

    private GrowthJournalAdapter presenter;
    private FasterAdapter<GrowthJournalV2Bean> adapter;

    public IndexJournalView(Context context) {
        this(context, null);
    }

    public IndexJournalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexJournalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_index_growth_journal, this);
        // Binding must follow inflation, since rv_journal_growth and the more link live in the
        // inflated layout.
        ButterKnife.bind(this);

        presenter = new GrowthJournalAdapter();

        rvJournalGrowth.setHasFixedSize(true);
        // Gives a single vertical column, the default orientation of LinearLayoutManager.
        rvJournalGrowth.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new FasterAdapter.AdapterBuilder<GrowthJournalV2Bean>()
                .setOnItemClickListener(this)
                .build();
        rvJournalGrowth.setAdapter(adapter);
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View v, int position) {
        // Reads from the typed field rather than the raw FasterAdapter parameter, which yields a
        // GrowthJournalV2Bean without a cast.
        GrowthJournalV2Bean journaBean = this.adapter.getItem(position);
        // Passes both the entry and its id to the detail screen.
        JournalDetailActivity.start(activity, journaBean, journaBean.getId());
    }

    @OnClick(R.id.tv_journal_growth_more)
    public void onClick() {
        // Unlike the growth-station more link, this has no time check of its own beyond the
        // binding's DebouncingOnClickListener.
        ActivityUtils.openActivityRight(activity, JournalIndexActivity.class, true);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPageData(List<GrowthJournalV2Bean> pageJournalData) {
        // Passes the new list with both adapters to AdapterDataUtils, which refills the list.
        AdapterDataUtils.setData(pageJournalData, presenter, adapter);
    }
}
