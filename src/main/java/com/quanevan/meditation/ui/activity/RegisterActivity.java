/*
 * Registration screen: the user picks a country code, requests an SMS code for the phone number,
 * and submits phone, code and password. Sending a code starts a 60-second countdown that disables
 * the button. Registering encodes the password, sends it with the device id, and hands the reply
 * to LoginResultTransformer, which yields an Integer result. Any of the tags login_in, close_login
 * or register finishes the screen, including the login_in this screen posts itself after a plain
 * success.
 */
package com.quanevan.meditation.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.chat.message.LoginResultTransformer;
import app.event.Event;
import app.event.EventBusHelper;
import app.result.ActivityResultManager;
import app.rxbinding.IoMainTransformer;
import app.util.Base64Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Registration with phone, SMS code (type 1) and password; the new account is then logged in the
 * same way as a password login, which opens the first-time profile screen.
 */
@SuppressLint("SetTextI18n")
public class RegisterActivity extends MVPActivity {
    private TextView btnCountryCode;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPsd;
    private TextView btnGetCode;
    /**
     * Starts at 86 and is replaced by the picker's result; it is sent as nationCode with both the
     * code request and the register request.
     */
    private int countryCode = 86;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        btnCountryCode = findViewById(R.id.btn_country_code);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPsd = findViewById(R.id.et_psd);
        btnGetCode = findViewById(R.id.btn_get_code);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
        btnCountryCode.setOnClickListener(v -> ActivityResultManager.of(this).startClassForCallback(SelectCountryCodeActivity.class, 1, result -> {
            if (result.success) {
                // A result without a "code" extra gives -1. Codes below 10 get a leading zero in
                // the label, so 1 shows "+ 01" while 86 shows "+ 86".
                countryCode = result.data.getIntExtra("code", -1);
                btnCountryCode.setText("+ " + (countryCode < 10 ? "0" + countryCode : countryCode));
            }
        }));
        btnGetCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> register());
    }

    private void sendCode() {
        // Only emptiness is checked here, and the number is sent untrimmed, unlike in register.
        if (etPhone.length() == 0) {
            showToast("请输入手机号码");
            return;
        }
        showLoadingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", etPhone.getText().toString());
        params.put("type", 1);
        params.put("nationCode", countryCode);
        ApiServices.getApi().sendMessageCode(params)//发送验证码
                .compose(new IoMainTransformer<>())
                .compose(bindUntilDestroy())
                .subscribe(new ResponseCompatObserver<Object>(this) {
                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String msg) {
                        showToast("发送成功，请注意查收");
                        startCountdown();
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void startCountdown() {
        // interval emits 0 at once and then one tick a second, and take(61) keeps ticks 0 to 60.
        // The label therefore runs from "60s" down to "0s" over 60 seconds, and completion then
        // restores the text and re-enables the button.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .compose(new IoMainTransformer<>())
                .compose(bindUntilDestroy())
                .doOnSubscribe(disposable -> btnGetCode.setEnabled(false))
                .subscribe(count -> btnGetCode.setText((60 - count) + "s"), throwable -> {
                }, () -> {
                    btnGetCode.setText(R.string.get_phone_code);
                    btnGetCode.setEnabled(true);
                });
    }

    private void register() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String psd = etPsd.getText().toString().trim();
        // All three fields are trimmed first, so input made only of whitespace counts as missing.
        if (phone.equals("") || code.equals("") || psd.equals("")) {
            showToast("请完善信息");
            return;
        }
        showLoadingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("nationCode", countryCode);
        // Sent in the same form as the password login
        params.put("password", Base64Utils.base64Encode(psd + getString(R.string.login_key)));
        params.put("deviceId", App.deviceId);
        ApiServices.getApi().register(params, App.headToken)//注册
                .compose(new LoginResultTransformer(LoginResultTransformer.TYPE_BIND_PHONE))
                .compose(bindUntilDestroy())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer result) {
                        hideLoading();
                        // A result equal to TYPE_SET_PROFILE skips both the toast and the login_in
                        // event. Any other result counts as a completed registration and posts
                        // login_in.
                        if (result != LoginResultTransformer.TYPE_SET_PROFILE) {
                            showToast("注册成功");
                            EventBusHelper.postEmptyEvent("login_in");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Errors from the request and from LoginResultTransformer both arrive here
                        // and are shown as their message text.
                        showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "login_in":
            case "close_login":
            case "register":
                finish();
                break;
        }
    }
}
