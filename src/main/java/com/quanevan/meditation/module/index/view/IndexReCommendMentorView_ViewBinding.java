/*
 * Connects IndexReCommendMentorView to its layout. The constructor finds the recycler by id,
 * stores it in the target's field, and routes taps on the 'more' text to onClick through a
 * DebouncingOnClickListener. With only a target, the view itself is the root to search. unbind
 * clears the field and the listener once, and a repeat call throws because target is already null.
 */
package com.quanevan.meditation.module.index.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableRecyclerView;

public class IndexReCommendMentorView_ViewBinding implements Unbinder {
    private IndexReCommendMentorView target;

    /**
     * Kept so unbind can remove the listener from the same view.
     */
    private View view7f0905a2;

    @UiThread
    public IndexReCommendMentorView_ViewBinding(IndexReCommendMentorView target) {
        this(target, target);
    }

    @UiThread
    public IndexReCommendMentorView_ViewBinding(final IndexReCommendMentorView target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or has another type, and the quoted text names the field in
        // that error.
        target.rvMentorRecommendation = Utils.findRequiredViewAsType(source, R.id.rv_mentor_recommendation, "field 'rvMentorRecommendation'", DisableRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_tutor_recommendation_more, "method 'onClick'");
        view7f0905a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexReCommendMentorView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind fail at the check above.
        this.target = null;

        target.rvMentorRecommendation = null;

        view7f0905a2.setOnClickListener(null);
        view7f0905a2 = null;
    }
}
