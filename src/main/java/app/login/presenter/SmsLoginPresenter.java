/*
 * Binds a mobile number to the current account by SMS code, then logs into the IM service with the
 * account the server returns. loginByCode chains three steps: the bindMobile request, the IM
 * login, and a map step that rebuilds App.userInfo, replaces the stored user row and refreshes the
 * token and push alias. Only after that does the view show a success dialog and login_in get
 * posted. sendLoginCode requests the code with type 4, and both requests carry App.token.
 */
package app.login.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.BaseUserBean;
import com.quanevan.meditation.module.bean.Response;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.network.exception.ApiException2;
import app.database.DatabaseManager;
import app.database.entity.UserInfo;
import app.event.EventBusHelper;
import app.login.contract.SmsLoginContract;
import app.rxbinding.IoMainTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class SmsLoginPresenter extends SmsLoginContract.SmsLoginBase {

    @Override
    public void loginByCode(int nationCode, String mobile, String code) {
        view.showLoadingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("nationCode", nationCode);
        // bindMobile yields the raw Response rather than going through LoginResultTransformer, so
        // success is checked by hand in the flatMap below.
        ApiServices.getApi().bindMobile(params, App.token, App.headToken)//登录
                .compose(new IoMainTransformer<>())
                .compose(bindLifecycle())
                .flatMap(new Function<Response<BaseUserBean>, ObservableSource<BaseUserBean>>() {
                    @Override
                    public ObservableSource<BaseUserBean> apply(Response<BaseUserBean> response) {
                        // A failed response becomes an ApiException2 carrying the server message.
                        // This skips the IM login and the map step and reaches onError, which
                        // shows that message.
                        if (!response.isSuccess()) {
                            return Observable.error(new ApiException2(response.getMsg()));
                        }
                        // 登录IM
                        return App.loginImAccount(response.getData(), response.getData().getImAccount(), response.getData().getUrlSig()).compose(bindLifecycle());
                    }
                })
                .map(new Function<BaseUserBean, BaseUserBean>() {
                    @Override
                    public BaseUserBean apply(BaseUserBean userBean) {
                        // A fresh UserInfo replaces the previous one in App, and deleteAll before
                        // insertOrReplace leaves only this user in the user table.
                        App.userInfo = new UserInfo();
                        App.userInfo.setId(userBean.getId());
                        App.userInfo.setPhone(userBean.getMobile());
                        App.userInfo.setKey(userBean.getKey());
                        App.userInfo.setImAccount(userBean.getImAccount());
                        App.userInfo.setImSign(userBean.getUrlSig());
                        App.userInfo.setIsMentorAnchor(userBean.getIsMentorAnchor());
                        DatabaseManager.getInstance().getUserDao().deleteAll();
                        DatabaseManager.getInstance().getUserDao().insertOrReplace(App.userInfo);
                        // Token refresh and push alias binding run inside the stream after
                        // App.userInfo is set, so both happen before onNext shows the bind dialog.
                        App.updateToken();
                        App.bindPushAlias();
                        return userBean;
                    }
                }).subscribe(new Observer<BaseUserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseUserBean baseUserBean) {
                        view.hideLoading();
                        view.showBindSuccessDialog();
                        EventBusHelper.postEmptyEvent("login_in");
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
    public void sendLoginCode(int nationCode, String mobile) {
        view.showLoadingDialog(null);
        Map<String, Object> params = new HashMap<>();
        // Unlike the code requests in the other presenters, this one also sends App.token,
        // together with type 4.
        params.put("token", App.token);
        params.put("mobile", mobile);
        params.put("nationCode", nationCode);
        params.put("type", 4);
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
                        view.startCountdown();
                    }
                });
    }
}
