package com.quanevan.meditation.module.media.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.bean.RadioAlbumRecordBean;
import com.quanevan.meditation.ui.activity.WebActivity;

import app.base.BaseFragment;
import app.common.core.module.media.strategy.RadioImageTextStrategy;
import app.density.DensityUtils;
import app.common.core.widget.recycler.ListDivider;
import app.common.core.widget.recycler.RecyclerDataHelper;
import app.adapter.FasterAdapter;

import java.util.List;

public class AlbumDetailImageTextFragment extends BaseFragment implements FasterAdapter.OnItemClickListener {
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    private RadioImageTextStrategy strategy;
    private FasterAdapter<RadioAlbumRecordBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_detail_image_text;
    }

    @Override
    public void onItemClick(FasterAdapter recyclerAdapter, View view, int i) {
        // Position i is used directly as the data index because this adapter has no header views.
        RadioAlbumRecordBean radioAlbumRecordBean = adapter.getItem(i);
        // Opens the record's detail page in a web view, titled with the record title and keyed by
        // its id.
        WebActivity.start(getActivity(), radioAlbumRecordBean.getTitle(), "https://api.meditation-app.example/program/radio-detail?radioId=" + radioAlbumRecordBean.getId());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        strategy = new RadioImageTextStrategy();

        // Fixed size is set because the list fills its parent and item changes do not resize the
        // RecyclerView.
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerContent.addItemDecoration(new ListDivider.Builder().setHeight(DensityUtils.DIVIDER_THIN).setMargin(0).build());

        adapter = new FasterAdapter.Builder<RadioAlbumRecordBean>().setOnItemClickListener(this).setLoadMoreEnabled(false).build();
        recyclerContent.setAdapter(adapter);
    }

    /**
     * Called by the host with the album's records; a null list is passed through to
     * RecyclerDataHelper.
     */
    public void setRecords(@Nullable List<RadioAlbumRecordBean> list) {
        // Records arriving before the view exists are dropped, because strategy and adapter are
        // only created in onViewCreated.
        if (getView() == null) {
            return;
        }
        RecyclerDataHelper.bind(list, strategy, adapter);
    }
}
