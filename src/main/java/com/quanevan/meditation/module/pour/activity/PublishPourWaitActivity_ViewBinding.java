/*
 * Butter Knife binding for PublishPourWaitActivity. The constructor looks up each required view by
 * id, assigns it to the activity's public fields, and routes tv_cancel clicks through a debouncing
 * listener to onClicked. unbind reverses all of this once.
 */
package com.quanevan.meditation.module.pour.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.holocircularprogressbar.HoloCircularProgressBar;

public class PublishPourWaitActivity_ViewBinding implements Unbinder {
    private PublishPourWaitActivity target;

    private View viewTvCancel;

    @UiThread
    public PublishPourWaitActivity_ViewBinding(PublishPourWaitActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishPourWaitActivity_ViewBinding(final PublishPourWaitActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the field when the id is not in the
        // layout, so layout and fields must stay in step.
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        // Kept only so unbind can remove the click listener from this view.
        viewTvCancel = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
        // handled, so rapid taps do not open the confirm dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked();
            }
        });
        target.head1 = Utils.findRequiredViewAsType(source, R.id.head1, "field 'head1'", ImageView.class);
        target.head2 = Utils.findRequiredViewAsType(source, R.id.head2, "field 'head2'", ImageView.class);
        target.head3 = Utils.findRequiredViewAsType(source, R.id.head3, "field 'head3'", ImageView.class);
        target.head4 = Utils.findRequiredViewAsType(source, R.id.head4, "field 'head4'", ImageView.class);
        target.holoCircularProgressBar = Utils.findRequiredViewAsType(source, R.id.holoCircularProgressBar, "field 'holoCircularProgressBar'", HoloCircularProgressBar.class);
        target.imgCircle2 = Utils.findRequiredViewAsType(source, R.id.img_circle_2, "field 'imgCircle2'", ImageView.class);
        target.tvNoMentorSign = Utils.findRequiredViewAsType(source, R.id.tv_no_mentor_sign, "field 'tvNoMentorSign'", TextView.class);
        target.llNotifyContainer = Utils.findRequiredViewAsType(source, R.id.ll_notify_container, "field 'llNotifyContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishPourWaitActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, since target is cleared on the
        // first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvNumber = null;
        target.tvCancel = null;
        target.head1 = null;
        target.head2 = null;
        target.head3 = null;
        target.head4 = null;
        target.holoCircularProgressBar = null;
        target.imgCircle2 = null;
        target.tvNoMentorSign = null;
        target.llNotifyContainer = null;

        // Removing the listener drops its reference to the activity held by the view.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
