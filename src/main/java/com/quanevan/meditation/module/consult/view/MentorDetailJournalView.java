/*
 * Shows up to five growth journal entries for a mentor in a RecyclerView. Each row opens
 * JournalDetailActivity, and the more label opens MentorJournalListActivity for the mentor.
 * setActivity and setMentorDetailsInfoBean supply the context and mentor bean that both click
 * paths need. setPageData fills the list.
 */
package com.quanevan.meditation.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.activity.MentorJournalListActivity;
import com.quanevan.meditation.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.meditation.module.index.activity.JournalDetailActivity;
import com.quanevan.meditation.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.meditation.view.DisableRecyclerView;

import app.consult.adapter.IndexJournalAdapter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;

import java.util.List;

/**
 * @description: 坐席详情页 日志内容
 */
@SuppressLint("NonConstantResourceId")
public class MentorDetailJournalView extends LinearLayout implements FasterAdapter.OnItemClickListener {

    public Context context;
    /**
     * Set through setMentorDetailsInfoBean. Until then, the more label does nothing.
     */
    private MentorDetailsInfoBean mentorDetailsInfo;
    private FragmentActivity activity;

    /**
     * Row renderer passed to AdapterDataUtils on every data refresh.
     */
    private IndexJournalAdapter presenter;
    private FasterAdapter<GrowthJournalV2Bean> adapter;

    @BindView(R.id.rv_journal)
    public DisableRecyclerView rvJournal;
    @BindView(R.id.tv_journal_more)
    public TextView tvJournalMore;

    public MentorDetailJournalView(Context context) {
        this(context, null);
    }

    public MentorDetailJournalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates and binds before touching rvJournal. The divider is built with spacing 2 and the
     * color resource color_eeeeee. The adapter reports row taps to this view.
     */
    public MentorDetailJournalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mentor_detail_journal, this);
        ButterKnife.bind(this);

        presenter = new IndexJournalAdapter();

        rvJournal.setHasFixedSize(true);
        rvJournal.setLayoutManager(new LinearLayoutManager(context));
        rvJournal.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .spacing(2).color(ContextCompat.getColor(getContext(), R.color.color_eeeeee)).build());

        adapter = new FasterAdapter.AdapterBuilder<GrowthJournalV2Bean>().setOnItemClickListener(this).build();

        rvJournal.setAdapter(adapter);
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        // Reacts only to taps from this view's own adapter. Both getItem calls read the same row
        // at position.
        if (adapter == this.adapter) {
            JournalDetailActivity.start(activity, this.adapter.getItem(position), this.adapter.getItem(position).getId());
        }
    }

    @OnClick(R.id.tv_journal_more)
    public void onClick() {
        if (mentorDetailsInfo != null) {
            // getMentorId must hold digits that Long.parseLong accepts; otherwise it throws
            // NumberFormatException.
            MentorJournalListActivity.start(activity, Long.parseLong(mentorDetailsInfo.getMentorId()));
        }
    }

    /**
     * 设置当前页面的activity
     */
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 设置详情数据
     *
     * @param mentorDetailsInfo 坐席详情数据
     */
    public void setMentorDetailsInfoBean(MentorDetailsInfoBean mentorDetailsInfo) {
        this.mentorDetailsInfo = mentorDetailsInfo;
    }

    /**
     * 填充页面所需数据
     *
     * @param journalList 日志列表，最多显示5条
     */
    public void setPageData(List<GrowthJournalV2Bean> journalList) {
        // With more than five entries, the more label is shown and only the first five are bound.
        // For example, 8 entries show entries 0 to 4. With five or fewer, all are bound and the
        // label's visibility is left unchanged.
        if (journalList.size() > 5) {
            tvJournalMore.setVisibility(View.VISIBLE);
            // subList is a view backed by journalList, not a copy.
            List<GrowthJournalV2Bean> subList = journalList.subList(0, 5);
            AdapterDataUtils.setData(subList, presenter, adapter);
        } else {
            AdapterDataUtils.setData(journalList, presenter, adapter);
        }
    }

}
