/*
 * Lists the download tasks still in progress as MediaExtraJsonBean rows. When the view is created,
 * the list is set up, the refresh animation starts and the presenter is asked for the extras.
 * showExtras then stops the animation and passes the rows to AdapterDataUtils together with
 * DownloadingAdapter and the FasterAdapter. When there are no tasks, an image-and-text empty view
 * is configured instead.
 */
package com.quanevan.meditation.module.media.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.MvpFragment;
import app.media.adapter.DownloadingAdapter;
import app.media.contract.MediaExtraContract;
import app.media.playback.presenter.DownloadMediaPresenter2;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.density.DensityUtils;

import java.util.List;

public class DownloadingFragment extends MvpFragment<DownloadMediaPresenter2> implements MediaExtraContract.View {

    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    private FasterAdapter<MediaExtraJsonBean> adapter;

    private DownloadingAdapter downloadingAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_downloading;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is off, so the swipe layout only shows the loading animation.
        swipeLayout.setEnabled(false);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // Unlike the other download lists, this divider is inset by DIVIDER_MARGIN on both the
        // left and the right.
        ItemDecorations.ItemDecorationBuilder decorationBuilder = new ItemDecorations.ItemDecorationBuilder()
                .setBottomSize(DensityUtils.DIVIDER_SIZE)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .setBackgroundColor(-1)
                .setBottomLeftInset(DensityUtils.DIVIDER_MARGIN).setBottomRightInset(DensityUtils.DIVIDER_MARGIN);
        recyclerContent.addItemDecoration(decorationBuilder.build());
        // The renderer receives this fragment at construction, instead of having a listener
        // attached afterwards as the album lists do.
        downloadingAdapter = new DownloadingAdapter(this);
        adapter = new FasterAdapter.AdapterBuilder<MediaExtraJsonBean>()
                .emptyView(new ImageTextLayout(getContext())
                        .setTextRes(R.string.mine_download_task_null)
                        .setImageRes(R.drawable.icon_download_task_null))
                .loadMoreEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);
        swipeLayout.autoRefreshAnimationOnly();
        // Loads on view creation. Without a lazy-load override, nothing waits for the fragment to
        // become visible.
        presenter.loadExtras();
    }

    @Override
    public void showExtras(List<MediaExtraJsonBean> records) {
        swipeLayout.finishRefresh();
        // Stops the animation first, then replaces the rows. An empty record list still ends the
        // loading state.
        AdapterDataUtils.setData(records, downloadingAdapter, adapter);
    }

    @Override
    public void showExtrasLoading(boolean loading) {
        swipeLayout.autoRefreshAnimationOnly();
    }

}
