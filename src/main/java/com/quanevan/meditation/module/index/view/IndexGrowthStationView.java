/*
 * Home-screen section that shows growth-station items in a two-column grid and opens a player or a
 * list screen from them. The constructor inflates the layout, binds views through ButterKnife, and
 * pairs a GrowthStationAdapter with the FasterAdapter that backs the grid. The
 * GrowthStationAdapter's play callback comes back to onPlay. The host should call setActivity
 * before any tap, since onPlay and the more link both pass the stored activity on. setPageData
 * then hands each new list to AdapterDataUtils together with both adapters.
 */
package com.quanevan.meditation.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.bean.GrowthStationV2Bean;
import com.quanevan.meditation.module.media.activity.MediaPlayActivity;
import com.quanevan.meditation.module.media.activity.RadioActivity;
import com.quanevan.meditation.view.DisableRecyclerView;

import app.adapter.FasterAdapter;
import app.consult.adapter.GrowthStationAdapter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.GridItemDecoration;
import app.util.ActivityUtils;
import app.density.DensityUtils;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class IndexGrowthStationView extends LinearLayout implements FasterAdapter.OnItemClickListener, GrowthStationAdapter.PlayListener {

    /**
     * Minimum gap in milliseconds between two accepted taps on the more link, compared against
     * lastClickTime in onClick.
     */
    public static final long CLICK_INTERVAL_MS = 1000L;
    /**
     * Time of the last accepted tap. Starting at zero lets the first tap through, since the
     * current clock is far above one second.
     */
    private long lastClickTime = 0;

    @BindView(R.id.rv_growth_station)
    public DisableRecyclerView rvGrowthStation;

    public Context context;
    private FragmentActivity activity;

    private GrowthStationAdapter growthPresenter;
    private FasterAdapter<GrowthStationV2Bean> adapter;

    public IndexGrowthStationView(Context context) {
        this(context, null);
    }

    public IndexGrowthStationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexGrowthStationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_index_growth_station, this);
        // Binding must follow inflation because it looks up rv_growth_station and the more link
        // among the views just added to this layout.
        ButterKnife.bind(this);

        growthPresenter = new GrowthStationAdapter();
        // Registers this view so that play requests raised from a row reach onPlay.
        growthPresenter.setListener(this);

        rvGrowthStation.setHasFixedSize(true);
        rvGrowthStation.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Uses the normal spacing on both axes and at the outer edges of the two-column grid.
        rvGrowthStation.addItemDecoration(new GridItemDecoration.Builder().setHorizontalAndVerticalSpacing(DensityUtils.SPACE_NORMAL, DensityUtils.SPACE_NORMAL).setIncludeEdge(true).setSpacing(DensityUtils.SPACE_NORMAL).build());

        adapter = new FasterAdapter.AdapterBuilder<GrowthStationV2Bean>().setOnItemClickListener(this).build();
        rvGrowthStation.setAdapter(adapter);
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View v, int position) {
    }

    @Override
    public void onPlay(GrowthStationV2Bean bean) {
        // This is reached through the adapter's play listener. With no activity set, it passes
        // null to startRadio (the radio player: these items are anchor radios).
        MediaPlayActivity.startRadio(activity, bean.getId(), -1, true);
    }


    @OnClick(R.id.tv_growth_station_more)
    public void onClick() {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict. Example: after a tap accepted at t=5000, taps at 5600 and 6000
        // are ignored and lastClickTime stays 5000, while a tap at 6001 opens the list and moves
        // lastClickTime to 6001.
        if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            ActivityUtils.openActivityRight(activity, RadioActivity.class, true);
        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPageData(List<GrowthStationV2Bean> list) {
        // Passes the new list with both adapters to AdapterDataUtils, which refills the grid.
        AdapterDataUtils.setData(list, growthPresenter, adapter);
    }
}
