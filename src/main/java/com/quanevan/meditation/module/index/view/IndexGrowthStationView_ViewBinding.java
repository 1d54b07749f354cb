/*
 * Binder that connects IndexGrowthStationView to its layout. It assigns the grid to
 * rvGrowthStation and routes taps on the more link to onClick through a DebouncingOnClickListener.
 * unbind clears both and throws IllegalStateException when called a second time.
 */
package com.quanevan.meditation.module.index.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableRecyclerView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class IndexGrowthStationView_ViewBinding implements Unbinder {
	private IndexGrowthStationView target;

	private View viewTvGrowthStationMore;

	@UiThread
	public IndexGrowthStationView_ViewBinding(IndexGrowthStationView target) {
		// Searches within the view itself, since its layout is inflated into it.
		this(target, target);
	}

	@UiThread
	public IndexGrowthStationView_ViewBinding(final IndexGrowthStationView target, View source) {
		this.target = target;

		View view;
		target.rvGrowthStation = Utils.findRequiredViewAsType(source, R.id.rv_growth_station, "field 'rvGrowthStation'", DisableRecyclerView.class);
		view = Utils.findRequiredView(source, R.id.tv_growth_station_more, "method 'onClick'");
		// Kept so that unbind can detach the click listener later.
		viewTvGrowthStationMore = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		IndexGrowthStationView target = this.target;
		// The first unbind set target to null, so a repeated call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvGrowthStation = null;

		// Removing the listener drops the anonymous class's hold on the target view.
		viewTvGrowthStationMore.setOnClickListener(null);
		viewTvGrowthStationMore = null;
	}
}
