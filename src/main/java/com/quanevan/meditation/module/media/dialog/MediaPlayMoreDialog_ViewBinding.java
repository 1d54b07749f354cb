/*
 * Hooks the two buttons of a MediaPlayMoreDialog to its onViewClicked, looking them up under the
 * dialog window's decor view when built from the dialog alone. It injects no view fields, only
 * click handlers, so unbind has nothing on the dialog to clear beyond its own references.
 */
package com.quanevan.meditation.module.media.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class MediaPlayMoreDialog_ViewBinding implements Unbinder {
    private MediaPlayMoreDialog target;
    private View authorInfoButton;
    private View cancelButton;

    @UiThread
    public MediaPlayMoreDialog_ViewBinding(MediaPlayMoreDialog target) {
        // Binding against the decor view means the dialog's content must already be set, or the
        // required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MediaPlayMoreDialog_ViewBinding(final MediaPlayMoreDialog target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from the layout, so a renamed button id
        // fails at binding time rather than on click.
        authorInfoButton = Utils.findRequiredView(source, R.id.btn_author_info, "method 'onViewClicked'");
        // The debouncing listener drops quick repeat taps, so onViewClicked runs once per press.
        authorInfoButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        cancelButton = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field directly; a second call sees the null set below and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // Detaching the listeners drops the buttons' hold on the dialog; the fields are then
            // nulled so the views can be released.
            authorInfoButton.setOnClickListener(null);
            authorInfoButton = null;
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
    }
}
