/*
 * Drives the password login screen and hands the user to the other login paths. Clicks on the
 * bound views reach onViewClicked, which checks the consent box, phone and password before passing
 * them, with the selected country code, to the presenter. It also opens the register, code-login,
 * password-reset, country-picker, protocol and third-party flows. Results from the picker and the
 * reset screen come back through ActivityResultManager callbacks that update countryCode and the
 * inputs. Third-party logins run through UMShareAPI with this activity as the UMAuthListener, and
 * the carrier one-tap login uses JVerificationInterface with a page built by buildVerifyUiConfig.
 */
package com.quanevan.meditation.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.result.ResultInfo;
import com.quanevan.meditation.view.tui.TUIEditText;
import com.quanevan.meditation.view.tui.TUITextView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.base.MvpContract;
import app.event.Event;
import app.login.contract.LoginContract;
import app.login.presenter.AccountLoginPresenter;
import app.result.ActivityResultManager;
import app.util.ActivityUtils;
import app.density.DensityUtils;
import app.util.LogUtils;
import app.util.SpanBuilder;
import app.util.ViewUtils;

import java.util.Map;

@SuppressLint("NonConstantResourceId,SetTextI18n")
public class LoginActivity extends MVPActivity<AccountLoginPresenter> implements LoginContract.AccountLoginView, UMAuthListener {
    private static final String TAG = "LoginActivity";

    @BindView(R.id.btn_cancel)
    public AppCompatImageView btnCancel;
    @BindView(R.id.btn_clear_phone)
    public AppCompatImageView btnClearPhone;
    @BindView(R.id.btn_clear_psd)
    public AppCompatImageView btnClearPsd;
    @BindView(R.id.btn_country_code)
    public TUITextView btnCountryCode;
    @BindView(R.id.btn_login)
    public TUITextView btnLogin;
    @BindView(R.id.checkbox)
    public CheckBox checkBox;
    @BindView(R.id.et_phone)
    public TUIEditText etPhone;
    @BindView(R.id.et_psd)
    public TUIEditText etPsd;
    @BindView(R.id.private_protocol)
    public TextView privateProtocol;
    @BindView(R.id.service_protocol)
    public TextView serviceProtocol;
    /**
     * Dialing code sent with password logins; it starts at 86 and is replaced by the code returned
     * from the country picker or the reset screen.
     */
    private int countryCode = 86;

    private void updateInputState() {

    }

    /**
     * Sets the look of the carrier one-tap auth page: logo, number field, slogan, login button and
     * privacy line, each placed by a vertical offset, with three custom views added on top.
     * startVerifyLogin installs the returned config before calling loginAuth.
     */
    private JVerifyUIConfig buildVerifyUiConfig() {
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        builder.setLogoOffsetY(103);
        builder.setNumFieldOffsetY(190);
        builder.setPrivacyState(true);
        builder.setNavHidden(false);
        builder.setNavTransparent(true);
        builder.setNavReturnImgPath("vector_fork");
        builder.setLogoImgPath("icon_login_jpush");
        builder.setLogoHeight(222);
        builder.setLogoWidth(315);
        builder.setLogoOffsetY(0);
        builder.setNumberColor(0xFF282828);
        builder.setNumberSize(24);
        builder.setNumFieldOffsetY(235);
        builder.setSloganTextSize(14);
        builder.setSloganTextColor(0xFFA8ACBE);
        builder.setSloganOffsetY(270);
        builder.setLogBtnImgPath("bg_logo_one_key");
        builder.setLogBtnTextColor(0xFFFFFFFF);
        builder.setLogBtnText("本机号码一键登录");
        builder.setLogBtnTextSize(20);
        builder.setLogBtnOffsetY(305);
        builder.setLogBtnWidth(305);
        builder.setLogBtnHeight(54);
        builder.setAppPrivacyColor(0xFFA8ACBE, 0xFFA8ACBE);
        builder.setPrivacyText("登录即同意《", "", "", "》并授权冥想睡眠获取本机号码");
        builder.setAppPrivacyOne("》《用户协议", "https://static.app-host.example/help/userprotocol.html");
        builder.setAppPrivacyTwo("》《隐私协议", "https://static.app-host.example/help/privacypolicy.html");
        builder.setPrivacyCheckboxHidden(false);
        builder.setPrivacyState(false);
        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyTextSize(14);

        // -2 is WRAP_CONTENT, and rules 10 and 14 with -1 (TRUE) are ALIGN_PARENT_TOP and
        // CENTER_HORIZONTAL, so the text sits centred 370dp below the top of the page.
        RelativeLayout.LayoutParams otherLoginLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        otherLoginLayoutParams.setMargins(0, DensityUtils.dp2px(370F), 0, 0);
        otherLoginLayoutParams.addRule(10, -1);
        otherLoginLayoutParams.addRule(14, -1);

        TextView otherLoginView = new TextView(this);
        otherLoginView.setText(SpanBuilder.create("其他方式登录").setForegroundColor(R.color.color_v2_425569).setFontSize(16, true).build());
        otherLoginView.setLayoutParams(otherLoginLayoutParams);
        // Clicking the text closes the one-tap page, leaving the user on the screen that opened
        // it.
        builder.addCustomView(otherLoginView, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                // 从本机号码一键登录自定义view进入
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });

