/*
 * Binds BindPhoneActivity's layout: each required view is found under a source view, cast, and
 * stored in the activity's public field. Each of the six clickable views gets a debouncing
 * listener that forwards to the activity's single onViewClicked. The binder keeps its own
 * references to those six views so that unbind can detach their listeners. unbind then clears
 * every field and may run only once.
 */
package com.quanevan.meditation.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.view.tui.TUIEditText;
import com.quanevan.meditation.view.tui.TUITextView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null to mark the bindings as cleared.
     */
    private BindPhoneActivity target;
    /**
     * The six click-bound views are held only so unbind can remove their listeners.
     */
    private View finishView;
    private View cancelView;
    private View countryCodeView;
    private View clearPhoneView;
    private View getCodeView;
    private View confirmView;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description, naming the field and the method, when the
        // id is not in the layout.
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
        // castView fails with the field description if the view is not a TextView.
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", TextView.class);
        finishView = view;
        // Butter Knife's debouncing listener ignores a click that arrives before a posted
        // re-enable has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every bound click goes to the same onViewClicked, which branches on the view id.
                target.onViewClicked(clickedView); 
            }
        });
        // title and tvTip have no click binding, so they are only looked up and cast, and no
        // reference is kept for unbind.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleToolBar.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", PFMTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", androidx.appcompat.widget.AppCompatImageView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView); 
            }
        });
        // Country code button, which opens the picker through onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_country_code, "field 'btnCountryCode' and method 'onViewClicked'");
        target.btnCountryCode = Utils.castView(view, R.id.btn_country_code, "field 'btnCountryCode'", com.quanevan.meditation.view.tui.TUITextView.class);
        countryCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView); 
            }
        });
        // Phone input, a field only; its focus and text listeners are added in the activity's
        // initData.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", com.quanevan.meditation.view.tui.TUIEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_clear_phone, "field 'btnClearPhone' and method 'onViewClicked'");
        target.btnClearPhone = Utils.castView(view, R.id.btn_clear_phone, "field 'btnClearPhone'", androidx.appcompat.widget.AppCompatImageView.class);
        clearPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView); 
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", com.quanevan.meditation.view.tui.TUIEditText.class);
        // Get-code button; the activity's countdown later enables and disables it.
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
        target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", com.quanevan.meditation.view.PFMTextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView); 
            }
        });
        // Confirm button, the last of the six click-bound views.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", com.quanevan.meditation.view.tui.TUITextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView); 
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copies target to a local first, because the field is nulled before the activity's fields
        // are cleared.
        BindPhoneActivity bindPhoneActivity = target;
        if (bindPhoneActivity == null) {
            // A second call to unbind throws here instead of dereferencing cleared views.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        // Drops the activity's references to all ten bound views after unbinding.
        bindPhoneActivity.btnFinish = null;
        bindPhoneActivity.title = null;
        bindPhoneActivity.tvTip = null;
        bindPhoneActivity.btnCancel = null;
        bindPhoneActivity.btnCountryCode = null;
        bindPhoneActivity.etPhone = null;
        bindPhoneActivity.btnClearPhone = null;
        bindPhoneActivity.etCode = null;
        bindPhoneActivity.btnGetCode = null;
        bindPhoneActivity.btnConfirm = null;

        // Removes each listener, since each one captured target, then drops the view reference
        // itself.
        finishView.setOnClickListener(null);
        finishView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        countryCodeView.setOnClickListener(null);
        countryCodeView = null;
        clearPhoneView.setOnClickListener(null);
        clearPhoneView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
