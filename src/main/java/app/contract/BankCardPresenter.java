/*
 * Implements bank card binding by building a request map for each call, sending it through the
 * main API with the IO-to-main transformer and the base result wrapper, and routing the response
 * to the view. Sending a code shows a loading dialog and hides it when the request finishes. A
 * successful binding posts a refresh_mine_bankcard event so listening screens reload their card
 * data. Card lookups keep their subscription in a field so that a newer lookup cancels an older
 * one.
 */
package app.contract;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.mine.bean.MineBankcardBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.event.EventBusHelper;
import app.contract.BankCardContract;
import app.rxbinding.IoMainTransformer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class BankCardPresenter extends BankCardContract.BankCardPresenter {
    /**
     * Subscription of the latest card lookup, kept only so the next queryBankCard call can cancel
     * it.
     */
    private Disposable disposable;

    @Override
    public void bindBankCard(String trueName, String identity, String bankNum, String mobile, String code) {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("token", App.token);
        requestBody.put("mobile", mobile);
        requestBody.put("checkCode", code);
        requestBody.put("name", trueName);
        requestBody.put("identityNo", identity);
        requestBody.put("bankCardNo", bankNum);
        ApiServices.getMainApi().bindBankCard(requestBody, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object result, String msg) {
                        view.onBankBindSuccess();
                        // Posted after the view callback, so any screen listening for this key
                        // reloads its bank card data.
                        EventBusHelper.postEmptyEvent("refresh_mine_bankcard");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(e.getMessage());
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void sendCheckCode(String mobile) {
        view.showLoadingDialog(null);
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("token", App.token);
        requestBody.put("mobile", mobile);
        // Fixed code type sent with the mobile number to the message code endpoint.
        requestBody.put("type", 5);
        ApiServices.getMainApi().sendMessageCode(requestBody)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object withdrawResult, String msg) {
                        view.showToast("发送成功，请注意查收");
                        view.onCodeSent();
                    }
                });
    }

    @Override
    public void queryBankCard(final String cardNum) {
        // Cancels a lookup that is still running, so a slow answer for an earlier card number
        // can't overwrite the name for the latest one; a finished or already disposed subscription
        // is left alone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("token", App.token);
        requestBody.put("bankCardNo", cardNum);
        ApiServices.getMainApi().getMyBankCard(requestBody, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MineBankcardBean>(view) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored here so the guard at the top of queryBankCard can reach it on the
                        // next call.
                        disposable = d;
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(MineBankcardBean data, String msg) {
                        // Only the bank name is passed on; the rest of the card record is dropped.
                        view.onBankNameLoaded(data.getBankName());
                    }
                });
    }
}
