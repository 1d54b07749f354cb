/*
 * Handles profile editing and the data the profile screen needs. requestUpload saves the nickname
 * and an optional photo URL. On success it logs into the IM account in the background, posts a
 * register event and tells the view it is done. loadRandomUser fetches cloud upload credentials,
 * and loadUploadCredential fetches user info templates, each for its own view callback.
 */
package app.mine.presenter;

import android.annotation.SuppressLint;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.QCloudCredentialBean;
import com.quanevan.meditation.module.bean.RandomUserInfoBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.event.EventBusHelper;
import app.contract.CloudUploadContract;
import app.rxbinding.IoMainTransformer;
import app.util.EmptyUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ProfilePresenter extends CloudUploadContract.CloudUploadPresenter {
    @Override
    public void requestUpload(String photoUrl, String nickname) {
        view.showLoadingDialog(null);
        // The expired-login toast does not stop the method; the update request is still sent
        // afterwards.
        if (!App.isLoggedIn()) {
            view.showToast("登录状态已过期，请重新登录");
        }

        final Map<String, Object> param = new HashMap<>();
        // photoUrl is added only when it is non-empty. nickname is always put in the map, even
        // when it is null or empty.
        if (!EmptyUtils.isNullOrEmpty(photoUrl)) {
            param.put("photoUrl", photoUrl);
        }
        param.put("nickname", nickname);

        ApiServices.getApi()
                .updateUserInfo(param,App.token,App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>() {
                    // The IM login runs without blocking. The event, the toast and onComplete
                    // follow at once, without waiting for the login. The empty lambdas on
                    // subscribe keep a login error from reaching RxJava's global error handler.
                    // App.userInfo must be non-null at this point.
                    @Override
                    @SuppressLint("CheckResult")
                    public void onSuccess(Object o, String msg) {
                        //登录IM，然后绑定平台账号
                        App.loginImAccount(new Object(), App.userInfo.getImAccount(), App.userInfo.getImSign())
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // If the IM login fails, the token is cleared and the user
                                        // is logged out, even though the profile update itself
                                        // succeeded.
                                        App.token = null;
                                        App.logout();
                                    }
                                })
                                .doOnNext(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object loginInfo) throws Exception {
                                        // The token is refreshed before the push alias is bound,
                                        // and only after the IM login succeeds.
                                        App.updateToken();
                                        //绑定推送账号
                                        App.bindPushAlias();
                                    }
                                })
                                .subscribe(loginInfo -> { }, throwable -> { });

                        //发送一个注册成功的广播
                        EventBusHelper.postEmptyEvent("register");
                        view.showToast("修改成功");
                        view.onComplete();
                    }

                    // A failed update shows no message. Only onFinish runs, which hides the
                    // dialog.
                    @Override
                    public void onFailure(Throwable throwable, String msg) {

                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void loadRandomUser() {
        // The credential request takes an empty string and no token headers. Failures are ignored
        // and no dialog is closed.
        ApiServices.getApi()
                .getCloudSign("")
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<QCloudCredentialBean>() {
                    @Override
                    public void onSuccess(QCloudCredentialBean qCloudCredentialBean, String msg) {
                        // The credential is passed as it is, for the view to use when it uploads.
                        view.onUploadCredential(qCloudCredentialBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                }) ;
    }

    @Override
    public void loadUploadCredential() {
        Map<String,Object> map=new HashMap<>();
        // The token is sent both in the map and as a header argument.
        map.put("token",App.token);
        ApiServices.getApi()
                .getUserInfoTemplates(map,App.token,App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<RandomUserInfoBean>() {
                    @Override
                    public void onSuccess(RandomUserInfoBean info, String message) {
                        // The result goes to onRandomUserLoaded. A failure goes to showMessage,
                        // and the dialog is hidden either way.
                        view.onRandomUserLoaded(info);

                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onFinish() {
                        view. hideLoading();
                    }
                });
    }
}