        // A row of three third-party icons placed by the same top-centre rules, 80dp below the
        // text above (450dp against 370dp); setLayoutDirection(0) is left-to-right.
        LinearLayout iconLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        iconLayoutParams.setMargins(0, DensityUtils.dp2px(450F), 0, 0);
        iconLayoutParams.addRule(10, -1);
        iconLayoutParams.addRule(14, -1);
        iconLayoutParams.setLayoutDirection(0);
        iconLayout.setLayoutParams(iconLayoutParams);

        ImageView qqIv = new ImageView(this);
        ImageView weiboIv = new ImageView(this);
        ImageView wechatIv = new ImageView(this);
        // Each icon starts a UMShare profile fetch with this activity as the UMAuthListener, so
        // its result arrives in onStart, onComplete, onError or onCancel below.
        qqIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, LoginActivity.this);
            }
        });
        weiboIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, LoginActivity.this);
            }
        });
        wechatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, LoginActivity.this);
            }
        });
        qqIv.setImageResource(R.drawable.icon_login_qq);
        weiboIv.setImageResource(R.drawable.icon_login_wechat);
        wechatIv.setImageResource(R.drawable.icon_login_web);
        // One shared LayoutParams spaces the icons with 50-pixel side margins; these margins are
        // raw pixels, unlike the dp values converted above.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(-2, -2);
        ll.setMargins(50, 0, 50, 0);
        iconLayout.addView(qqIv, ll);
        iconLayout.addView(weiboIv, ll);
        iconLayout.addView(wechatIv, ll);
        // The row's own callback is empty, since each icon handles its own taps.
        builder.addCustomView(iconLayout, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
            }
        });

        // Title view inflated with no parent and added to the page's navigation bar; its click
        // callback does nothing.
        builder.addNavControlView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_login_title, null, false), new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });

        return builder.build();
    }

    /**
     * Runs when the phone field gains or loses focus and hands the clear button and the field to
     * ViewUtils, the same call the phone watcher makes on every edit.
     */
    private void onPhoneFocusChanged(View view, boolean focused) {
        ViewUtils.setVisibilityIfFocused(btnClearPhone, etPhone);
    }

    /**
     * Same as the phone handler, for the password field and its clear button.
     */
    private void onPsdFocusChanged(View view, boolean focused) {
        ViewUtils.setVisibilityIfFocused(btnClearPsd, etPsd);
    }

    /**
     * Applies the picker's result only on success. Codes below 10 get a leading zero, so 1 shows
     * as "+ 01" and 86 as "+ 86". A missing "code" extra yields -1, which is also below 10 and
     * gets the same prefix.
     */
    private void onCountryCodeResult(ResultInfo resultInfo) {
        if (resultInfo.success) {
            countryCode = resultInfo.data.getIntExtra("code", -1);
            btnCountryCode.setText("+ " + (countryCode < 10 ? "0" + countryCode : countryCode));
        }
    }

    /**
     * On success the reset screen hands back the code, phone and password, which replace the
     * country code and fill both inputs with the cursor at the end, ready for btn_login.
     */
    private void onForgetPsdResult(ResultInfo resultInfo) {
        if (resultInfo.success) {
            countryCode = resultInfo.data.getIntExtra("code", -1);
            btnCountryCode.setText("+ " + (countryCode < 10 ? "0" + countryCode : countryCode));
            ViewUtils.setTextAndSelectEnd(etPhone, resultInfo.data.getStringExtra("phone"));
            ViewUtils.setTextAndSelectEnd(etPsd, resultInfo.data.getStringExtra("psd"));
        }
    }

    /**
     * Returns with no feedback when the check fails; otherwise it installs the custom page before
     * loginAuth so that the page opens with that look.
     */
    private void startVerifyLogin() {
        // 判断是否是支持网关认证
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            return;
        }
        JVerificationInterface.setCustomUIWithConfig(buildVerifyUiConfig());
        JVerificationInterface.loginAuth(this, true, new VerifyListener() {

            @Override
            public void onResult(final int code, final String message, final String operator) {
                LogUtils.log(TAG, "[" + code + "], operator=" + operator);
                // Posting to the UI thread keeps the presenter call and the Toast on the main
                // thread, whichever thread delivers the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // message is passed as the login token only when the result code is 6000
                        // (token obtained).
                        if (code == 6000) {
                            presenter.loginByToken(message);
                        }

                        // The toast shows the code and the operator for every result, whether or
                        // not it succeeded.
                        Toast.makeText(getBaseContext(), "[" + code + "], operator=" + operator,
                                Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                LogUtils.log(TAG, "[onEvent]. [" + cmd + "]message=" + msg);
            }
        });
    }

    public static void startLoginPage(Activity activity) {
        if (activity == null) return;
        startLoginActivity(activity);
    }

    /**
     * Finds the hosting activity from the view's context and opens the one-tap screen if
     * verification is available, or this screen if not, with the bottom slide-in. It does nothing
     * when the view, its context or the found activity is null.
     */
    public static void startLoginFromHolder(MvpContract.MvpView mvpView) {
        if (mvpView == null) return;
        Context context = mvpView.getContext();
        if (context == null) return;
        Activity activity = ViewUtils.findActivity(context);
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(activity);
        if (activity != null) {
            if (verifyEnable) {
                activity.startActivity(new Intent(activity, OneKeyLoginActivity2.class));
            } else activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.keep_activity);
        }
    }

    /**
     * Picks OneKeyLoginActivity2 when JVerification reports that the device can verify, otherwise
     * this screen. It plays the in_from_bottom entry that finish() reverses with out_to_bottom.
     */
    public static void startLoginActivity(Activity activity) {
        if (activity == null) return;
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(activity);
        if (verifyEnable) {
            activity.startActivity(new Intent(activity, OneKeyLoginActivity2.class));
        } else activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.keep_activity);
    }

    /**
     * Makes the same choice as startLoginActivity but from a plain Context, so no transition is
     * set, because overridePendingTransition exists only on Activity.
     */
    public static void startLoginActivityFromContext(Context context) {
        if (context == null) return;
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
        if (verifyEnable) {
            context.startActivity(new Intent(context, OneKeyLoginActivity2.class));
        } else context.startActivity(new Intent(context, LoginActivity.class));
    }



    /**
     * Always opens this password screen, skipping the one-tap check, with the same bottom
     * slide-in.
     */
    public static void openLoginWithAnim(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.keep_activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // setFlags replaces the paint's whole flag set, leaving underline as the only flag.
        serviceProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privateProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Both focus changes and each text change refresh the clear button, so it follows the
        // field whether the user taps into it or types.
        etPhone.setOnFocusChangeListener((v, hasFocus) -> onPhoneFocusChanged(v, hasFocus));
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateInputState();
                ViewUtils.setVisibilityIfFocused(btnClearPhone, etPhone);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPsd.setOnFocusChangeListener((v, hasFocus) -> onPsdFocusChanged(v, hasFocus));
        etPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateInputState();
                ViewUtils.setVisibilityIfFocused(btnClearPsd, etPsd);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.btn_login, R.id.btn_cancel, R.id.btn_register, R.id.private_protocol, R.id.service_protocol
            , R.id.btn_login_by_code, R.id.btn_forget_psd, R.id.btn_clear_phone, R.id.btn_clear_psd, R.id.btn_country_code
            , R.id.btn_qq, R.id.btn_sina, R.id.btn_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String phone = etPhone.getText().toString();
                String psd = etPsd.getText().toString();
                // Checks run in this order: consent box, then empty phone, then empty password.
                // The first failure shows its toast and returns before any request is made.
                if (!checkBox.isChecked()) {
                    showToast("请选阅读并同意用户协议和咨询协议");
                    return;
                }
                if (phone.equals("")) {
                    showToast("请输入手机号");
                    return;
                }
                if (psd.equals("")) {
                    showToast("请输入密码");
                    return;
                }
                // The phone is saved to the "data" preferences right after the request starts,
                // before its result is known. commit() writes synchronously, and onResume reads
                // the value back.
                presenter.loginByPassword(countryCode, phone, psd);
                SharedPreferences sharedPreferences = getSharedPreferences("data", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("phone", phone);
                editor.commit();
                break;

            // Goes through the overridden finish(), so the exit uses the slide-down animation.
            case R.id.btn_cancel:
                finish();
                break;

            case R.id.btn_register:
                ActivityUtils.openActivityRight(this, RegisterActivity.class, true);
                break;

            case R.id.btn_login_by_code:
                ActivityUtils.openActivityRight(this, CodeLoginActivity.class, true);
                break;

            case R.id.private_protocol:
                WebActivity.launchPage(this, "隐私协议", getString(R.string.web_private_protocol));
                break;

            case R.id.service_protocol:
                WebActivity.launchPage(this, "用户协议", getString(R.string.web_user_protocol));
                break;

            case R.id.btn_forget_psd:
                // Request code 2 keeps the reset screen's result apart from the country picker's
                // 1; the lambda passes that result to onForgetPsdResult.
                ActivityResultManager.of(this).startClassForCallback(ForgetLoginPsdActivity.class, 2, info -> onForgetPsdResult(info));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            case R.id.btn_clear_phone:
                // Hides the button before clearing; clearing then fires the watcher, which calls
                // setVisibilityIfFocused again after this.
                btnClearPhone.setVisibility(View.INVISIBLE);
                etPhone.setText(null);
                break;

            case R.id.btn_clear_psd:
                btnClearPsd.setVisibility(View.INVISIBLE);
                etPsd.setText(null);
                break;

            case R.id.btn_country_code:
                ActivityResultManager.of(this).startClassForCallback(SelectCountryCodeActivity.class, 1, info -> onCountryCodeResult(info));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            // onActivityResult forwards results to UMShareAPI, which reports back through the
            // UMAuthListener methods below.
            case R.id.btn_qq:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, this);
                break;

            case R.id.btn_sina:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, this);
                break;

            case R.id.btn_wechat:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this);
                break;
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Any of these three event tags closes the screen; all other tags are ignored.
        switch (event.tag) {
            case "login_in":
            case "close_login":
            case "register":
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Closes through finishImmediately, then sets the keep_activity/out_to_bottom pair, the
        // reverse of the in_from_bottom entry used by the launch helpers.
        finishImmediately();
        overridePendingTransition(R.anim.keep_activity, R.anim.out_to_bottom);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode 0 is MODE_PRIVATE. The "phone" key is the one btn_login writes, and an empty string
        // is returned when nothing has been saved.
        SharedPreferences sharedPreferences = getSharedPreferences("data", 0);
        String phone = sharedPreferences.getString("phone", "");
        // Only an empty field gets the last saved phone, so a phone typed or returned from the
        // reset screen stays.
        if (etPhone.length() == 0) etPhone.setText(phone);

        // On API level 22 and below, the loading indicator is hidden each time the screen resumes.
        if (Build.VERSION.SDK_INT <= 22)
            hideLoading();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to UMShareAPI lets a third-party auth that returns through an activity result
        // reach the UMAuthListener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases UMShareAPI for this activity once the activity is destroyed.
        UMShareAPI.get(this).release();
    }

    // 回调账号验证结果
    @Override
    public void onStart(SHARE_MEDIA platform) {
        // Shows the loading dialog when an auth starts. onError and onCancel hide it, while
        // onComplete leaves it up and passes the platform data to the presenter.
        showLoadingDialog(null);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        presenter.loginByThirdParty(platform, data);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        hideLoading();
        showToast("网络错误，登录失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        hideLoading();
    }


}
