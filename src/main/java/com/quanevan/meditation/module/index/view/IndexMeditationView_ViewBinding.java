/*
 * Binder that connects IndexMeditationView to its layout. It assigns the rv_meditation grid to
 * rvGrowthStation and routes taps on the more link to onClick through a DebouncingOnClickListener.
 * unbind clears both and throws IllegalStateException on a second call.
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

public class IndexMeditationView_ViewBinding implements Unbinder {
	private IndexMeditationView target;

	private View viewTvMeditationMore;

	@UiThread
	public IndexMeditationView_ViewBinding(IndexMeditationView target) {
		// Searches within the view itself, since its layout is inflated into it.
		this(target, target);
	}

	@UiThread
	public IndexMeditationView_ViewBinding(final IndexMeditationView target, View source) {
		this.target = target;

		View view;
		target.rvGrowthStation = Utils.findRequiredViewAsType(source, R.id.rv_meditation, "field 'rvGrowthStation'", DisableRecyclerView.class);
		view = Utils.findRequiredView(source, R.id.tv_meditation_more, "method 'onClick'");
		// Kept so that unbind can detach the click listener later.
		viewTvMeditationMore = view;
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
		IndexMeditationView target = this.target;
		// The first unbind set target to null, so a repeated call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvGrowthStation = null;

		// Removing the listener drops the anonymous class's hold on the target view.
		viewTvMeditationMore.setOnClickListener(null);
		viewTvMeditationMore = null;
	}
}
