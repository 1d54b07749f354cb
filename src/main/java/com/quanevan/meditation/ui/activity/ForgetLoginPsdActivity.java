/*
 * Lets a user reset the login password with a phone verification code. It serves both the
 * logged-out "forgot password" flow and the logged-in "change password" flow. initData picks the
 * mode and makes each clear button follow its field, while onViewClicked checks the input and
 * passes requests to the ResetPasswordPresenter. Results come back through the view contract
 * methods startCountdown and finishWithResult. The chosen country code lives in a field that both
 * the code request and the reset request send.
 */
package com.quanevan.meditation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.result.ResultInfo;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUIEditText;
import com.quanevan.meditation.view.tui.TUITextView;

import app.login.presenter.ResetPasswordPresenter;
import app.util.EmptyUtils;
import app.util.ViewUtils;
import app.rxbinding.IoMainTransformer;

import app.result.ActivityResultManager;
import app.result.ResultCallback;
import app.login.contract.ResetPasswordContract;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * description:忘记密码
 */
@SuppressLint("NonConstantResourceId")
public class ForgetLoginPsdActivity extends MVPActivity<ResetPasswordPresenter>
              implements ResetPasswordContract.ResetPasswordView {
    /**
     * Extra keys of the result Intent that finishWithResult builds; the caller reads the code,
     * phone and password with them.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PSD = "psd";
    @BindView(R.id.tv_title)
    public PFMTextView tvTitle;
    @BindView(R.id.et_phone)
    public TUIEditText etPhone;
    @BindView(R.id.btn_clear_phone)
    public AppCompatImageView btnClearPhone;
    @BindView(R.id.et_code)
    public TUIEditText etCode;
    @BindView(R.id.btn_clear_psd)
    public AppCompatImageView btnClearPsd;
    @BindView(R.id.et_psd)
    public TUIEditText etPsd;
    @BindView(R.id.et_psd_confirm)
    public TUIEditText etPsdConfirm;
    @BindView(R.id.btn_clear_psd_confirm)
    public AppCompatImageView btnClearPsdConfirm;
    @BindView(R.id.btn_confirm)
    public TUITextView btnConfirm;
    @BindView(R.id.btn_country_code)
    public TUITextView btnCountryCode;
    @BindView(R.id.btn_get_code)
    public PFMTextView btnGetCode;

    private boolean isLoggedIn;
    /**
     * Country dialling code sent with both requests. It starts at 86 and changes only after a
     * successful country picker result.
     */
    private int countryCode = 86;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_login_psd;
    }

    @Override
    public void initData(Bundle saveInstance) {
        // Change-password mode needs both a logged-in user and a stored phone. A logged-in user
        // with an empty phone gets the forgot-password layout with an editable phone field.
        isLoggedIn = App.isLoggedIn() && !EmptyUtils.isNullOrEmpty(App.userInfo.getPhone());
        if (isLoggedIn) {
            etPhone.setText(App.userInfo.getPhone());
            etPhone.setEnabled(false);
            ((View) btnCountryCode.getParent()).setVisibility(View.GONE);
            tvTitle.setText("修改密码");
        } else {
            tvTitle.setText("忘记密码");
        }
        etPhone.setHint("请输入常用手机号");
        // Caps typed phone input at 11 characters. setFilters replaces any filters the field
        // already had.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etPsd.setHint("请输入6-18位新密码");
        etPsdConfirm.setHint("确认新密码");

        // Each of the three fields refreshes its clear button on focus change and on every text
        // change, so the button follows both focus and content.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focus) {
                ViewUtils.updateClearButton(btnClearPhone, etPhone);
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ViewUtils.updateClearButton(btnClearPhone, etPhone);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPsd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focus) {
                ViewUtils.updateClearButton(btnClearPsd, etPsd);
            }
        });
        etPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ViewUtils.updateClearButton(btnClearPsd, etPsd);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPsdConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focus) {
                ViewUtils.updateClearButton(btnClearPsdConfirm, etPsdConfirm);
            }
        });
        etPsdConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ViewUtils.updateClearButton(btnClearPsdConfirm, etPsdConfirm);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void startCountdown() {
        // interval starting at 0 with take(61) emits ticks 0 through 60, one per second. The label
        // therefore runs from "60s" at tick 0 down to "0s" at tick 60.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .compose(new IoMainTransformer<>())
                .compose(ForgetLoginPsdActivity.this.bindUntilDestroy())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Disables the button on subscribe, before the first tick arrives, so it
                        // cannot be tapped again while the countdown starts.
                        btnGetCode.setEnabled(false);
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        btnGetCode.setText((60 - aLong) + "s");
                        btnGetCode.setEnabled(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on completion after the 61st tick, restoring the original label and
                        // enabling the button again.
                        btnGetCode.setText(R.string.get_phone_code);
                        btnGetCode.setEnabled(true);
                    }
                });
    }

    @Override
    public void finishWithResult(int code, String phone, String psd) {
        // Returns RESULT_OK with the given code, phone and password to the screen that started
        // this one.
        setResult(RESULT_OK, new Intent().putExtra(KEY_CODE, code).
                putExtra(KEY_PHONE, phone).putExtra(KEY_PSD, psd));
        finish();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_clear_phone,
            R.id.btn_clear_psd, R.id.btn_confirm,
            R.id.btn_clear_psd_confirm, R.id.btn_country_code, R.id.btn_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_get_code:
                // Only an empty field is rejected here; any other content is sent as typed,
                // together with countryCode.
                if (etPhone.length() == 0) {
                    showToast("请输入手机号码");
                } else {
                    // Clearing focus also fires the phone field's focus listener, which refreshes
                    // its clear button.
                    etPhone.clearFocus();
                    presenter.sendResetCode(countryCode, etPhone.getText().toString());
                }
                break;
            case R.id.btn_clear_phone:
                // The button is hidden first. setText(null) then fires the text watcher, which
                // refreshes the button for the now empty field.
                btnClearPhone.setVisibility(View.INVISIBLE);
                etPhone.setText(null);
                break;
            case R.id.btn_clear_psd:
                btnClearPsd.setVisibility(View.INVISIBLE);
                etPsd.setText(null);
                break;
            case R.id.btn_clear_psd_confirm:
                btnClearPsdConfirm.setVisibility(View.INVISIBLE);
                etPsdConfirm.setText(null);
                break;
            case R.id.btn_country_code:
                ActivityResultManager.of(this).startClassForCallback(SelectCountryCodeActivity.class, 1, new ResultCallback() {
                    @Override
                    public void onResult(ResultInfo result) {
                        if (result.success) {
                            // The picker returns its choice in the "code" extra; if that extra is
                            // absent, countryCode becomes -1.
                            countryCode = result.data.getIntExtra("code", -1);
                            // Codes below 10 get a leading zero, so 1 shows as "+ 01" while 86
                            // shows as "+ 86".
                            btnCountryCode.setText("+ " + (countryCode < 10 ? ("0" + countryCode) : countryCode));
                        }
                    }
                });
                // Called right after the start request so the right-to-left slide applies to the
                // picker's opening transition.
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.btn_confirm:
                // Phone, code and password are trimmed both for the empty check and for the
                // request.
                String phone = etPhone.getText().toString().trim();
                String vc = etCode.getText().toString().trim();
                String psd = etPsd.getText().toString().trim();
                if (phone.equals("") || vc.equals("") || psd.equals("")) {
                    showToast("请完善信息");
                } else {
                    // The match test compares the untrimmed texts. "abc123 " against "abc123" is
                    // rejected here, even though the trimmed password sent would be "abc123"
                    // either way.
                    if (!etPsd.getText().toString().equals(etPsdConfirm.getText().toString())) {
                        showToast("确认密码不一致，请重新输入");
                    } else {
                        presenter.resetPassword(countryCode, phone, vc, psd);
                    }
                }
                break;
            default:
                break;
        }
    }
}
