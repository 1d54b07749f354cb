/*
 * Wires four feedback-screen views (the submit button and three check items) to the activity's
 * single onViewClicked handler, and detaches them on unbind. No activity fields are assigned. The
 * binding keeps its own view references only so that unbind can remove the listeners. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    /**
     * Held only so unbind can clear each listener; the activity itself never receives these views.
     */
    private View btnSubmitView;
    private View tvCheck1View;
    private View tvCheck2View;
    private View tvCheck3View;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, so all four ids must exist
        // under the source view.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        btnSubmitView = view;
        // A debouncing listener drops clicks that arrive too soon after another, so a rapid double
        // tap reaches onViewClicked once. The handler gets the clicked view and has to branch on
        // its id, because all four views share it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check1, "method 'onViewClicked'");
        tvCheck1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check2, "method 'onViewClicked'");
        tvCheck2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check3, "method 'onViewClicked'");
        tvCheck3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target first makes any later unbind fail fast instead of touching views that
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener drops the view's reference back to the activity, so a view that
        // outlives this binding no longer holds it.
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        tvCheck1View.setOnClickListener(null);
        tvCheck1View = null;
        tvCheck2View.setOnClickListener(null);
        tvCheck2View = null;
        tvCheck3View.setOnClickListener(null);
        tvCheck3View = null;
    }
}
