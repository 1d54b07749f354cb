/*
 * Attaches the web layout of RadioAnchorH5Fragment from a source view and detaches it again. The
 * constructor needs a view with that id and type, and unbind clears the field and can run only
 * once.
 */
package com.quanevan.meditation.module.media.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.widget.web.CommonH5Layout;

public class RadioAnchorH5Fragment_ViewBinding implements Unbinder {
    private RadioAnchorH5Fragment target;

    @UiThread
    public RadioAnchorH5Fragment_ViewBinding(RadioAnchorH5Fragment target, View source) {
        this.target = target;

        target.h5Layout = Utils.findRequiredViewAsType(source, R.id.h5_layout, "field 'h5Layout'", CommonH5Layout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadioAnchorH5Fragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.h5Layout = null;
    }
}
