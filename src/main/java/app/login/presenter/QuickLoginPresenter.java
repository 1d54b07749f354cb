/*
 * Handles login by SMS verification code in two steps. sendQuickCode asks the server to text a
 * code and starts the view's countdown once the request succeeds. loginByQuickCode then submits
 * mobile, code, nationCode and deviceId to the same doLogin endpoint the password login uses. The
 * reply passes through LoginResultTransformer into an Integer that selects the toasts and EventBus
 * events. The code request instead goes through ResponseCompatObserver, whose onFinish closes the
 * loading dialog.
 */
package app.login.presenter;

import com.quanevan.meditation.App;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.chat.message.LoginResultTransformer;
import app.event.EventBusHelper;
import app.login.contract.QuickLoginContract;
import app.rxbinding.IoMainTransformer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class QuickLoginPresenter extends QuickLoginContract.QuickLoginBase {

    @Override
    public void loginByQuickCode(int nationCode, String mobile, String code) {
        view.showLoadingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("deviceId", App.deviceId);
        params.put("nationCode", nationCode);
        // No password field is sent here, and unlike the account login presenter, uploadDeviceInfo
        // is not called after success.
        ApiServices.getApi().doLogin(params, App.headToken)//登录
                .compose(new LoginResultTransformer(1))
                .compose(bindLifecycle())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        view.hideLoading();
                        // Result 1 posts only login_in; 2 posts close_login and still shows the
                        // success toast; any other value shows the toast and posts login_in.
                        switch (integer) {
                            case 1:
                                EventBusHelper.postEmptyEvent("login_in");
                                break;
                            case 2:
                                EventBusHelper.postEmptyEvent("close_login");
                                view.showToast("登录成功");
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

    @Override
    public void sendQuickCode(int nationCode, String mobile) {
        view.showLoadingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // type 3 marks this code request apart from the other sendMessageCode callers in this
        // package, which pass 2 for password reset and 4 for mobile binding.
        params.put("type", 3);
        params.put("nationCode", nationCode);
        ApiServices.getApi().sendMessageCode(params)//发送验证码
                .compose(new IoMainTransformer<>())
                .compose(bindLifecycle())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String msg) {
                        view.showToast("发送成功，请注意查收");
                        // The countdown starts only in onSuccess, after the server has accepted
                        // the send request.
                        view.startCountdown();
                    }
                });
    }
}
