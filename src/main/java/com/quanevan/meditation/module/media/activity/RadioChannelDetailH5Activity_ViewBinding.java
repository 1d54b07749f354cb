/*
 * Binds the toolbar and H5 layout of RadioChannelDetailH5Activity to its public fields by view id
 * and clears them on unbind. The one-argument constructor uses the window's decor view as the
 * lookup root, and each required lookup throws if the id is missing or the view has another type.
 */
package com.quanevan.meditation.module.media.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.widget.web.CommonH5Layout;

public class RadioChannelDetailH5Activity_ViewBinding implements Unbinder {
    private RadioChannelDetailH5Activity target;

    @UiThread
    public RadioChannelDetailH5Activity_ViewBinding(RadioChannelDetailH5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RadioChannelDetailH5Activity_ViewBinding(RadioChannelDetailH5Activity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
        target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadioChannelDetailH5Activity target = this.target;
        // target is nulled before the fields, so a second unbind fails here instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.h5Layout = null;
    }
}
