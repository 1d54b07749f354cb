/*
 * Home-screen section that shows meditation items in a two-column grid held in rvGrowthStation. A
 * tap on an item starts its playback and opens the meditation screen. The constructor inflates the
 * layout, binds views, and pairs a MeditationItemAdapter with the FasterAdapter that backs the
 * grid; setPageData refills both through AdapterDataUtils. The more link opens the meditation
 * screen without an item, and both routes use the activity given by setActivity.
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
import com.quanevan.meditation.module.meditation.activity.MeditationActivity;
import com.quanevan.meditation.module.meditation.bean.MeditationItem;
import com.quanevan.meditation.view.DisableRecyclerView;

import app.adapter.FasterAdapter;
import app.consult.adapter.MeditationItemAdapter;
import app.meditation.playback.MeditationManager;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.GridItemDecoration;
import app.util.ActivityUtils;
import app.density.DensityUtils;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class IndexMeditationView extends LinearLayout implements FasterAdapter.OnItemClickListener {


	@BindView(R.id.rv_meditation)
	public DisableRecyclerView rvGrowthStation;

	public Context context;
	private FragmentActivity activity;

	private MeditationItemAdapter presenter;
	private FasterAdapter<MeditationItem> adapter;

	public IndexMeditationView(Context context) {
		this(context, null);
	}

	public IndexMeditationView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndexMeditationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_index_meditation, this);
		// Binding must follow inflation, since rv_meditation and the more link live in the
		// inflated layout.
		ButterKnife.bind(this);

		presenter = new MeditationItemAdapter();

		rvGrowthStation.setHasFixedSize(true);
		rvGrowthStation.setLayoutManager(new GridLayoutManager(getContext(), 2));
		// Uses the small spacing, including at the outer edges of the grid.
		rvGrowthStation.addItemDecoration(new GridItemDecoration.Builder().setIncludeEdge(true).setSpacing(DensityUtils.SPACE_SMALL).build());

		adapter = new FasterAdapter.AdapterBuilder<MeditationItem>().setOnItemClickListener(this).build();
		rvGrowthStation.setAdapter(adapter);
	}

	@Override
	public void onItemClick(FasterAdapter adapter, View v, int position) {
		// Reads from the typed field rather than the raw adapter parameter, which yields a
		// MeditationItem without a cast.
		MeditationItem meditationItem = this.adapter.getItem(position);

		// The shared manager is given the context and this item through init before play is
		// called, so playback concerns the tapped item.
		MeditationManager manager = MeditationManager.getInstance();
		manager.init(context, meditationItem);
		manager.play();
		// The screen is opened with the same item after playback has already been started.
		MeditationActivity.start(activity, meditationItem);
	}


	@OnClick(R.id.tv_meditation_more)
	public void onClick() {
		ActivityUtils.openActivityRight(activity, MeditationActivity.class, true);
	}

	public void setActivity(FragmentActivity activity) {
		this.activity = activity;
	}

	public void setPageData(List<MeditationItem> list) {
		// Passes the new list with both adapters to AdapterDataUtils, which refills the grid.
		AdapterDataUtils.setData(list, presenter, adapter);
	}
}
