/*
 * Resets a forgotten password in two calls. sendResetCode requests an SMS code with type 2, then
 * resetPassword sends mobile, nationCode, the received code and the new password. Both calls show
 * a loading dialog that ResponseCompatObserver's onFinish hides. On success, resetPassword hands
 * the submitted values back through finishWithResult.
 */
package app.login.presenter;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.login.contract.ResetPasswordContract;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordPresenter extends ResetPasswordContract.ResetPasswordBase {

    @Override
    public void sendResetCode(int nationCode, String mobile) {
        view.showLoadingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", 2);
        params.put("nationCode", nationCode);
        ApiServices.getApi().sendMessageCode(params)//发送重置Code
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

    @Override
    public void resetPassword(int nationCode, String mobile, String checkCode, String newPassword) {
        view.showLoadingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("checkCode", checkCode);
        params.put("nationCode", nationCode);
        // newPassword is sent as entered, whereas loginByPassword appends login_key and
        // Base64-encodes the password before sending it.
        params.put("newPassword", newPassword);
        ApiServices.getApi().resetPassword(params)//发送重置password
                .compose(new IoMainTransformer<>())
                .compose(bindLifecycle())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object result, String msg) {
                        view.showToast("重置成功！");
                        // nationCode, mobile and newPassword are this method's own parameters
                        // captured by the observer, so the view receives exactly the values that
                        // were submitted.
                        view.finishWithResult(nationCode, mobile, newPassword);
                    }
                });
    }
}
