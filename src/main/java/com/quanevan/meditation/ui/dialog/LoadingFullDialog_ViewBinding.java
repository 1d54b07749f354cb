/*
 * Binds LoadingFullDialog's animation and close images to the ids image_anim and image_finish,
 * using the decor view when only the dialog is given. Binding fails at once if either view is
 * missing or is not an ImageView. unbind nulls the target first, so a repeated call throws.
 */
package com.quanevan.meditation.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.Utils;

public class LoadingFullDialog_ViewBinding implements Unbinder {
    private LoadingFullDialog target;

    @UiThread
    public LoadingFullDialog_ViewBinding(LoadingFullDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoadingFullDialog_ViewBinding(LoadingFullDialog target, View source) {
        this.target = target;

        target.imageAnim = Utils.findRequiredViewAsType(source, R.id.image_anim, "field 'imageAnim'", ImageView.class);
        target.imageFinish = Utils.findRequiredViewAsType(source, R.id.image_finish, "field 'imageFinish'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadingFullDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageAnim = null;
        target.imageFinish = null;
    }
}
