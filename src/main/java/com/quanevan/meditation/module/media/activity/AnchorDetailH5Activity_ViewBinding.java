/*
 * Fills AnchorDetailH5Activity.h5Layout from the inflated layout and clears it on unbind.
 * findRequiredViewAsType throws if the id is missing or the view is not a CommonH5Layout. unbind
 * can run once. A second call throws, because the stored activity is already null.
 */
package com.quanevan.meditation.module.media.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.widget.web.CommonH5Layout;

public class AnchorDetailH5Activity_ViewBinding implements Unbinder {
    private AnchorDetailH5Activity anchorDetailActivity;

    @UiThread
    public AnchorDetailH5Activity_ViewBinding(AnchorDetailH5Activity target) {
        // Ids are searched under the window's decor view, which holds the whole inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnchorDetailH5Activity_ViewBinding(AnchorDetailH5Activity target, View source) {
        anchorDetailActivity = target;
        target.h5Layout = (CommonH5Layout) Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnchorDetailH5Activity target = this.anchorDetailActivity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.anchorDetailActivity = null;
            target.h5Layout = null;
        }
    }
}
