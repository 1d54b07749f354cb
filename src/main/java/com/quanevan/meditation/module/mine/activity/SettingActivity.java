/*
 * Builds the account settings screen. initData picks which rows show and what they say from App's
 * login state and stored phone. It also fills the cache size and the two no-Wi-Fi switches from
 * preferences, then starts loadBackupPhone to fetch and mask the backup phone. One handler,
 * onViewClicked, routes every tappable row by view id to navigation, cache clearing, preference
 * writes or logout. The field receivePhone holds the unmasked backup phone. Both the server fetch
 * and the "set_receive_phone" event update it, so the masked label and the value passed on stay in
 * step.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.module.mine.bean.UserInfoBean;
import com.quanevan.meditation.ui.activity.BindPhoneActivity;
import com.quanevan.meditation.ui.activity.ForgetLoginPsdActivity;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.ui.activity.MainActivity;
import com.quanevan.meditation.ui.activity.ShowBindPhoneActivity;
import com.quanevan.meditation.ui.dialog.LoadingDialog;
import com.quanevan.meditation.view.SwitchView;
import com.quanevan.meditation.view.tui.TUITextView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import app.event.Event;
import app.event.EventBusHelper;
import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import app.util.ActivityUtils;
import app.util.EmptyUtils;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.SpUtils;
import app.ui.toast.ToastManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * NonConstantResourceId is suppressed because onViewClicked switches on R.id values, and
 * SetTextI18n because labels are built by concatenation.
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class SettingActivity extends BaseActivity {
    @BindView(R.id.switch_no_wifi_play_tip)
    public SwitchView switchNoWifiPlayTip;
    @BindView(R.id.switch_no_wifi_download_tip)
    public SwitchView switchNoWifiDownloadTip;
    @BindView(R.id.rl_bind_phone)
    public LinearLayout rlBindPhone;
    @BindView(R.id.btn_bind_phone)
    public TUITextView btnBindPhone;
    @BindView(R.id.btn_forget_psd)
    public TUITextView btnForgetPsd;
    @BindView(R.id.cache_size)
    public TextView cacheSize;
    @BindView(R.id.tv_net)
    public TextView tvNet;
    @BindView(R.id.switch_net)
    public SwitchView switchNet;
    @BindView(R.id.btn_login_out)
    public TUITextView btnLoginOut;
    @BindView(R.id.tv_receiver_phone)
    public AppCompatTextView tvReceiverPhone;
    // Created on the first cache clear and reused on later ones.
    private LoadingDialog loadingDialog;

    // Unmasked backup phone handed to ReceivePhoneActivity. It starts empty, loadBackupPhone
    // replaces it only with a non-empty value, and the event can set any string, including an
    // empty one.
    private String receivePhone = "";

    // Each of these twelve ids has a case in the switch below, and the binding class attaches a
    // listener to each that calls this method with the tapped view.
    @OnClick({R.id.btn_forget_psd,
            R.id.switch_no_wifi_download_tip,
            R.id.btn_login_out,
            R.id.btn_clear_cache,
            R.id.switch_no_wifi_play_tip,
            R.id.btn_about,
            R.id.rl_bind_phone,
            R.id.btn_feedback,
            R.id.btn_log_user,
            R.id.btn_private,
            R.id.btn_receive_phone_number,
            R.id.btn_permission})
    public void onViewClicked(View view) {
        Map<String, Object> logoutParams;
        switch (view.getId()) {
            case R.id.btn_about:
                ActivityUtils.openActivityRight(this, AboutUsActivity.class, true);
                break;
            case R.id.rl_bind_phone:
                // A missing or empty phone sends the user to bind one; otherwise the current
                // binding is shown.
                if (EmptyUtils.isNullOrEmpty(App.userInfo.getPhone()))
                    BindPhoneActivity.start(true);
                else
                    ActivityUtils.openActivityRight(this, ShowBindPhoneActivity.class, true);
                break;
            case R.id.btn_receive_phone_number:
                // Guests are sent to login instead, and the method returns without opening the
                // target screen.
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(this);
                    return;
                }
                // Passes the unmasked number rather than the asterisk form shown in the label.
                ReceivePhoneActivity.start(this, receivePhone);
                break;
            case R.id.btn_feedback:
                ActivityUtils.openActivityRight(this, FeedBackActivity.class, true);
                break;
            case R.id.btn_permission:
                ActivityUtils.openActivityRight(this, PermissionActivity.class, true);
                break;
            case R.id.btn_private:
                // Same login gate as the receive-phone row.
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(this);
                    return;
                }
                ActivityUtils.openActivityRight(this, PrivacyActivity.class, true);
                break;
            case R.id.btn_log_user:
                // Account deletion is not done in the app; the user only gets a toast pointing to
                // customer service.
                ToastManager.getInstance().show("请联系青禾客服进行注销");
                break;
            case R.id.btn_forget_psd:
                ActivityUtils.openActivityRight(this, ForgetLoginPsdActivity.class, true);
                break;
            case R.id.btn_clear_cache:
                // An empty size label is taken to mean there is nothing to clear, so no dialog is
                // shown and no work starts.
                if (TextUtils.isEmpty(cacheSize.getText())) {
                    ToastManager.getInstance().show("暂无缓存");
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }
                loadingDialog.show();
                // fromCallable defers clearing the cache files and App's cached data until
                // subscription, so the work runs on the thread chosen by ThreadSwitchTransformer.
                // doOnTerminate dismisses the dialog on both success and error. On success the
                // label gets a finished message, which is non-empty, so a later tap runs the
                // clearing again. On error the label is left as it was.
                Observable.fromCallable((Callable<Boolean>) () -> {
                    FileUtils.clearCache(SettingActivity.this);
                    App.clearCachedData();
                    return true;
                }).compose(new ThreadSwitchTransformer<>())
                        .doOnTerminate(() -> loadingDialog.dismiss())
                        .subscribe(aBoolean -> cacheSize.setText("清理完毕"), throwable -> {

                        });
                break;
            //开关按钮
            case R.id.switch_no_wifi_download_tip:
                // The switch state is copied into App's static flag for immediate use and saved
                // under the same key initData reads back, so the keys here and there must match.
                App.tipNoWifiDownload = switchNoWifiDownloadTip.isOpened();
                SpUtils.putBoolean("tip_no_wifi_download", App.tipNoWifiDownload);
                break;
            case R.id.switch_no_wifi_play_tip:
                App.tipNoWifiPlay = switchNoWifiPlayTip.isOpened();
                SpUtils.putBoolean("tip_no_wifi_play", App.tipNoWifiPlay);
                break;
            case R.id.btn_login_out:
                // The request map and headers are built from App.token before App.logout() runs,
                // so the server call carries this session's token whatever App.logout() changes.
                // Its result goes to an empty observer.
                logoutParams = new HashMap<>();
                logoutParams.put("token", App.token);
                ApiServices.getApi()
                        .logout(logoutParams, App.token, App.headToken)
                        .compose(new IoMainTransformer<>())
                        .subscribe(ResponseCompatObserver.emptyObserver());
                // Local logout and the "login_out" event happen at once, without waiting for the
                // server response.
                App.logout();
                ToastManager.getInstance().show("已安全退出~");
                EventBusHelper.postEmptyEvent("login_out");
                // The chat SDK session is ended too; its outcome is only logged and does not hold
                // up the navigation below.
                V2TIMManager.getInstance().logout(new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.logError("TIM_LOGOUT", "onError", code, desc);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.logInfo("TIM_LOGOUT", "onSuccess");
                    }
                });
                // Restarts MainActivity with a slide-in-from-bottom transition after local state
                // is cleared.
                MainActivity.startAndReset(this);
                overridePendingTransition(R.anim.in_from_bottom, R.anim.keep_activity);
                // Resets the backup-phone label to its not-set text.
                tvReceiverPhone.setText("未设置");
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // There are three layouts. Guests lose the logout and bind rows and see the
        // forget-password label. Logged-in users without a phone see the bind row marked unbound
        // and no password button. Users with a phone see the masked number and a change-password
        // label.
        if (!App.isLoggedIn()) {
            btnLoginOut.setVisibility(View.GONE);
            rlBindPhone.setVisibility(View.GONE);
            btnForgetPsd.setText("忘记密码");

        } else {
            if (EmptyUtils.isNullOrEmpty(App.userInfo.getPhone())) {
                rlBindPhone.setVisibility(View.VISIBLE);
                btnBindPhone.setText("未绑定");
                btnForgetPsd.setVisibility(View.GONE);
            } else {
                String phone = App.userInfo.getPhone();
                // Keeps the first three characters and everything from index 8 on, so an 11-digit
                // "12345678901" becomes "123*****901".
                btnBindPhone.setText(phone.substring(0, 3) + "*****" + phone.substring(8));
                rlBindPhone.setVisibility(View.VISIBLE);
                btnForgetPsd.setText("修改密码");
            }
        }
        // Runs asynchronously, so the backup-phone label is filled when the response arrives,
        // after initData returns.
        loadBackupPhone();
        cacheSize.setText(FileUtils.getCacheSizeText(this));
        // Both switches default to on when no value has been saved yet.
        switchNoWifiPlayTip.setOpened(SpUtils.getBoolean("tip_no_wifi_play", true));
        switchNoWifiDownloadTip.setOpened(SpUtils.getBoolean("tip_no_wifi_download", true));
    }

    // Guests skip the request, which leaves the label at its layout text. Otherwise user info is
    // fetched with an empty parameter map and the token headers.
    public void loadBackupPhone() {
        if (!App.isLoggedIn()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        ApiServices.getApi().getUserInfo(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .subscribe(new ResponseCompatObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data, String message) {
                        // A null or empty backup phone shows the not-set label and leaves
                        // receivePhone unchanged.
                        if (data.getBackupPhone() != null && !data.getBackupPhone().equals("")) {
                            // Numbers shorter than seven characters are kept whole with six
                            // asterisks added ("12345" becomes "12345******"). Longer ones keep
                            // the first and last three ("12345678901" becomes "123*****901").
                            if(data.getBackupPhone().length() < 7) {
                                tvReceiverPhone.setText(data.getBackupPhone() + "******");
                            } else {
                                tvReceiverPhone.setText(data.getBackupPhone().substring(0, 3) + "*****" + data.getBackupPhone().substring(data.getBackupPhone().length() - 3));
                            }
                            receivePhone = data.getBackupPhone();
                        } else {
                            tvReceiverPhone.setText("未设置");

                        }

                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // The base class handles the event first; only the "set_receive_phone" tag is acted on
        // here.
        super.onEventReceived(event);
        if (event.tag.equals("set_receive_phone")) {
            String phone = (String) event.body;
            // Uses the same masking as loadBackupPhone, except an empty string is also stored into
            // receivePhone and clears it.
            if (phone.equals("")) {

                tvReceiverPhone.setText("未设置");
            } else if (phone.length() < 7) {

                tvReceiverPhone.setText(phone + "******");
            } else {
                tvReceiverPhone.setText(phone.substring(0, 3) + "*****" + phone.substring(phone.length() - 3));

            }
            receivePhone = (phone);
        }
    }


}
