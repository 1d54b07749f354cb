/*
 * Connects WebActivity's toolbar and h5Layout fields to the views with matching ids, and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType fails at bind time if a view is missing or of another type.
 */
package com.quanevan.meditation.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.widget.web.CommonH5Layout;

import butterknife.internal.Utils;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind nulls the stored target before clearing the fields, so a second call finds it
        // null and throws.
        WebActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.h5Layout = null;
    }
}
