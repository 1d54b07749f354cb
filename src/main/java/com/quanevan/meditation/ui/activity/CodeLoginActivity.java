/*
 * Phone-and-SMS-code login screen: it collects a country code, phone number and code, and
 * QuickLoginPresenter sends the code request and the login. After a code is sent, the presenter
 * calls startCountdown, which locks the get-code button for 60 seconds. The countryCode field is
 * shared between the country picker callback and each presenter call. The screen closes on a
 * "login_in" or "close_login" event, or on the cancel or login-by-code buttons.
 */
package com.quanevan.meditation.ui.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.result.ResultInfo;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUIEditText;
import com.quanevan.meditation.view.tui.TUITextView;

import app.event.Event;
import app.login.presenter.QuickLoginPresenter;
import app.login.contract.QuickLoginContract;
import app.result.ActivityResultManager;
import app.result.ResultCallback;
import app.rxbinding.IoMainTransformer;
import app.util.ViewUtils;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

@SuppressLint("NonConstantResourceId")
public class CodeLoginActivity extends MVPActivity<QuickLoginPresenter> implements QuickLoginContract.CodeLoginView {
    @BindView(R.id.btn_country_code)
    public TUITextView btnCountryCode;
    @BindView(R.id.et_phone)
    public TUIEditText etPhone;
    @BindView(R.id.btn_clear_phone)
    public AppCompatImageView btnClearPhone;
    @BindView(R.id.et_code)
    public TUIEditText etCode;
    @BindView(R.id.btn_get_code)
    public PFMTextView btnGetCode;
    @BindView(R.id.btn_confirm)
    public TUITextView btnConfirm;
    /**
     * Dialing code sent with each presenter call; it starts at 86 and changes only when the picker
     * returns success.
     */
    private int countryCode = 86;

    @Override
    public int getLayoutId() {
        return R.layout.activity_code_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        etPhone.setHint("请输入常用手机号");
        // Limits the phone field to 11 characters.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // Focus and text listeners both run the same check on the clear-phone button.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewUtils.setVisibilityIfFocused(btnClearPhone, etPhone);
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ViewUtils.setVisibilityIfFocused(btnClearPhone, etPhone);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void startCountdown() {
        // Emits 0 to 60 once a second, the first value at once, then completes and re-enables the
        // button after about 60 seconds.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .compose(new IoMainTransformer<>())
                .compose(bindUntilDestroy())
                .doOnSubscribe(disposable -> btnGetCode.setEnabled(false))
                .subscribe(count -> {
                    // The label counts down from "60s" at count 0 to "0s" at count 60.
                    btnGetCode.setText((60 - count) + "s");
                    btnGetCode.setEnabled(false);
                }, throwable -> {
                }, () -> {
                    btnGetCode.setText(R.string.get_phone_code);
                    btnGetCode.setEnabled(true);
                });
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Both tags close the screen; any other event tag is ignored.
        switch (event.tag) {
            case "login_in":
            case "close_login": {
                finish();
            }
            break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fills an empty phone field from saved preferences on resume, keeping whatever was
        // typed; it stays empty if nothing was saved.
        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);

        String phone = sharedPreferences.getString("phone", "");
        if (etPhone.length() == 0) {
            etPhone.setText(phone);
        }

        // Clears the loading indicator on each resume, but only on API 22 (Android 5.1) and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            hideLoading();
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_country_code, R.id.btn_get_code, R.id.btn_clear_phone, R.id.btn_confirm, R.id.btn_login_by_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm: {
                // Trimming makes whitespace-only input count as empty in the check below.
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();

                if (phone.equals("") || code.equals("")) {
                    showToast("请完善信息");
                    return;
                }
                // Sends the trimmed phone and code, unlike the get-code branch, which sends the
                // phone text untrimmed.
                presenter.loginByQuickCode(countryCode, phone, code);
            }
            break;
            case R.id.btn_cancel:
            // The login-by-code button closes this screen just as cancel does.
            case R.id.btn_login_by_code: {
                finish();
            }
            break;
            case R.id.btn_country_code: {
                ActivityResultManager.of(this)
                        .startClassForCallback(SelectCountryCodeActivity.class, 1, new ResultCallback() {
                            @Override
                            public void onResult(ResultInfo result) {
                                if (result.success) {
                                    // If the result has no "code" extra, countryCode becomes -1.
                                    countryCode = result.data.getIntExtra("code", -1);
                                    // Pads single-digit codes with a zero, e.g. 7 shows "+ 07".
                                    btnCountryCode.setText("+ " + (countryCode < 10 ? "0" + countryCode : countryCode));
                                }
                            }
                        });
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
            break;
            case R.id.btn_clear_phone: {
                btnClearPhone.setVisibility(View.INVISIBLE);
                etPhone.setText(null);
            }
            break;
            case R.id.btn_get_code: {
                if (etPhone.length() != 0) {
                    // Dropping focus fires the focus listener, which checks the clear button again
                    // before the request goes out.
                    etPhone.clearFocus();
                    presenter.sendQuickCode(countryCode, etPhone.getText().toString());
                } else {
                    showToast("请输入手机号码");
                }
            }
            break;
        }
    }

}
