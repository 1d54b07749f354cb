/*
 * Binder that connects IndexHeartPourView to its layout. The constructor looks up each view by id
 * and assigns it to the matching public field. For ll_more and ll_single_container it also keeps
 * the view and sets a DebouncingOnClickListener that forwards the tapped view to onClick, which
 * tells the two apart by id. Every lookup is a required one, so a layout lacking any of these ids
 * fails at bind time. unbind reverses all of this and throws IllegalStateException if run again.
 */
package com.quanevan.meditation.module.index.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.utils.RoundedImageView;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.PFMTextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class IndexHeartPourView_ViewBinding implements Unbinder {
	/**
	 * Cleared to null by unbind, which is how a second unbind is detected.
	 */
	private IndexHeartPourView target;

	/**
	 * Kept apart from the target's fields so that unbind can remove the click listeners after
	 * those fields are nulled.
	 */
	private View viewLlMore;
	private View viewLlSingleContainer;

	@UiThread
	public IndexHeartPourView_ViewBinding(IndexHeartPourView target) {
		// Searches within the view itself, since its layout is inflated into it.
		this(target, target);
	}

	@UiThread
	public IndexHeartPourView_ViewBinding(final IndexHeartPourView target, View source) {
		this.target = target;

		View view;
		target.recyclerOffLine = Utils.findRequiredViewAsType(source, R.id.recycler_heart_pour_offline, "field 'recyclerOffLine'", RecyclerView.class);
		target.recyclerOnLine = Utils.findRequiredViewAsType(source, R.id.recycler_heart_pour_online, "field 'recyclerOnLine'", DisableRecyclerView.class);
		target.rlOffLineContainer = Utils.findRequiredViewAsType(source, R.id.rl_offline_container, "field 'rlOffLineContainer'", RelativeLayout.class);
		target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
		target.imgAnim = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'imgAnim'", ImageView.class);
		// Looked up once as a plain View because it serves both as a field and as a click source;
		// castView then checks that it is a RelativeLayout.
		view = Utils.findRequiredView(source, R.id.ll_single_container, "field 'llSingleContainer' and method 'onClick'");
		target.llSingleContainer = Utils.castView(view, R.id.ll_single_container, "field 'llSingleContainer'", RelativeLayout.class);
		viewLlSingleContainer = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Passes the tapped view on so that onClick can switch on its id.
				target.onClick(v);
			}
		});
		target.imgAnimSingle = Utils.findRequiredViewAsType(source, R.id.img_anim_single, "field 'imgAnimSingle'", ImageView.class);
		target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
		target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", RoundedImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", PFMTextView.class);
		target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_mentor_head, "field 'imgHeader'", RoundedImageView.class);
		target.tvMentorName = Utils.findRequiredViewAsType(source, R.id.tv_mentor_name, "field 'tvMentorName'", TextView.class);
		target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", TextView.class);
		// Same pattern as the single container: one lookup feeds both the llMore field and the
		// click listener.
		view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onClick'");
		target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
		viewLlMore = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		IndexHeartPourView target = this.target;
		// A second unbind fails here, since the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every bound field is nulled so the view no longer refers to layout children after
		// unbinding.
		target.recyclerOffLine = null;
		target.recyclerOnLine = null;
		target.rlOffLineContainer = null;
		target.tvMore = null;
		target.imgAnim = null;
		target.llSingleContainer = null;
		target.imgAnimSingle = null;
		target.tvTag = null;
		target.imgCover = null;
		target.tvTitle = null;
		target.imgHeader = null;
		target.tvMentorName = null;
		target.tvPersonCount = null;
		target.llMore = null;

		// Removing both listeners drops the anonymous classes' hold on the target view.
		viewLlSingleContainer.setOnClickListener(null);
		viewLlSingleContainer = null;
		viewLlMore.setOnClickListener(null);
		viewLlMore = null;
	}
}
