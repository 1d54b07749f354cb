/*
 * Runs a one-tap login flow through the JVerification SDK as soon as the activity initialises, and
 * handles Umeng social login callbacks in the same class. initData calls startOneKeyLogin, which
 * builds the style of the SDK's auth page with buildAuthPageConfig, installs it and requests
 * authorisation. A result code of 6000 hands the returned token to the AccountLoginPresenter,
 * while any other code closes this screen and opens LoginActivity. As a UMAuthListener, the
 * activity shows a loading dialog when third-party auth starts, hides it on cancel or error, and
 * passes a completed profile map to the presenter. Login, close and register events dismiss the
 * SDK page and finish the activity.
 */
package com.quanevan.meditation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.base.MvpPresenter;
import app.event.Event;
import app.login.contract.LoginContract;
import app.login.presenter.AccountLoginPresenter;
import app.density.DensityUtils;
import app.util.LogUtils;
import app.util.SpanBuilder;

import java.util.Map;

@SuppressLint({"NonConstantResourceId,SetTextI18n"})
public class OneKeyLoginActivity2 extends MVPActivity<AccountLoginPresenter> implements LoginContract.AccountLoginView, UMAuthListener {
    private static final String TAG = "OneKeyLoginActivity2";

    // Builds the style and extra views for the login page that the SDK hosts; none of this is
    // shown until startOneKeyLogin passes the result to setCustomUIWithConfig.
    private JVerifyUIConfig buildAuthPageConfig() {
        JVerifyUIConfig.Builder uiConfigBuilder = new JVerifyUIConfig.Builder();
        // The logo offset, number field offset and privacy state are set again further down with
        // 0, 235 and false; those later calls are the last values handed to the builder.
        uiConfigBuilder.setLogoOffsetY(103);
        uiConfigBuilder.setNumFieldOffsetY(190);
        uiConfigBuilder.setPrivacyState(false);
        uiConfigBuilder.setNavHidden(false);
        uiConfigBuilder.setNavTransparent(true);
        uiConfigBuilder.setNavReturnImgPath("vector_fork");
        uiConfigBuilder.setLogoImgPath("icon_login_jpush");
        uiConfigBuilder.setLogoHeight(222);
        uiConfigBuilder.setLogoWidth(315);
        uiConfigBuilder.setLogoOffsetY(0);
        uiConfigBuilder.setNumberColor(-14145496);
        uiConfigBuilder.setNumberSize(24);
        uiConfigBuilder.setNumFieldOffsetY(235);
        uiConfigBuilder.setSloganTextSize(14);
        uiConfigBuilder.setSloganTextColor(-5722946);
        uiConfigBuilder.setSloganOffsetY(270);
        uiConfigBuilder.setLogBtnImgPath("bg_logo_one_key");
        uiConfigBuilder.setLogBtnTextColor(-1);
        uiConfigBuilder.setLogBtnText("本机号码一键登录");
        uiConfigBuilder.setLogBtnTextSize(20);
        uiConfigBuilder.setLogBtnOffsetY(305);
        uiConfigBuilder.setLogBtnWidth(305);
        uiConfigBuilder.setLogBtnHeight(54);
        uiConfigBuilder.setUncheckedImgPath("icon_one_key_uncheck");
        uiConfigBuilder.setCheckedImgPath("icon_one_key_check");
        uiConfigBuilder.setPrivacyCheckboxSize(18);
        uiConfigBuilder.setAppPrivacyColor(-5722946, -5722946);
        uiConfigBuilder.setPrivacyText("登录即同意《", "", "", "》并授权冥想睡眠获取本机号码");
        uiConfigBuilder.setAppPrivacyOne("》《用户协议", "http://agreements.example/help/userprotocol-m.html");
        uiConfigBuilder.setAppPrivacyTwo("》《隐私协议", "http://agreements.example/help/privacypolicy-meditation.html");
        uiConfigBuilder.setPrivacyCheckboxHidden(false);
        uiConfigBuilder.setPrivacyState(false);
        uiConfigBuilder.setPrivacyTextCenterGravity(true);
        uiConfigBuilder.setPrivacyTextSize(14);
        // Because the privacy box starts unchecked, the SDK is given this toast, which asks the
        // user to read and agree to the agreements first.
        uiConfigBuilder.enableHintToast(true, Toast.makeText(getContext(), "请先阅读并同意以下的协议", 0));
        RelativeLayout.LayoutParams logBtnLp = new RelativeLayout.LayoutParams(-2, -2);
        logBtnLp.setMargins(0, DensityUtils.dpToPx(370.0f), 0, 0);
        logBtnLp.addRule(10, -1);
        logBtnLp.addRule(14, -1);
        // Added as a custom view with false as the second argument; its callback dismisses the SDK
        // page before finishing this activity.
        TextView otherLoginTextView = new TextView(this);
        otherLoginTextView.setText(SpanBuilder.create("其他方式登录").setColorRes(R.color.color_v2_425569).setSize(16, true).build());
        otherLoginTextView.setLayoutParams(logBtnLp);
        uiConfigBuilder.addCustomView(otherLoginTextView, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                JVerificationInterface.dismissLoginAuthActivity();
                OneKeyLoginActivity2.this.finish();
            }
        });
        LinearLayout linearLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(-2, -2);
        ll.setMargins(0, DensityUtils.dpToPx(450.0f), 0, 0);
        ll.addRule(10, -1);
        ll.addRule(14, -1);
        ll.setLayoutDirection(0);
        linearLayout.setLayoutParams(ll);
        ImageView imageQQ = new ImageView(this);
        ImageView imageWx = new ImageView(this);
        ImageView imageWb = new ImageView(this);
        imageQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareAPI.get(OneKeyLoginActivity2.this).getPlatformInfo(OneKeyLoginActivity2.this, SHARE_MEDIA.WEIXIN, OneKeyLoginActivity2.this);
            }
        });
        imageWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareAPI.get(OneKeyLoginActivity2.this).getPlatformInfo(OneKeyLoginActivity2.this, SHARE_MEDIA.QQ, OneKeyLoginActivity2.this);
            }
        });
        imageWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareAPI.get(OneKeyLoginActivity2.this).getPlatformInfo(OneKeyLoginActivity2.this, SHARE_MEDIA.SINA, OneKeyLoginActivity2.this);
            }
        });
        imageQQ.setImageResource(R.drawable.icon_login_qq);
        imageWx.setImageResource(R.drawable.icon_login_wechat);
        imageWb.setImageResource(R.drawable.icon_login_web);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-2, -2);
        imageParams.setMargins(50, 0, 50, 0);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // A custom title bar is inflated without a parent and given to the SDK as its navigation
        // control view; the callback reacts only to img_back, which dismisses the SDK page and
        // finishes the activity.
        View titleBar = inflater.inflate(R.layout.dialog_login_title, null, false);
        uiConfigBuilder.addNavControlView(
                titleBar,
                new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        switch (view.getId()) {
                            case R.id.img_back:
                                JVerificationInterface.dismissLoginAuthActivity();
                                finish();
                                break;
                        }
                    }
                });
        return uiConfigBuilder.build();
    }

    // Static accessor that lets the anonymous verify callback reach the presenter field; the
    // caller casts the result back to AccountLoginPresenter.
    public static MvpPresenter getPresenter(OneKeyLoginActivity2 act) {
        return act.presenter;
    }

    private void startOneKeyLogin() {
        JVerifyUIConfig UIConfig = buildAuthPageConfig();
        // The config must be installed before loginAuth opens the page so that the page is drawn
        // with it; the pre-login cache is cleared between the two steps.
        JVerificationInterface.setCustomUIWithConfig(UIConfig);
        JVerificationInterface.clearPreLoginCache();
        JVerificationInterface.loginAuth(this, false, new VerifyListener() {
            @Override
            public void onResult(int code, final String token, String operator) {
                // Only the code and the operator are logged; the token is not written to the log.
                LogUtils.log(OneKeyLoginActivity2.TAG, "[" + code + "], operator=" + operator);
                // Both outcomes touch the activity (a presenter call, finish, or starting another
                // screen), so the work is posted to the UI thread whatever thread delivered the
                // result.
                OneKeyLoginActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, code 6000 with token T calls loginByToken(T) and leaves
                        // this activity open, and onEventReceived closes it later on a matching
                        // event. A code such as 6001 finishes the activity and opens LoginActivity
                        // with its animation.
                        if (code == 6000) {
                            ((AccountLoginPresenter) getPresenter(OneKeyLoginActivity2.this)).loginByToken(token);
                        } else {
                            finish();
                            LoginActivity.openLoginWithAnim(OneKeyLoginActivity2.this);
                        }
                    }
                });
            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int i, String s1) {
                LogUtils.log(OneKeyLoginActivity2.TAG, "[onEvent]. [" + i + "]message=" + s1);
                // Only auth-page event 1 finishes this activity; other event codes are just
                // logged.
                if (i == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_one_key2;
    }

    @Override
    public void initData(Bundle bundle) {
        // The flow starts directly from initData, so the SDK page opens as soon as this activity
        // is initialised.
        startOneKeyLogin();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every activity result to Umeng, so that a third-party login returning here can
        // reach this class's UMAuthListener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        hideLoading();
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // The platform's profile map goes unchanged to the presenter, together with the platform
        // it came from; the loading dialog opened in onStart is not hidden here.
        presenter.loginByThirdParty(share_media, map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        hideLoading();
        showToast("网络错误，登录失败");
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // All three tags end the flow the same way: dismissLoginAuthActivity closes the SDK's page
        // and finish closes this one. Any other tag is ignored.
        switch (event.tag) {
            case "login_in":
            case "close_login":
            case "register":
                JVerificationInterface.dismissLoginAuthActivity();
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only on API level 22 and below does resuming hide the loading dialog; on newer versions
        // it stays up until onCancel or onError hides it.
        if (Build.VERSION.SDK_INT <= 22) {
            hideLoading();
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // Called when a third-party auth begins; the dialog is shown with no message.
        showLoadingDialog(null);
    }
}
