/*
 * Connects IndexOnLineQuestionView to its inflated layout. The constructor looks up the recycler
 * by id, stores it in the target's field, and hooks the 'more' text to onMoreClick through a
 * DebouncingOnClickListener. The one-argument constructor uses the target itself as the root to
 * search. unbind reverses this once, clearing the field and the listener, and throws if it is
 * called again.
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

public class IndexOnLineQuestionView_ViewBinding implements Unbinder {
    private IndexOnLineQuestionView target;

    /**
     * Kept so unbind can remove the listener from the same view.
     */
    private View view7f090543;

    @UiThread
    public IndexOnLineQuestionView_ViewBinding(IndexOnLineQuestionView target) {
        this(target, target);
    }

    @UiThread
    public IndexOnLineQuestionView_ViewBinding(final IndexOnLineQuestionView target, View source) {
        this.target = target;

        View view;
        // The lookup throws when the id is missing or has another type, and the quoted text names
        // the field in that error.
        target.rvOnlineQuestions = Utils.findRequiredViewAsType(source, R.id.rv_online_questions, "field 'rvOnlineQuestions'", DisableRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_online_questions_more, "method 'onMoreClick'");
        view7f090543 = view;
        // The debouncing listener keeps rapid repeat taps from firing onMoreClick more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onMoreClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexOnLineQuestionView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind hit the exception above.
        this.target = null;

        target.rvOnlineQuestions = null;

        view7f090543.setOnClickListener(null);
        view7f090543 = null;
    }
}
