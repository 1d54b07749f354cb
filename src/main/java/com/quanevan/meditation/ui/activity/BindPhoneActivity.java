/*
 * Screen for binding a phone number: the user picks a country code, types a number, requests an
 * SMS code and confirms. The actual requests are sent by SmsLoginPresenter. The presenter calls
 * back into startCountdown after a code is sent, and into showBindSuccessDialog, whose dismissal
 * closes the screen. The countryCode field is shared between the country picker callback and every
 * presenter call. The is_set extra switches to a layout with the title bar shown and the tip,
 * finish and cancel controls hidden.
 */
package com.quanevan.meditation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.result.ResultInfo;
import com.quanevan.meditation.ui.dialog.CommonDialog;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.view.tui.TUIEditText;
import com.quanevan.meditation.view.tui.TUITextView;

import app.login.presenter.SmsLoginPresenter;
import app.login.contract.SmsLoginContract.BindPhoneView;
import app.result.ActivityResultManager;
import app.result.ResultCallback;
import app.rxbinding.IoMainTransformer;
import app.util.AppContextHolder;
import app.util.ViewUtils;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

@SuppressLint({"NonConstantResourceId", "CheckResult", "SetTextI18n"})
public class BindPhoneActivity extends MVPActivity<SmsLoginPresenter> implements BindPhoneView {
    // Intent extra key written by start and read in initData.
    public static final String IS_SET = "is_set";
    @BindView(R.id.btn_finish)
    public TextView btnFinish;
    @BindView(R.id.title)
    public TitleToolBar title;
    @BindView(R.id.tv_tip)
    public PFMTextView tvTip;
    @BindView(R.id.btn_cancel)
    public AppCompatImageView btnCancel;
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
    // Dialing code passed to every presenter request; it starts at 86 and is replaced only by a
    // successful picker result.
    private int countryCode = 86;

    // Launches from the application context, not from an activity, so FLAG_ACTIVITY_NEW_TASK is
    // required for Android to accept the start.
    public static void start(boolean isSet) {
        AppContextHolder.getApplication().startActivity(new Intent(AppContextHolder.getApplication(), BindPhoneActivity.class)
                .putExtra(IS_SET, isSet)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etPhone.setHint("请输入手机号");
        // Caps the field at 11 characters; longer typed or pasted text is cut by the filter.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // The extra defaults to false when absent, so a plain launch keeps the full layout with
        // tip, finish and cancel visible.
        if (getIntent().getBooleanExtra(IS_SET, false)) {
            title.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.INVISIBLE);
            btnFinish.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }

        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes and text changes (below) both run the same ViewUtils check on the
                // clear button, so its visibility follows both focus and content.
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

    @OnClick({R.id.btn_finish, R.id.btn_cancel, R.id.btn_country_code, R.id.btn_get_code, R.id.btn_clear_phone,
            R.id.btn_confirm,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
            // Finish and cancel share one branch and both just close the screen.
            case R.id.btn_cancel: {
                finish();
            }
            break;
            case R.id.btn_country_code: {
                ActivityResultManager.of(this)
                        .startClassForCallback(SelectCountryCodeActivity.class, 1, new ResultCallback() {
                            @Override
                            public void onResult(ResultInfo result) {
                                if (result.success) {
                                    // If the result Intent lacks the "code" extra, countryCode
                                    // becomes -1.
                                    countryCode = result.data.getIntExtra("code", -1);
                                    // Pads single-digit values with a zero, e.g. 1 shows "+ 01"
                                    // and 86 shows "+ 86".
                                    btnCountryCode.setText("+ " + (countryCode < 10 ? "0" + countryCode : countryCode));
                                }
                            }
                        });
                // Called straight after starting the picker so the slide animation applies to that
                // transition.
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
            break;
            case R.id.btn_clear_phone: {
                btnClearPhone.setVisibility(View.INVISIBLE);
                // Setting empty text also fires onTextChanged, which runs the clear-button
                // visibility check again.
                etPhone.setText(null);
            }
            break;
            case R.id.btn_get_code: {
                // Only emptiness is checked here; any non-empty text of up to 11 characters goes
                // to the presenter untrimmed.
                if (etPhone.length() != 0) {
                    presenter.sendLoginCode(countryCode, etPhone.getText().toString());
                } else {
                    showToast("请输入手机号码");
                }
            }
            break;
            case R.id.btn_confirm: {
                // No local check: empty phone or code fields are passed through to the presenter
                // as they are.
                presenter.loginByCode(countryCode, etPhone.getText().toString(), etCode.getText().toString());
            }
            break;
        }
    }

    @Override
    public void showBindSuccessDialog() {
        CommonDialog dialog = CommonDialog.builder(this)
                .setIconResId(R.drawable.icon_dialog_image_hook)
                .setTitle("绑定手机成功")
                .setSubTitle("您可以通过手机号快速登录冥想睡眠")
                .build();
        // Closing the dialog in any way finishes the activity, so the user returns to the previous
        // screen.
        dialog.setOnDismissListener(dialogInterface -> finish());
        dialog.show();
    }

    @Override
    public void startCountdown() {
        // interval(0, 1s) emits 0, 1, 2 and so on, the first value at once; take(61) stops after
        // value 60, so the countdown lasts about 60 seconds before completion restores the label
        // and enables the button again.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .compose(new IoMainTransformer<>())
                .compose(bindUntilDestroy())
                .doOnSubscribe(disposable -> btnGetCode.setEnabled(false))
                .subscribe(count -> {
                    // The count maps to the remaining time: 0 shows "60s", 59 shows "1s" and 60
                    // shows "0s".
                    btnGetCode.setText((60 - count) + "s");
                    btnGetCode.setEnabled(false);
                }, throwable -> {
                }, () -> {
                    btnGetCode.setText(R.string.get_phone_code);
                    btnGetCode.setEnabled(true);
                });
    }
}
