/*
 * Binds the day picker into the activity's timePicker field and routes clicks on the back and
 * confirm views to the activity's single onClick, which tells them apart by view id. References to
 * both clickable views are kept here so unbind can detach their listeners. Unbind also clears
 * timePicker and throws if called a second time.
 */
package com.quanevan.meditation.module.chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.calendar.DayPickerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TimeSelectActivity_ViewBinding implements Unbinder {
    private TimeSelectActivity target;

    private View backView;
    private View confirmView;

    @UiThread
    public TimeSelectActivity_ViewBinding(TimeSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeSelectActivity_ViewBinding(final TimeSelectActivity target, View source) {
        this.target = target;

        View view;
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.daypickeview, "field 'timePicker'", DayPickerView.class);
        // Only a method uses this view, so it is not stored on the activity; the lookup still
        // throws if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        backView = view;
        // Passing clickedView through lets onClick switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeSelectActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timePicker = null;

        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
