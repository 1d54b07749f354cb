/*
 * Connects EvaluateMentorServiceOrderActivity to its layout. The constructor finds seven required
 * views by id, stores them in the activity's fields, and routes btn_confirm clicks to
 * onViewClicked. unbind detaches that listener and clears every reference, and it may run only
 * once.
 */
package com.quanevan.meditation.module.order.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.utils.RoundedImageView;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.TRatingbar;
import com.quanevan.meditation.view.tui.TUIEditText;

public class EvaluateMentorServiceOrderActivity_ViewBinding implements Unbinder {
    private EvaluateMentorServiceOrderActivity target;

    /**
     * Kept only so unbind can remove its listener; the activity has no field for this button.
     */
    private View btnConfirmView;

    @UiThread
    public EvaluateMentorServiceOrderActivity_ViewBinding(EvaluateMentorServiceOrderActivity target) {
        // Searches from the decor view, so the ids must be in the activity's window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluateMentorServiceOrderActivity_ViewBinding(final EvaluateMentorServiceOrderActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException when its id is missing or the view has another
        // type.
        target.evaluateStar = Utils.findRequiredViewAsType(source, R.id.evaluate_star, "field 'evaluateStar'", TRatingbar.class);
        target.evaluateStarText = Utils.findRequiredViewAsType(source, R.id.evaluate_star_text, "field 'evaluateStarText'", TextView.class);
        target.recyclerLabel = Utils.findRequiredViewAsType(source, R.id.recycler_label, "field 'recyclerLabel'", RecyclerView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", TUIEditText.class);
        target.mentorName = Utils.findRequiredViewAsType(source, R.id.tv_mentor_name, "field 'mentorName'", PFMTextView.class);
        target.mentorTitle = Utils.findRequiredViewAsType(source, R.id.tv_mentor_title, "field 'mentorTitle'", TextView.class);
        target.mentorHeader = Utils.findRequiredViewAsType(source, R.id.img_mentor_header, "field 'mentorHeader'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        btnConfirmView = view;
        // The debouncing listener drops quick repeat taps. The clicked view is not passed on,
        // because onViewClicked takes no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateMentorServiceOrderActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.evaluateStar = null;
        target.evaluateStarText = null;
        target.recyclerLabel = null;
        target.etContent = null;
        target.mentorName = null;
        target.mentorTitle = null;
        target.mentorHeader = null;

        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
