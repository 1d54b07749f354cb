/*
 * Connects ApplyMentorServiceRefundActivity to its layout. The constructor finds each required
 * view by id under a root view, stores it in the activity's public fields, and routes every
 * reason, refund-all and confirm click to onViewClicked. The button views are kept in fields so
 * unbind can detach their listeners and drop all references. unbind may run once; a second call
 * throws IllegalStateException.
 */
package com.quanevan.meditation.module.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.FilterEditText;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.view.tui.TUIImageView;
import com.quanevan.meditation.view.tui.TUILinearLayout;
import com.quanevan.meditation.view.tui.TUITextView;

public class ApplyMentorServiceRefundActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks the binding as already released.
     */
    private ApplyMentorServiceRefundActivity target;

    /**
     * These views are held so unbind can remove their click listeners. Only btn_confirm is also
     * stored on the activity.
     */
    private View btnConfirmView;
    private View btnRefundAllView;
    private View btnReason1View;
    private View btnReason2View;
    private View btnReason3View;
    private View btnReason4View;
    private View btnReason5View;

    @UiThread
    public ApplyMentorServiceRefundActivity_ViewBinding(ApplyMentorServiceRefundActivity target) {
        // Uses the window's decor view as the search root, so every id must exist in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyMentorServiceRefundActivity_ViewBinding(final ApplyMentorServiceRefundActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type. The quoted text names the field in that message.
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", FilterEditText.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", AppCompatEditText.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", PFMTextView.class);
        target.llContainerDetail = Utils.findRequiredViewAsType(source, R.id.ll_container_detail, "field 'llContainerDetail'", TUILinearLayout.class);
        target.titleToolBar = Utils.findRequiredViewAsType(source, R.id.titleToolBar, "field 'titleToolBar'", TitleToolBar.class);
        // btn_confirm is both a field and a click target, so the view is looked up once and then
        // cast, and one reference serves both uses.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TUITextView.class);
        btnConfirmView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has processed the
        // first one, so a quick double tap on confirm does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refund_all, "method 'onViewClicked'");
        btnRefundAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The five reason buttons share one handler, and onViewClicked tells them apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.btn_1, "method 'onViewClicked'");
        btnReason1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_2, "method 'onViewClicked'");
        btnReason2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_3, "method 'onViewClicked'");
        btnReason3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_4, "method 'onViewClicked'");
        btnReason4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_5, "method 'onViewClicked'");
        btnReason5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The order ring_1 to ring_5 fixes the indexes that selectReason and reasonTexts use.
        // arrayFilteringNull drops null entries, which cannot occur here because each lookup is
        // required.
        target.rings = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.ring_1, "field 'rings'", TUIImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ring_2, "field 'rings'", TUIImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ring_3, "field 'rings'", TUIImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ring_4, "field 'rings'", TUIImageView.class),
                Utils.findRequiredViewAsType(source, R.id.ring_5, "field 'rings'", TUIImageView.class));
        target.reasons = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.reason_1, "field 'reasons'", PFMTextView.class),
                Utils.findRequiredViewAsType(source, R.id.reason_2, "field 'reasons'", PFMTextView.class),
                Utils.findRequiredViewAsType(source, R.id.reason_3, "field 'reasons'", PFMTextView.class),
                Utils.findRequiredViewAsType(source, R.id.reason_4, "field 'reasons'", PFMTextView.class),
                Utils.findRequiredViewAsType(source, R.id.reason_5, "field 'reasons'", PFMTextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local before nulling the field lets the rest of the method still
        // clear the activity's views.
        ApplyMentorServiceRefundActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etContent = null;
        target.etPrice = null;
        target.tvTotalPrice = null;
        target.llContainerDetail = null;
        target.titleToolBar = null;
        target.btnConfirm = null;
        target.rings = null;
        target.reasons = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        btnRefundAllView.setOnClickListener(null);
        btnRefundAllView = null;
        btnReason1View.setOnClickListener(null);
        btnReason1View = null;
        btnReason2View.setOnClickListener(null);
        btnReason2View = null;
        btnReason3View.setOnClickListener(null);
        btnReason3View = null;
        btnReason4View.setOnClickListener(null);
        btnReason4View = null;
        btnReason5View.setOnClickListener(null);
        btnReason5View = null;
    }
}
