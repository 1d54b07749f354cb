/*
 * Drives a feedback screen. loadCredential fetches a cloud credential and hands it to the view.
 * uploadImages takes photo URLs and submits them with the feedback text, contact, type and app
 * version, then closes the screen on success. A failure from either request shows its reason as a
 * message.
 */
package app.mine.presenter;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.contract.WithdrawContract;
import app.rxbinding.IoMainTransformer;
import app.util.AppUtils;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.QCloudCredentialBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackPresenter extends WithdrawContract.WithdrawPresenter {

    @Override
    public void loadCredential() {
        ApiServices.getApi().getCloudSign("")
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<QCloudCredentialBean>() {
                    @Override
                    public void onFinish() {
                        //nothing to do
                    }

                    @Override
                    public void onSuccess(QCloudCredentialBean credential, String message) {
                        view.onCredentialLoaded(credential);
                    }

                    @Override
                    public void onFailure(Throwable e, String reason) {
                        view.showMessage(reason);
                    }
                });
    }

    @Override
    public void uploadImages(List<String> urls, int type, String content, String contact) {
        Map<String, Object> map = new HashMap<>();
        // The token is attached only when logged in; otherwise the feedback is still sent, just
        // without it.
        if (App.isLoggedIn()) {
            map.put("token", App.token);
        }
        map.put("content", content);
        map.put("contact", contact);
        // An empty list leaves photoUrl out entirely. Otherwise each URL is followed by a comma,
        // so the list [a, b] is sent as "a,b," with a trailing comma.
        if (!urls.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String url : urls) {
                sb.append(url);
                sb.append(",");
            }
            map.put("photoUrl", sb.toString());
        }
        map.put("type", type);
        map.put("appVersion", AppUtils.getVersionName());
        ApiServices.getApi().submitFeedback(map)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>() {
                    @Override
                    public void onFinish() {
                        //nothing to do
                    }

                    @Override
                    public void onFailure(Throwable e, String reason) {
                        view.showMessage(reason);
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // Success shows a thank-you toast and then closes the view; on failure
                        // only the message is shown and the screen stays open.
                        view.showToast("上传成功，感谢您的反馈！");
                        view.close();
                    }
                });
    }
}
