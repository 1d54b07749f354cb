/*
 * Collects a cardholder's name, ID number, card number, reserved phone and SMS code, then binds
 * the card through BankCardPresenter. A card number of 16 or more characters triggers a bank
 * lookup, and onBankNameLoaded shows or hides the bank name row. The get-code button checks the
 * phone, asks for a code, and runs a 60 second countdown once onCodeSent arrives. The bind button
 * validates every field in order before calling bindBankCard, and onDestroy cancels any running
 * timer.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.view.tui.TUITextView;

import app.contract.BankCardContract;
import app.contract.BankCardPresenter;

/**
 * 绑定银行卡：姓名、身份证号、卡号（输入满 16 位后查询开户行）、预留手机号与短信验证码
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class BindBankcardActivity extends MVPActivity<BankCardPresenter> implements BankCardContract.BankCardView {

    // ButterKnife fills these view fields, so they cannot be private.
    @BindView(R.id.input_name)
    public EditText inputName;
    @BindView(R.id.input_idcard_code)
    public EditText inputIdcardCode;
    @BindView(R.id.et_bankcard_code)
    public EditText etBankcardCode;
    @BindView(R.id.bankcard_name)
    public AppCompatTextView bankcardName;
    @BindView(R.id.input_phone)
    public EditText inputPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.btn_getcode)
    public TUITextView btnGetcode;
    @BindView(R.id.btn_bind)
    public TUITextView btnBind;
    @BindView(R.id.rl_bank_container)
    public RelativeLayout rlBankContainer;

    // Assigned only after a code is sent and null until then, which onDestroy checks.
    private CountDownTimer codeTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bankcard;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Stays hidden until a lookup returns a non-empty bank name.
        rlBankContainer.setVisibility(View.GONE);
        etBankcardCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change at 16 or more characters sends a new query; typing a 17th digit
                // queries again with all 17. The row hides only when the length drops below 16.
                if (s.length() >= 16) {
                    presenter.queryBankCard(s.toString());
                } else {
                    rlBankContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.btn_getcode, R.id.btn_bind})
    public void onViewClicked(View clickedView) {
        // The phone is read and trimmed before the switch because both buttons check it.
        String phone = inputPhone.getText().toString().trim();
        switch (clickedView.getId()) {
            case R.id.btn_getcode:
                // Only the length is checked: exactly 11 characters after trimming.
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号");
                    break;
                }
                presenter.sendCheckCode(phone);
                break;
            case R.id.btn_bind: {
                String name = inputName.getText().toString().trim();
                String identity = inputIdcardCode.getText().toString().trim();
                String cardNo = etBankcardCode.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                // Checks run in this order and stop at the first failure, so only one toast shows;
                // an ID number of 17 characters fails at the second check even if later fields are
                // also wrong.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入持卡人姓名");
                } else if (identity.length() != 18) {
                    showToast("请输入正确的身份证号");
                } else if (cardNo.length() < 16) {
                    showToast("请输入正确的银行卡号");
                } else if (phone.length() != 11) {
                    showToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else {
                    // The loading dialog appears only after every check passes, right before the
                    // request.
                    showLoadingDialog(null);
                    presenter.bindBankCard(name, identity, cardNo, phone, code);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCodeSent() {
        // Disabled for the countdown so no new code can be requested until onFinish.
        btnGetcode.setEnabled(false);
        // Runs 60,000 ms with a tick every 1,000 ms, and each tick shows the remaining whole
        // seconds; 59,400 ms left shows "59s".
        codeTimer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetcode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                btnGetcode.setEnabled(true);
                btnGetcode.setText("获取验证码");
            }
        }.start();
    }

    @Override
    public void onBankNameLoaded(String bankName) {
        bankcardName.setText(bankName);
        // An empty or null name hides the row, so a lookup without a name leaves it hidden.
        rlBankContainer.setVisibility(TextUtils.isEmpty(bankName) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBankBindSuccess() {
        showToast("绑定成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so its callbacks stop touching the button after destroy.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }
}
