/*
 * Connects the img_follow_all view in a FollowDynamicFragment's layout to the fragment's onclick()
 * method, and unbind() undoes that connection.
 */
package com.quanevan.meditation.module.dynamic.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class FollowDynamicFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, which is how a second unbind is detected.
     */
    private FollowDynamicFragment target;
    private View viewImgFollowAll;

    @UiThread
    public FollowDynamicFragment_ViewBinding(final FollowDynamicFragment target, View source) {
        this.target = target;
        // findRequiredView fails when source has no view with this id, and the text names the
        // bound method in that failure message.
        View view = Utils.findRequiredView(source, R.id.img_follow_all, "method 'onclick'");
        this.viewImgFollowAll = view;
        // A DebouncingOnClickListener ignores further clicks until the main thread runs its posted
        // re-enable, so a quick double tap calls onclick() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Bindings can be cleared only once, and a repeated call throws.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // The listener is removed so the view no longer holds the anonymous class, which captured
        // the fragment.
        this.viewImgFollowAll.setOnClickListener(null);
        this.viewImgFollowAll = null;
    }
}
