/*
 * Shows the episodes of an audio column or radio album as a checklist and starts a batch download
 * of the checked ones. The type extra decides which presenter load runs, both on first start and
 * when a new intent reaches a running instance. The row helper packAdapter keeps two
 * position-keyed sparse arrays, one for selected rows and one for rows already downloaded, and
 * calls onDataChanged when the selection changes. That keeps the download button and the
 * select-all toggle in step. Off Wi-Fi, the download button asks for confirmation until the user
 * accepts once.
 */
package com.quanevan.meditation.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;
import com.quanevan.meditation.module.media.dialog.NoWIFIDownloadDialog;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.view.tui.TUITextView;

import app.adapter.FasterAdapter;
import app.media.adapter.DownloadPackAdapter;
import app.media.contract.MediaSelectContract;
import app.media.playback.presenter.BatchDownloadPresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.density.DensityUtils;
import app.util.NetworkUtils;

import java.util.List;

public class MediaPackDownloadActivity extends MVPActivity<BatchDownloadPresenter>
        implements MediaSelectContract.View,DownloadPackAdapter.PackSelectionListener {

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TYPE = "type";

    @BindView(R.id.swipe_layout)
    public BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;
    @BindView(R.id.count)
    public AppCompatTextView count;
    @BindView(R.id.btn_select_all)
    public TUITextView btnSelectAll;
    @BindView(R.id.btn_download)
    public TUITextView btnDownload;

    /**
     * Adapter attached to the list; its data list and count are what the selection positions index
     * into.
     */
    private FasterAdapter<MediaExtraJsonBean> listAdapter;
    /**
     * Row helper that owns the selected and completed position arrays.
     */
    private DownloadPackAdapter packAdapter;

    /**
     * Type 0 makes initData and onNewIntent call loadAudioColumnRecords with the id.
     */
    public static void startAudioColumn(Activity activity, int id) {
        activity.startActivity(new Intent(activity, MediaPackDownloadActivity.class)
                .putExtra(MediaPackDownloadActivity.EXTRA_ID, id)
                .putExtra(MediaPackDownloadActivity.EXTRA_TYPE, 0));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Type 1 makes initData and onNewIntent call loadRadioRecords with the id.
     */
    public static void startRadioAlbum(Activity activity, int id) {
        activity.startActivity(new Intent(activity, MediaPackDownloadActivity.class)
                .putExtra(MediaPackDownloadActivity.EXTRA_ID, id)
                .putExtra(MediaPackDownloadActivity.EXTRA_TYPE, 1));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_pack_download;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Pulling is disabled; showSelectLoading still drives the spinner.
        swipeLayout.setEnabled(false);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setBackgroundColor(Color.WHITE)
                .setBottomLeftInset(DensityUtils.MARGIN_START)
                .setBottomRightInset(DensityUtils.MARGIN_END)
                .build());

        packAdapter = new DownloadPackAdapter(this);
        packAdapter.setListener(this);
        listAdapter = new FasterAdapter.AdapterBuilder<MediaExtraJsonBean>().
                setRefreshEnabled(false)
                .setLoadMoreEnabled(false)
                .build();
        recyclerContent.setAdapter(listAdapter);

        // When the extras are missing, the id is -1 and the type is 0, so the audio column load
        // runs.
        int id = getIntent().getIntExtra(EXTRA_ID, -1);
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        if (type == 0) {
            presenter.loadAudioColumnRecords(id);
        } else {
            presenter.loadRadioRecords(id);
        }
    }

    @Override
    public void showSelectLoading(boolean progress) {
        swipeLayout.setRefreshing(progress);
    }

    @Override
    public void showSelectable(List<MediaExtraJsonBean> selectable) {
        // Replaces only the rows; this method leaves the selected positions in packAdapter as they
        // were.
        AdapterDataUtils.replaceData(selectable, packAdapter, listAdapter);
    }

    @Override
    public void showSelectedCount(int selected) {
        // Shows the count as an episode total, so 5 gives 共5集.
        count.setText("共" + selected + "集");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Reads the intent passed in rather than getIntent(), which still returns the first intent
        // because setIntent is not called.
        super.onNewIntent(intent);

        int id = intent.getIntExtra(EXTRA_ID, -1);
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        if (type == 0) {
            presenter.loadAudioColumnRecords(id);
        } else {
            presenter.loadRadioRecords(id);
        }
    }

    @Override
    public void onDataChanged() {
        // Download is enabled only when at least one row is selected. Select-all shows as selected
        // when selected plus completed equals the row count. For example, 10 rows with 3 completed
        // and 7 selected give 10 and the toggle is on, while 6 selected give 9 and it is off. The
        // sum only works if no position is in both arrays, which the select-all branch keeps true
        // by deleting completed positions.
        if (packAdapter.getSelectedPositions().size() > 0) {
            btnDownload.setEnabled(true);
            if (packAdapter.getSelectedPositions().size() + packAdapter.getCompletedPositions().size() == listAdapter.getDataCount() ) {
                btnSelectAll.setSelected(true);
            } else {
                btnSelectAll.setSelected(false);
            }
        } else {
            btnDownload.setEnabled(false);
            btnSelectAll.setSelected(false);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_download, R.id.btn_mine_download, R.id.btn_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_download:
                // Off Wi-Fi with the tip still on, the download waits for confirmation in a
                // dialog; otherwise it starts at once.
                if (!NetworkUtils.isWifi() && App.tipNoWifiDownload) {
                    NoWIFIDownloadDialog dialog = new NoWIFIDownloadDialog(this);
                    dialog.setListener(new NoWIFIDownloadDialog.DownloadConfirmListener() {
                        @Override
                        public void onDownloadConfirmed() {
                            // Once confirmed, the flag stays false, so later downloads skip the
                            // dialog.
                            App.tipNoWifiDownload = false;
                            // Hands over the selected positions together with the full list they
                            // index into.
                            presenter.restoreSelection(packAdapter.getSelectedPositions(),
                                    listAdapter.getDataList());
                        }
                    });
                    dialog.show();
                } else {
                    presenter.restoreSelection(packAdapter.getSelectedPositions(), listAdapter.getDataList());
                }
                break;
            case R.id.btn_mine_download:
                // Opens the user's downloads screen with page argument 1.
                MineDownloadActivity.startWithPage(this, 1);
                break;
            case R.id.btn_select_all:
                if (btnSelectAll.isSelected()) {
                    // 当前是全选，点击则是取消选择
                    btnSelectAll.setSelected(false);
                    // Clears the shared array directly, then redraws every row as unchecked;
                    // onDataChanged is not called on this path, so the download button is set by
                    // hand.
                    packAdapter.getSelectedPositions().clear();
                    listAdapter.notifyDataSetChanged();
                    btnDownload.setEnabled(false);
                } else {
                    SparseBooleanArray spa = packAdapter.getSelectedPositions();
                    SparseBooleanArray completed = packAdapter.getCompletedPositions();
                    // Walks every position, removing completed rows from the selection and adding
                    // all the others; with 4 rows where row 1 is completed, the selection becomes
                    // 0, 2 and 3.
                    for (int i = 0; i < listAdapter.getDataCount(); i++) {
                        // 添加还未完成的
                        if (completed.get(i, false)) {
                            spa.delete(i);
                        } else {
                            spa.put(i, true);
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                    // If every row is already completed, the selection ends up empty, so download
                    // stays off and the toggle stays unselected.
                    if (spa.size() == 0 ) {
                        btnDownload.setEnabled(false);
                    } else {
                        btnDownload.setEnabled(true);
                        btnSelectAll.setSelected(true);
                    }
                }
                break;
        }
    }
}
