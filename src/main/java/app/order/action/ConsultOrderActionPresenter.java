/*
 * Drives the actions on a consultation order screen. Each request builds a parameter map, sends it
 * through ApiServices with IoMainTransformer and createResult(), and hides the view's loading
 * dialog in onFinish. Successful cancel, delete and confirm show a toast and post an
 * OrderStatusChange under order_status_change, with a different target status for each. Confirm
 * also posts the chat order id. A separate per-second countdown keeps its Disposable in a field,
 * so a restart or cancelCountdown stops the previous timer.
 */
package app.order.action;

import android.annotation.SuppressLint;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.order.bean.AgreementBean;
import com.quanevan.meditation.module.order.bean.MentorServiceOrderDetailBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.event.EventBusHelper;
import app.event.model.OrderStatusChange;
import app.order.contract.MentorServiceOrderContract;
import app.rxbinding.IoMainTransformer;
import app.util.DateTimeUtils;
import app.util.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ConsultOrderActionPresenter extends MentorServiceOrderContract.Presenter{

    /**
     * Handle of the running countdown subscription. It is null until startCountdown first
     * subscribes and is set from onSubscribe. startCountdown and cancelCountdown dispose it, so at
     * most one timer ticks into the view.
     */
    private Disposable countdownDisposable;

    @Override
    public void loadOrderDetail(String consultationId){
        // A null or empty id returns before the loading dialog is shown, so no request is sent and
        // nothing needs hiding.
        if(EmptyUtils.isNullOrEmpty(consultationId)){
            return;
        }

        view.showLoadingDialog(null);
        Map<String,Object> map = new HashMap<>();
        map.put("consultationId", consultationId);
        // The response passes through IoMainTransformer and then createResult() before reaching
        // the observer. onFinish hides the dialog opened above, and only onSuccess hands the
        // detail bean to the view.
        ApiServices.getApi().getUserOrderInfo(map, App.token, App.headToken)
                .compose(new IoMainTransformer<ResponseCompat<MentorServiceOrderDetailBean>>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MentorServiceOrderDetailBean>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }
                    @Override
                    public void onSuccess(MentorServiceOrderDetailBean data, String msg) {
                        view.showOrderDetail(data);
                    }
                });
    }

    @Override
    public void cancelOrder(final long orderId) {
        view.showLoadingDialog(null);
        Map<String,Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("consultationId", orderId);
        ApiServices.getApi().cancelConsultOrder(map, App.token, App.headToken)
                .compose(new IoMainTransformer<ResponseCompat<Object>>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object o, String msg) {
                        view.showToast("已取消订单");

                        // Order type 2 with target status 1 is broadcast with the cancelled id
                        // under order_status_change. Delete and confirm use the same key with
                        // statuses 6 and 4.
                        OrderStatusChange orderChange = new OrderStatusChange();
                        orderChange.setOrderId(orderId);
                        orderChange.setOrderType(2);
                        orderChange.setToStatus(1);
                        EventBusHelper.postEvent("order_status_change", orderChange);

                    }
                });
    }

    @Override
    public void deleteOrder(final long orderId) {
        view.showLoadingDialog(null);
        Map<String,Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("consultationId", orderId);
        ApiServices.getApi().hideConsultation(map, App.token, App.headToken)
                .compose(new IoMainTransformer<ResponseCompat<Object>>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object o, String msg) {
                        view.showToast("已删除订单");

                        OrderStatusChange orderChange = new OrderStatusChange();
                        orderChange.setOrderId(orderId);
                        orderChange.setOrderType(2);
                        orderChange.setToStatus(6);
                        EventBusHelper.postEvent("order_status_change", orderChange);

                    }
                });
    }

    @Override
    public void confirmConsult(final long orderId, final long chatOrderId) {
        view.showLoadingDialog(null);
        Map<String,Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("consultationId", orderId);
        ApiServices.getApi().confirmConsult(map, App.token, App.headToken)
                .compose(new IoMainTransformer<ResponseCompat<Object>>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object obj, String msg) {
                        view.showToast("已确认咨询");

                        OrderStatusChange orderChange = new OrderStatusChange();
                        orderChange.setOrderId(orderId);
                        orderChange.setOrderType(2);
                        orderChange.setToStatus(4);
                        EventBusHelper.postEvent("order_status_change", orderChange);
                        // Besides the status event, confirmation posts the chat order id under its
                        // own key, although the request itself only sent consultationId.
                        EventBusHelper.postEvent("refresh_face_mentor_chat_order_change", chatOrderId);
                    }
                });
    }

    /**
     * 取消倒计时
     */
    public void cancelCountdown(){
        // With no countdown ever started the field is null and nothing happens. Disposing an
        // already disposed handle is a no-op in RxJava.
        if(countdownDisposable != null){
            countdownDisposable.dispose();
        }
    }

    @SuppressLint("CheckResult")
    public void startCountdown(final int MAX_COUNT){
        // A still-running timer is stopped first, so calling startCountdown twice restarts the
        // countdown instead of running two timers side by side.
        if(countdownDisposable != null && !countdownDisposable.isDisposed()){
            countdownDisposable.dispose();
        }
        // intervalRange emits 1 to MAX_COUNT, the first value after one second and then one each
        // second. The new Disposable reaches the field through onSubscribe below.
        Observable.intervalRange(1, MAX_COUNT, 1, 1, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<Long>())
                .compose(createResult())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Remaining seconds are MAX_COUNT minus the tick, and the flag is true
                        // only on the last tick. With MAX_COUNT 3, the ticks 1, 2, 3 give 2, 1, 0
                        // remaining and flags false, false, true.
                        view.onRefundCountdown("处理剩余时间：" + DateTimeUtils.formatElapsedChinese(Integer.parseInt(String.valueOf(MAX_COUNT - aLong))),
                                MAX_COUNT == aLong);
                    }

                    // Errors and completion are ignored, so the end of the countdown reaches the
                    // view only through the flagged last onNext.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike the other requests, this one does not open the loading dialog. Failures show the
     * server message as a toast, and success passes only the contract text from the bean to the
     * view.
     */
    public void loadAgreement(String consultationId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("consultationId", consultationId);
        ApiServices.getApi().getConsultContract(map, App.token, App.headToken)
                .compose(new IoMainTransformer<ResponseCompat<AgreementBean>>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<AgreementBean>(view) {
                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(AgreementBean agreement, String msg) {
                        view.showAgreement(agreement.getContract());
                    }
                });
    }
}
