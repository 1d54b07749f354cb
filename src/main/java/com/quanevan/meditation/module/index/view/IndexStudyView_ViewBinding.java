/*
 * Connects an IndexStudyView's "more" label and four numbered labels (tv_study_more, tv1 to tv4)
 * to its onClick(View) method, and undoes that on unbind. The constructor finds each view by id
 * under source, keeps it in a field and gives it a listener that passes the clicked view itself,
 * so one onClick can tell all five apart by id. unbind clears the listeners and fields and may run
 * only once.
 */
package com.quanevan.meditation.module.index.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class IndexStudyView_ViewBinding implements Unbinder {
    private IndexStudyView indexStudyView;
    private View studyMoreView;
    private View tv1View;
    private View tv2View;
    private View tv3View;
    private View tv4View;

    @UiThread
    public IndexStudyView_ViewBinding(IndexStudyView target) {
        // IndexStudyView is itself a View, so the target also serves as the root that the ids are
        // searched under.
        this(target, target);
    }

    @UiThread
    public IndexStudyView_ViewBinding(IndexStudyView target, View source) {
        indexStudyView = target;
        View view;
        // findRequiredView throws, naming the description string, if the id is absent. A layout
        // that lacks any of the five ids therefore fails while binding, not at the first tap.
        view = Utils.findRequiredView(source, R.id.tv_study_more, "method 'onClick'");
        studyMoreView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into a single doClick, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv1, "method 'onClick'");
        tv1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv2, "method 'onClick'");
        tv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv3, "method 'onClick'");
        tv3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv4, "method 'onClick'");
        tv4View = view;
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
        // indexStudyView doubles as the "bound" flag: it is null after the first unbind, so a
        // second call throws.
        if (indexStudyView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            indexStudyView = null;
            // Removing each listener drops the anonymous class that holds target, so a view that
            // outlives the binding no longer reaches it.
            studyMoreView.setOnClickListener((View.OnClickListener) null);
            studyMoreView = null;
            tv1View.setOnClickListener((View.OnClickListener) null);
            tv1View = null;
            tv2View.setOnClickListener((View.OnClickListener) null);
            tv2View = null;
            tv3View.setOnClickListener((View.OnClickListener) null);
            tv3View = null;
            tv4View.setOnClickListener((View.OnClickListener) null);
            tv4View = null;
        }
    }
}
