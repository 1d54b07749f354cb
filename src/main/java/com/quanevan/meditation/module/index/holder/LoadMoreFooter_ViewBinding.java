/*
 * Connects a LoadMoreFooter to its views inside a source view: it fills the progressBar and tvText
 * fields and sends debounced clicks on the text view to target.onBtnTextClick. unbind reverses
 * this by clearing both fields and the click listener, and it may run only once per binding.
 */
package com.quanevan.meditation.module.index.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class LoadMoreFooter_ViewBinding implements Unbinder {
    private LoadMoreFooter target;

    private View textView;

    @UiThread
    public LoadMoreFooter_ViewBinding(final LoadMoreFooter target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onBtnTextClick'");
        target.tvText = Utils.castView(view, R.id.tv_text, "field 'tvText'", TextView.class);
        // Keeps the clicked view so unbind can remove its listener after target.tvText has been
        // cleared.
        textView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so onBtnTextClick runs once per
        // burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnTextClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadMoreFooter target = this.target;
        // target is set to null just below, so a second unbind fails here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.tvText = null;

        textView.setOnClickListener(null);
        textView = null;
    }
}
