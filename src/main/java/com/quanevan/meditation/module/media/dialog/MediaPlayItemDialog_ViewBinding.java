/*
 * Connects a MediaPlayItemDialog to its layout: it looks up the mode image, the mode text and the
 * list, and stores them in the dialog's public fields. It also hooks the mode and cancel buttons
 * to the dialog's onViewClicked. The one-argument constructor searches the dialog window's decor
 * view, so the content must be in place before binding. unbind reverses every assignment and
 * throws if called a second time.
 */
package com.quanevan.meditation.module.media.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class MediaPlayItemDialog_ViewBinding implements Unbinder {
    private MediaPlayItemDialog target;
    private View playModeButton;
    private View cancelButton;

    @UiThread
    public MediaPlayItemDialog_ViewBinding(MediaPlayItemDialog target) {
        // Uses the dialog's window decor view as the root for every lookup below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MediaPlayItemDialog_ViewBinding(final MediaPlayItemDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the id is missing or the view has a different
        // type, instead of leaving the field null.
        target.playModeImage = Utils.findRequiredViewAsType(source, R.id.play_mode_image, "field 'playModeImage'", AppCompatImageView.class);
        target.playModeText = Utils.findRequiredViewAsType(source, R.id.play_mode_text, "field 'playModeText'", AppCompatTextView.class);
        target.recyclerRecord = Utils.findRequiredViewAsType(source, R.id.recycler_record, "field 'recyclerRecord'", RecyclerView.class);
        playModeButton = Utils.findRequiredView(source, R.id.btn_play_mode, "method 'onViewClicked'");
        // A DebouncingOnClickListener ignores rapid repeat taps, so a double tap on the mode
        // button advances the mode once rather than twice.
        playModeButton.setOnClickListener(new DebouncingOnClickListener() {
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
        // Reads the field into a local so the null check and the clearing below work on the same
        // reference.
        MediaPlayItemDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so a second unbind finds null and throws instead of detaching
            // listeners twice.
            this.target = null;

            target.playModeImage = null;
            target.playModeText = null;
            target.recyclerRecord = null;
            // Removing the click listeners drops the buttons' references to the dialog, and
            // nulling the fields releases the views.
            playModeButton.setOnClickListener(null);
            playModeButton = null;
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
    }
}
