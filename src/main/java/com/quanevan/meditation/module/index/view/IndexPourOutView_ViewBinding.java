/*
 * Connects IndexPourOutView to its layout. The constructor looks up the container and the status
 * text by id and stores them in the target's fields. It routes taps on the image button to onClick
 * through a DebouncingOnClickListener. Passing only the target makes the view its own root to
 * search. unbind clears both fields and the listener once; a second call throws because target is
 * already null.
 */
package com.quanevan.meditation.module.index.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;

public class IndexPourOutView_ViewBinding implements Unbinder {
    private IndexPourOutView target;

    /**
     * Held so unbind can detach the listener from the same button.
     */
    private View view7f090244;

    @UiThread
    public IndexPourOutView_ViewBinding(IndexPourOutView target) {
        this(target, target);
    }

    @UiThread
    public IndexPourOutView_ViewBinding(final IndexPourOutView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or has another type, and the quoted text names
        // the field in that error.
        target.llPoutContainer = Utils.findRequiredViewAsType(source, R.id.ll_pour_container, "field 'llPoutContainer'", LinearLayout.class);
        target.tvPourStatus = Utils.findRequiredViewAsType(source, R.id.tv_pour_status, "field 'tvPourStatus'", PFMTextView.class);
        view = Utils.findRequiredView(source, R.id.img_pour_btn, "method 'onClick'");
        view7f090244 = view;
        // Debouncing keeps rapid taps from starting several refreshes at once.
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
        IndexPourOutView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fields are nulled so the target no longer holds the views.
        target.llPoutContainer = null;
        target.tvPourStatus = null;

        view7f090244.setOnClickListener(null);
        view7f090244 = null;
    }
}
