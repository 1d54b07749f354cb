/*
 * Hooks the cancel and download buttons of a NoWIFIDownloadDialog to its onViewClicked, searching
 * the dialog window's decor view when built from the dialog alone. It assigns no view fields on
 * the dialog; unbind detaches both click listeners and throws if the binding was already cleared.
 */
package com.quanevan.meditation.module.media.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class NoWIFIDownloadDialog_ViewBinding implements Unbinder {
    private NoWIFIDownloadDialog target;
    private View cancelButton;
    private View downloadButton;

    @UiThread
    public NoWIFIDownloadDialog_ViewBinding(NoWIFIDownloadDialog target) {
        // Lookups run against the window's decor view, so the dialog's content must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoWIFIDownloadDialog_ViewBinding(final NoWIFIDownloadDialog target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing, so a layout without either button fails
        // at binding time.
        cancelButton = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        // The debouncing wrapper ignores rapid repeat taps, so a double tap on download fires the
        // confirmation only once.
        cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        downloadButton = Utils.findRequiredView(source, R.id.btn_download, "method 'onViewClicked'");
        downloadButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds the target already nulled and throws rather than touching released
        // views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // Clearing each listener drops the buttons' references to the dialog before the fields
            // are nulled.
            cancelButton.setOnClickListener(null);
            cancelButton = null;
            downloadButton.setOnClickListener(null);
            downloadButton = null;
        }
    }
}
