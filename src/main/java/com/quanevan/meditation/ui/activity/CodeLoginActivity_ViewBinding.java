/*
 * Binds CodeLoginActivity's layout: required views are found under a source view, and the six with
 * fields are cast into the activity's public fields. Six clickable views get debouncing listeners
 * that all forward to onViewClicked. Cancel and login-by-code get only a listener, with no field.
 * The binder keeps the clicked views so unbind can detach their listeners. unbind nulls everything
 * and throws if called again.
 */
package com.quanevan.meditation.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUIEditText;
import com.quanevan.meditation.view.tui.TUITextView;

public class CodeLoginActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; it is set to null on unbind and serves as the already-cleared flag.
     */
    private CodeLoginActivity target;
    /**
     * Click-bound views are kept only for removing their listeners in unbind.
     */
    private View countryCodeView;
    private View clearPhoneView;
    private View getCodeView;
    private View confirmView;
    private View cancelView;
    private View loginByCodeView;

    @UiThread
    public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
        // Uses the decor view as the lookup root, so the content view must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CodeLoginActivity_ViewBinding(CodeLoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_country_code, "field 'btnCountryCode' and method 'onViewClicked'");
        target.btnCountryCode = Utils.castView(view, R.id.btn_country_code, "field 'btnCountryCode'", com.quanevan.meditation.view.tui.TUITextView.class);
        countryCodeView = view;
        // The debouncing listener ignores a click until a re-enable posted to the main thread has
        // run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView); 
            }
        });
        // etPhone and etCode are plain field bindings with no click handler.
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
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
        target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", com.quanevan.meditation.view.PFMTextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView); 
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", com.quanevan.meditation.view.tui.TUITextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView); 
            }
        });
        // Binds a click only: the activity has no field for btn_cancel, so nothing is cast or
        // assigned.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView); 
            }
        });
        // Also listener-only; in the activity, this click finishes the screen just as cancel does.
        view = Utils.findRequiredView(source, R.id.btn_login_by_code, "method 'onViewClicked'");
        loginByCodeView = view;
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
        // Local copy, since target is nulled before the activity's fields are cleared.
        CodeLoginActivity codeLoginActivity = target;
        if (codeLoginActivity == null) {
            // Guards against a second unbind.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        // Only the six view fields are cleared, because cancel and login-by-code never had fields.
        codeLoginActivity.btnCountryCode = null;
        codeLoginActivity.etPhone = null;
        codeLoginActivity.btnClearPhone = null;
        codeLoginActivity.etCode = null;
        codeLoginActivity.btnGetCode = null;
        codeLoginActivity.btnConfirm = null;

        // Detaches all six listeners, including the two listener-only views, and drops each
        // reference.
        countryCodeView.setOnClickListener(null);
        countryCodeView = null;
        clearPhoneView.setOnClickListener(null);
        clearPhoneView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        loginByCodeView.setOnClickListener(null);
        loginByCodeView = null;
    }
}
