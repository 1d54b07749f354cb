/*
 * Logs a user in three ways: by mobile and password, by a social platform account, or by a saved
 * login token. Each way builds a parameter map, sends it through ApiServices and turns the reply
 * into an Integer through LoginResultTransformer. On success, uploadDeviceInfo runs first, then
 * the loading dialog is hidden and EventBus events chosen by that Integer are posted. Errors hide
 * the loading and show the exception message. Every request is wrapped in bindLifecycle and reads
 * shared values from App such as deviceId, headToken and token.
 */
package app.login.presenter;

import android.os.Build;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.chat.message.LoginResultTransformer;
import app.event.EventBusHelper;
import app.login.contract.LoginContract;
import app.rxbinding.IoMainTransformer;
import app.util.AppUtils;
import app.util.Base64Utils;
import app.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AccountLoginPresenter extends LoginContract.AccountLoginBase {

    @Override
    public void loginByPassword(int nationCode, String mobileOrThird, String password) {
        // The dialog opened here is closed by hideLoading in both onNext and onError below.
        view.showLoadingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("username", mobileOrThird);
        params.put("nationCode", nationCode);
        // The password is not sent as typed: the string resource login_key is appended and the
        // joined text is Base64-encoded, so a password abc goes out as the Base64 of abc followed
        // by that key.
        String key = view.getContext().getResources().getString(R.string.login_key);
        params.put("password", Base64Utils.base64Encode(password + key));
        params.put("deviceId", App.deviceId);
        // LoginResultTransformer(1) reduces the login response to one Integer that picks the
        // branch in onNext; bindLifecycle comes after it so the subscription is tied to the view's
        // lifecycle.
        ApiServices.getApi().doLogin(params, App.headToken)//登录
                .compose(new LoginResultTransformer(1))
                .compose(bindLifecycle())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Device details are reported on every successful reply, whatever the
                        // Integer, before any UI change or event.
                        uploadDeviceInfo();
                        view.hideLoading();
                        // Result 1 posts only login_in, 2 adds close_login, and any other value
                        // shows the success toast and posts login_in, user_data_change and
                        // pour_update_coupon plus dynamic_follow as a sticky event.
                        switch (integer) {
                            case 1:
                                EventBusHelper.postEmptyEvent("login_in");
                                break;
                            case 2:
                                EventBusHelper.postEmptyEvent("login_in");
                                EventBusHelper.postEmptyEvent("close_login");
                                break;
                            default:
                                view.showToast("登录成功");
                                EventBusHelper.postEmptyEvent("login_in");
                                EventBusHelper.postEmptyEvent("user_data_change");
                                EventBusHelper.postEmptyEvent("pour_update_coupon");
                                EventBusHelper.postEmptyStickyEvent("dynamic_follow");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // A connection failure is recognised only by the text Failed to connect to
                        // in the exception message and gets a fixed network-error toast; any other
                        // message, including null, goes to showMessage as is.
                        if(e.getMessage() != null && e.getMessage().contains("Failed to connect to")){
                            view.showToast("网络异常，请检查网络是否连接");
                        }else {
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loginByThirdParty(SHARE_MEDIA platform, Map<String, String> userInfoMap) {
        Map<String, Object> params = new HashMap<>();
        // type stays 0 for any platform other than WEIXIN, QQ and SINA, and the check below then
        // returns before a request is built.
        int type = 0;
        String address = "";
        switch (platform) {
            case WEIXIN:
                type = 1;
                // WEIXIN and QQ take the region from the province entry, SINA from location; a
                // SINA login, for example, sends platform 3 with the location value under the
                // province key.
                address = userInfoMap.get("province");
                break;
            case QQ:
                type = 2;
                address = userInfoMap.get("province");
                break;
            case SINA:
                type = 3;
                address = userInfoMap.get("location");
                break;
            default:
                break;
        }
        // 不支持的平台
        if (type == 0) {
            return;
        }
        params.put("platform", type);
        params.put("uid", userInfoMap.get("uid"));
        params.put("deviceId", App.deviceId);
        params.put("nickname", userInfoMap.get("name"));
        params.put("photoUrl", userInfoMap.get("iconurl"));
        // gender is sent as 1 only when the map's gender value equals the string 男; any other
        // value becomes 2.
        params.put("gender", userInfoMap.get("gender").equals("男") ? 1 : 2);
        params.put("province", address);
        ApiServices.getApi().doUmengLogin(params, App.headToken)//第三方登录
                .compose(new LoginResultTransformer(1))
                .compose(bindLifecycle())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        uploadDeviceInfo();
                        view.hideLoading();
                        // Unlike the password path, result 2 here posts close_login without
                        // login_in, and the default branch posts only login_in after the toast.
                        switch (integer) {
                            case 1:
                                EventBusHelper.postEmptyEvent("login_in");
                                break;
                            case 2:
                                EventBusHelper.postEmptyEvent("close_login");
                                break;
                            default:
                                view.showToast("登录成功");
                                EventBusHelper.postEmptyEvent("login_in");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 校验token
     *
     * @param loginToken token
     */
    public void loginByToken(String loginToken) {
        if (view != null) {
            view.showLoadingDialog("");
        }
        // Uses getLoginApi rather than getApi and sends the stored loginToken with the deviceId;
        // the result is handled the same way as in loginByPassword.
        Map<String, Object> param = new HashMap<>();
        param.put("loginToken", loginToken);
        param.put("deviceId", App.deviceId);
        ApiServices.getLoginApi().loginByToken(param, App.headToken)//登录
                .compose(new LoginResultTransformer(1))
                .compose(bindLifecycle())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        uploadDeviceInfo();
                        view.hideLoading();
                        switch (integer) {
                            case 1:
                                EventBusHelper.postEmptyEvent("login_in");
                                break;
                            case 2:
                                EventBusHelper.postEmptyEvent("login_in");
                                EventBusHelper.postEmptyEvent("close_login");
                                break;
                            default:
                                view.showToast("登录成功");
                                EventBusHelper.postEmptyEvent("login_in");
                                EventBusHelper.postEmptyEvent("user_data_change");
                                EventBusHelper.postEmptyEvent("pour_update_coupon");
                                EventBusHelper.postEmptyStickyEvent("dynamic_follow");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Same connection-failure check as in loginByPassword: only messages
                        // containing Failed to connect to get the network toast.
                        if(e.getMessage() != null && e.getMessage().contains("Failed to connect to")){
                            view.showToast("网络异常，请检查网络是否连接");
                        }else {
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds clientType from brand and model joined by two spaces, for example brand X and model Y
     * give X  Y, and sends it with the version name, the Android release string, the fixed version
     * 108 and os android.
     */
    public void uploadDeviceInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("clientVersion", AppUtils.getVersionName());
        params.put("systemType", Build.VERSION.RELEASE);
        params.put("clientType", Build.BRAND + "  " + Build.MODEL);
        params.put("version", 108);
        params.put("os", "android");
        LogUtils.e("Login上报用户的设备和版本信息--->" + params.toString());
        // Unlike the login requests, this one passes App.token as well as headToken. It is
        // subscribed with ResponseCompatObserver.emptyObserver(), so its result never reaches the
        // view or the login callbacks.
        ApiServices.getApi().uploadBasicInfo(params, App.token, App.headToken)//上报设备信息
                .compose(new IoMainTransformer<>())
                .compose(bindLifecycle())
                .subscribe(ResponseCompatObserver.emptyObserver());
    }
}
