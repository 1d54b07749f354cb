/*
 * Backs the refund screen: cancelRefund, loadRefundDetail and loadRefundHistory each show a
 * loading dialog, call a refund endpoint and hide the dialog when it finishes. loadRefundDetail
 * also records the refund id in selectedId. startCountdown and cancelCountdown run a one-second
 * ticker that sends "time remaining" text to the view; they share the disposable field, so only
 * one countdown runs at a time.
 */
package app.order.action;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.order.bean.RefundDetailBean;
import com.quanevan.meditation.module.order.bean.RefundHistoryItemBase;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.ValueCallback;
import app.order.contract.RefundContract;
import app.rxbinding.IoMainTransformer;
import app.util.DateTimeUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RefundPresenter extends RefundContract.Presenter {

    /**
     * Holds only the countdown subscription; the network calls are not tracked here.
     */
    private Disposable disposable;

    /**
     * -1 until a refund detail has loaded.
     */
    private int selectedId = -1;

    @Override
    public void cancelRefund(long id, ValueCallback<Boolean> callback) {
        view.showLoadingDialog(null);

        // 取消退款
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        params.put("refundId", id);

        ApiServices.getApi().cancelRefund(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new ResponseCompatObserver<Object>(view) {

                    @Override
                    public void onSuccess(Object o, String msg) {
                        // The callback receives true only on success; on failure only a toast is
                        // shown and the callback is never called.
                        callback.onResult(true);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        RefundPresenter.this.view.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        RefundPresenter.this.view.hideLoading();
                    }
                });
    }

    @Override
    public void loadRefundDetail(long orderId) {
        view.showLoadingDialog("");

        // 获取退款详情
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        params.put("consultationId", orderId);

        ApiServices.getApi().getRefundInfo(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new ResponseCompatObserver<RefundDetailBean>(view) {
                    @Override
                    public void onSuccess(RefundDetailBean data, String msg) {
                        RefundPresenter.this.view.showRefundDetail(data);

                        // 记录退款id
                        selectedId = Integer.parseInt(data.getId() + "");
                    }

                    @Override
                    public void onFinish() {
                        RefundPresenter.this.view.hideLoading();
                    }
                });
    }

    @Override
    public void loadRefundHistory(String refundId) {
        view.showLoadingDialog(null);

        // 获取退款历史
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        params.put("refundId", refundId);

        ApiServices.getApi().getRefundNegotiationHistory(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new ResponseCompatObserver<RefundHistoryItemBase>(view) {
                    @Override
                    public void onSuccess(RefundHistoryItemBase data, String msg) {
                        RefundPresenter.this.view.showRefundHistory(data.getLogList());
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        RefundPresenter.this.view.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        RefundPresenter.this.view.hideLoading();
                    }
                });
    }

    public void cancelCountdown() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void startCountdown(final long seconds) {
        // A new countdown replaces any running one, so calling it twice does not produce two
        // tickers.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // 倒计时，每秒更新剩余时间
        Observable.intervalRange(1, seconds, 1, 1, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<Long>())
                .compose(view.bindUntilDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // With seconds = 3, the values 1, 2, 3 give remain 2, 1, 0, and done is
                        // true only on the last tick.
                        boolean done = seconds == aLong;
                        long remain = seconds - aLong;
                        // remain goes through its string form to an int, so a value outside int
                        // range throws NumberFormatException.
                        String toast = "还剩" + DateTimeUtils.formatElapsedChinese(Integer.parseInt(String.valueOf(remain)));
                        RefundPresenter.this.view.updateDownTime(toast, done);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
