/*
 * Shows an album's records as a plain vertical list and opens a web page for a record when it is
 * tapped. onViewCreated builds the list, the FasterAdapter and its AlbumDetailAdapter strategy.
 * setRecords then hands the host's list to both through AdapterDataUtils. Records sent before the
 * view exists are dropped, not kept for later.
 */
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
import app.media.adapter.AlbumDetailAdapter;
import app.density.DensityUtils;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;

import java.util.List;

public class AlbumDetailImageTextFragment extends BaseFragment implements FasterAdapter.OnItemClickListener {
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    private AlbumDetailAdapter strategy;
    private FasterAdapter<RadioAlbumRecordBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_detail_image_text;
    }

    @Override
    public void onItemClick(FasterAdapter recyclerAdapter, View view, int position) {
        // The position is used directly as the data index because this adapter has no header views.
        RadioAlbumRecordBean radioAlbumRecordBean = adapter.getItem(position);
        // The page address ends with the record id as the radioId value, and the record title
        // becomes the page title.
        WebActivity.launchPage(getActivity(), radioAlbumRecordBean.getTitle(), "https://api.meditation-app.example/program/radio-detail?radioId=" + radioAlbumRecordBean.getId());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        strategy = new AlbumDetailAdapter();

        // setHasFixedSize tells RecyclerView that changes to the items do not change the list's
        // own size.
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder().setBottomSize(DensityUtils.DIVIDER_THIN).build());

        // Load-more is off, so the list shows only what setRecords supplies.
        adapter = new FasterAdapter.Builder<RadioAlbumRecordBean>().setOnItemClickListener(this).setLoadMoreEnabled(false).build();
        recyclerContent.setAdapter(adapter);
    }

    /**
     * Called by the host with the album's records; a null list is passed through to
     * AdapterDataUtils.
     */
    public void setRecords(@Nullable List<RadioAlbumRecordBean> list) {
        // Before onViewCreated the adapter and strategy are still null, so the call returns and
        // the list is discarded.
        if (getView() == null) {
            return;
        }
        AdapterDataUtils.setListDataAndFinish(list, strategy, adapter);
    }
}
