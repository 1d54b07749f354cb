/*
 * Lists the downloaded entries under one parent, either a radio album or an audio column, and lets
 * the user play or remove them. The type extra set by the launcher picks which row helper formats
 * the items, and that helper reports taps and removals back here through ItemActionListener.
 * initData hands the parent id and type to the presenter and asks for data. The presenter answers
 * with showList for all rows and with showDetail for an entry it has deleted. Refresh and
 * load-more are off, and the swipe layout only shows a progress spinner.
 */
package com.quanevan.meditation.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.view.TitleToolBar;

import app.adapter.FasterAdapter;
import app.event.model.MediaPositionBean;
import app.media.adapter.DownloadedAudioColumnItemAdapter;
import app.media.adapter.DownloadedItemAdapter;
import app.media.adapter.DownloadedRadioAlbumItemAdapter;
import app.media.adapter.ItemActionListener;
import app.media.contract.RecordDetailContract;
import app.media.model.DownloadItem;
import app.media.model.RecordItem;
import app.media.playback.presenter.DownloadMediaPresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.density.DensityUtils;

import java.util.List;

public class DownloadedMediaItemActivity extends MVPActivity<DownloadMediaPresenter>
        implements RecordDetailContract.View, ItemActionListener<MediaPositionBean> {

    /**
     * Toolbar title; both launchers fill it from the item's getCover value.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PARENT_ID = "parent_id";
    public static final String EXTRA_TYPE = "type";

    @BindView(R.id.toolbar)
    public TitleToolBar toolbar;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout)
    public BaseSwipeRefreshLayout swipeLayout;

    private DownloadedItemAdapter dataHelper;

    private FasterAdapter<MediaPositionBean> adapter;

    /**
     * Opens the list for a record folder as type 0, which initData maps to the audio column
     * helper.
     */
    public static void startFolder(Activity activity, RecordItem item) {
        activity.startActivity(new Intent(activity, DownloadedMediaItemActivity.class)
                .putExtra(DownloadedMediaItemActivity.EXTRA_TITLE, item.getCover())
                .putExtra(DownloadedMediaItemActivity.EXTRA_PARENT_ID, item.getId())
                .putExtra(DownloadedMediaItemActivity.EXTRA_TYPE, 0));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Opens the list for a download item as type 1, which initData maps to the radio album helper.
     */
    public static void startItem(Activity activity, DownloadItem item) {
        activity.startActivity(new Intent(activity, DownloadedMediaItemActivity.class)
                .putExtra(DownloadedMediaItemActivity.EXTRA_TITLE, item.getCover())
                .putExtra(DownloadedMediaItemActivity.EXTRA_PARENT_ID, item.getId())
                .putExtra(EXTRA_TYPE, 1));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_downloaded_item;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When the extras are missing, the parent id is -1 and the type is 1.
        long parentId = getIntent().getLongExtra(EXTRA_PARENT_ID, -1L);
        int mediaType = getIntent().getIntExtra(EXTRA_TYPE, 1);

        // Only type 1 picks the radio album helper; 0 and any other value pick the audio column
        // helper.
        if (mediaType == 1) {
            dataHelper = new DownloadedRadioAlbumItemAdapter();
        } else {
            dataHelper = new DownloadedAudioColumnItemAdapter();
        }
        // The helper calls back onItemSelected and onItemRemoved on this activity.
        dataHelper.setListener(this);
        toolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // Pulling is disabled; showProgress still drives the spinner.
        swipeLayout.setEnabled(false);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setBottomLeftInset(DensityUtils.MARGIN_START)
                .setDividerColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .setBackgroundColor(Color.WHITE)
                .setBottomRightInset(DensityUtils.MARGIN_END)
                .build());

        adapter = new FasterAdapter.AdapterBuilder<MediaPositionBean>().
                setRefreshEnabled(false)
                .setLoadMoreEnabled(false)
                .build();
        recyclerContent.setAdapter(adapter);

        // The parent id and type go to the presenter before loadMore, so it knows which entries to
        // fetch.
        presenter.updateProgress(parentId, mediaType);
        presenter.loadMore();
    }

    @Override
    public void showProgress(boolean progress) {
        swipeLayout.setRefreshing(progress);
    }

    @Override
    public void showList(List<MediaPositionBean> list) {
        // Replaces every row with the given list through the helper chosen in initData.
        AdapterDataUtils.replaceData(list, dataHelper, adapter);
    }

    @Override
    public void showDetail(MediaPositionBean item) {
        // Removes the row of the item the presenter has just deleted.
        adapter.remove(item);
    }

    @Override
    public void onItemSelected(MediaPositionBean item) {
        // Radio album items (type 1) and audio column items (type 0) open their player. The long
        // id is cast to int for the player.
        if (item.getMediaType() == 1) {
            MediaPlayActivity.startRadio(this, (int) item.getId(), -1, true);
        } else if (item.getMediaType() == 0) {
            MediaPlayActivity.startAudioColumn(this, (int) item.getId(), -1, true);
        }
    }

    @Override
    public void onItemRemoved(MediaPositionBean item) {
        // A removal request goes to presenter.playDetail; the row leaves the list only when the
        // presenter calls showDetail back with the same item.
        presenter.playDetail(item);
    }
}
