/*
 * Binder that connects IndexJournalView to its layout. It assigns the journal list to
 * rvJournalGrowth and routes taps on the more link to onClick through a DebouncingOnClickListener.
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

public class IndexJournalView_ViewBinding implements Unbinder {
	private IndexJournalView target;

	private View viewTvJournalGrowthMore;

	@UiThread
	public IndexJournalView_ViewBinding(IndexJournalView target) {
		// Searches within the view itself, since its layout is inflated into it.
		this(target, target);
	}

	@UiThread
	public IndexJournalView_ViewBinding(final IndexJournalView target, View source) {
		this.target = target;

		View view;
		target.rvJournalGrowth = Utils.findRequiredViewAsType(source, R.id.rv_journal_growth, "field 'rvJournalGrowth'", DisableRecyclerView.class);
		view = Utils.findRequiredView(source, R.id.tv_journal_growth_more, "method 'onClick'");
		// Kept so that unbind can detach the click listener later.
		viewTvJournalGrowthMore = view;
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
		IndexJournalView target = this.target;
		// The first unbind set target to null, so a repeated call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvJournalGrowth = null;

		// Removing the listener drops the anonymous class's hold on the target view.
		viewTvJournalGrowthMore.setOnClickListener(null);
		viewTvJournalGrowthMore = null;
	}
}
