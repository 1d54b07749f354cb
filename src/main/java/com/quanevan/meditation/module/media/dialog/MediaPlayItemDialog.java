/*
 * Shows a bottom-anchored, full-width dialog that lists a playlist of MediaExtraJsonBean items and
 * lets the user switch the play mode. The FasterAdapter feeds the rows to the RecyclerView, and
 * the PlayingItemAdapter helper holds which position counts as selected. Tapping a row tells the
 * listener only when it differs from that selection, and the mode button cycles the mode 1 → 2 → 3
 * → 1, persisting it under "media_play_mode" before telling the listener. initViews must have
 * bound the views before setPlayMode runs, because setPlayMode writes to the mode image and text.
 */
package com.quanevan.meditation.module.media.dialog;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import app.base.BaseDialog;
import app.base.MvpContract;
import app.media.adapter.PlayingItemAdapter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.density.DensityUtils;
import app.util.ScreenUtils;
import app.util.SpUtils;

import java.util.List;

public class MediaPlayItemDialog extends BaseDialog implements FasterAdapter.OnItemClickListener {

    // 1 = order, 2 = random, 3 = loop
    private int playMode = 1;
    /**
     * Built in the constructor with load-more and the empty view turned off, and with this dialog
     * as item-click listener, so row taps arrive in onItemClick.
     */
    private FasterAdapter<MediaExtraJsonBean> adapter;
    private PlayItemListener listener;
    /**
     * Holds the selected position; it is passed to adapter.setData with the rows and is updated by
     * setPlaylist and scrollTo.
     */
    private PlayingItemAdapter scrollHelper;

    @BindView(R.id.play_mode_image)
    public AppCompatImageView playModeImage;
    @BindView(R.id.play_mode_text)
    public AppCompatTextView playModeText;
    @BindView(R.id.recycler_record)
    public RecyclerView recyclerRecord;

    public MediaPlayItemDialog(MvpContract.MvpView mvpView) {
        super(mvpView.getContext());

        this.scrollHelper = new PlayingItemAdapter();

        this.adapter = new FasterAdapter.AdapterBuilder<MediaExtraJsonBean>()
                .loadMoreEnabled(false)
                .setOnItemClickListener(this)
                .emptyEnabled(false)
                .build();
    }

    /**
     * Stores the mode, then shows its icon and label. A value other than 1–3 is still stored but
     * leaves the views unchanged. With save false nothing is written, which lets initViews restore
     * the saved mode without writing it back.
     */
    private void setPlayMode(int mode, boolean save) {
        this.playMode = mode;

        switch (this.playMode) {
            case 1:
                this.playModeImage.setImageResource(R.drawable.vector_play_mode_order);
                this.playModeText.setText(R.string.play_order);
                break;
            case 2:
                this.playModeImage.setImageResource(R.drawable.vector_play_mode_random);
                this.playModeText.setText(R.string.play_random);
                break;
            case 3:
                this.playModeImage.setImageResource(R.drawable.vector_play_mode_loop);
                this.playModeText.setText(R.string.play_loop);
                break;
        }

        if (save) {
            SpUtils.putInt("media_play_mode", mode);
        }
    }

    @Override
    public void onItemClick(FasterAdapter fasterAdapter, View view, int position) {
        if(this.listener != null) {
            if(this.scrollHelper.getSelectedPosition() != position) {
                this.listener.onItemSelected(this.adapter.getItem(position), position);
            }
        }
    }

    @Override
    public void initViews() {
        // Widens the window to the full screen width by editing its layout attributes, then pins
        // it to the bottom with the BottomDialog animations.
        this.getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.BottomDialog);

        this.recyclerRecord.setHasFixedSize(true);
        this.recyclerRecord.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.recyclerRecord.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setBottomSize(DensityUtils.DIVIDER_SIZE)
                .setBottomLeftInset(DensityUtils.DIVIDER_INSET)
                .build());
        this.recyclerRecord.setAdapter(this.adapter);
        // Sizes the list height from SPAN_COUNT (5), not from the number of rows loaded.
        AdapterDataUtils.setHeightByItemCount(this.recyclerRecord, SPAN_COUNT);
        // Restores the last saved mode, falling back to 1 when none is stored, and passes
        // save=false so the value is not rewritten.
        this.setPlayMode(SpUtils.getInt("media_play_mode", 1), false);
    }

    /**
     * The data is set first and the selection second, so the position indexes the new list rather
     * than the old one.
     */
    public void setPlaylist(List<MediaExtraJsonBean> recordList, int position) {
        this.adapter.setData(recordList, this.scrollHelper);
        this.scrollHelper.setSelectedPosition(position, this.adapter);
        // This method can run before initViews has bound the views; the null check skips resizing
        // in that case.
        if (this.recyclerRecord != null) {
            AdapterDataUtils.setHeightByItemCount(this.recyclerRecord, SPAN_COUNT);
        }
    }

    public void setListener(PlayItemListener listener) {
        this.listener = listener;
    }

    /**
     * Moves only the selection; unlike a tap, it never calls the listener.
     */
    public void scrollTo(int position) {
        this.scrollHelper.setSelectedPosition(position, this.adapter);
    }

    @OnClick({R.id.btn_play_mode, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_play_mode:
                // The next mode is persisted before the listener hears of it; for example mode 3
                // becomes 1 and then onOrderModeSelected runs. If a stored mode outside 1–3 was
                // restored, no case matches and a press does nothing.
                switch (playMode) {
                    case 1:
                        setPlayMode(2, true);
                        if (this.listener != null) {
                            this.listener.onRandomModeSelected();
                        }
                        break;

                    case 2:
                        setPlayMode(3, true);
                        if (this.listener != null) {
                            this.listener.onLoopModeSelected();
                        }
                        break;

                    case 3:
                        setPlayMode(1, true);
                        if (this.listener != null) {
                            this.listener.onOrderModeSelected();
                        }
                        break;
                }
                break;

            case R.id.btn_cancel:
                this.dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dialog_media_play_item;
    }

    /**
     * Passed to setHeightByItemCount in both initViews and setPlaylist, so changing it changes the
     * list height in both places.
     */
    public static final int SPAN_COUNT = 5;

    /**
     * One callback for a row choice and one for each of the three modes; all of them are skipped
     * while the listener is null.
     */
    public interface PlayItemListener{
        void onItemSelected(MediaExtraJsonBean bean, int position);

        void onOrderModeSelected();

        void onLoopModeSelected();

        void onRandomModeSelected();
    }
}
