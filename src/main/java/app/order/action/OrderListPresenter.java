/*
 * Drives a paged order list and the order actions shown on it. refresh requests page 1 and
 * loadMore requests the inherited page counter. Both send the status and optional mentorId stored
 * by setFilter, and both share one subscription, so only the latest list request reaches the view.
 * Each successful list response advances the page so the next loadMore asks for the following
 * page. cancelOrder, confirmOrder and deleteOrder each call a consultation endpoint behind a
 * loading dialog and, on success, post an "order_status_change" event with the order id, type and
 * a target status code; none of them edits the list here.
 */
package app.order.action;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.order.bean.OrderListBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.event.EventBusHelper;
import app.event.model.OrderStatusChange;
import app.order.contract.OrderListContract;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class OrderListPresenter extends OrderListContract.Presenter {

    /**
     * Subscription of the list request in flight. Every refresh, and every load not started during
     * a refresh, disposes it first, so a slower earlier page cannot arrive after a newer one.
     */
    private Disposable disposable;

    /**
     * True from the start of refresh until its success or failure callback; while it is true and
     * the refresh subscription is live, loadMore returns without requesting anything.
     */
    private boolean refreshing;

    /**
     * Sent as "status" on every list request; it stays 0 until setFilter is called.
     */
    private int status;

    /**
     * Null or empty means no "mentorId" parameter is sent, so the list is not narrowed by mentor.
     */
    private String mentorId = "";

    @Override
    public void loadMore() {

        // Waits for an unfinished refresh; otherwise drops any unfinished load so only the latest
        // request reaches the view.
        if (refreshing && disposable != null && !disposable.isDisposed()) {
            return;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        Map<String, Object> params = new HashMap<>();
        // The page is read here but only incremented in onSuccess, so a failed load leaves it
        // unchanged and the next loadMore asks for the same page again.
        params.put("thisPage", page);
        params.put("status", status);

        if (mentorId != null && !mentorId.equals("")) {
            params.put("mentorId", mentorId);
        }

        ApiServices.getApi().getUserOrderList(params, App.token, App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new ResponseCompatObserver<OrderListBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the next refresh or loadMore can dispose this request before
                        // starting its own.
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(OrderListBean data, String message) {
                        // After a refresh of page 1 this makes page 2, which the next loadMore
                        // then requests.
                        page++;
                        OrderListPresenter.this.view.showMoreData(data.getRecords());
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        // page is not touched on failure, so the view can retry by calling
                        // loadMore again.
                        OrderListPresenter.this.view.showLoadError(throwable);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void refresh() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // Resetting before the request means the refresh always asks for page 1; after its success
        // page becomes 2, e.g. 1 -> 2, and later loads continue 2 -> 3 and so on.
        page = 1;
        // Set before subscribing so a loadMore fired while this request is in flight sees it and
        // backs off.
        refreshing = true;
        Map<String, Object> params = new HashMap<>();
        params.put("thisPage", page);
        params.put("status", status);

        if (mentorId != null && !mentorId.equals("")) {
            params.put("mentorId", mentorId);
        }

        ApiServices.getApi().getUserOrderList(params, App.token, App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new ResponseCompatObserver<OrderListBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(OrderListBean data, String message) {
                        // Cleared on both success and failure, otherwise loadMore would stay
                        // blocked while the flag is true.
                        refreshing = false;
                        page++;
                        OrderListPresenter.this.view.showRefreshData(data.getRecords());
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        refreshing = false;
                        OrderListPresenter.this.view.showRefreshError(throwable);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void cancelOrder(final long id, final int type) {
        // The dialog is hidden in onFinish, which runs after both success and failure.
        view.showLoadingDialog(null);

        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", id);

        ApiServices.getApi().cancelConsultOrder(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onSuccess(Object o, String msg) {
                        OrderListPresenter.this.view.showToast("已取消订单");

                        OrderStatusChange statusChange = new OrderStatusChange();
                        statusChange.setOrderId(id);
                        statusChange.setOrderType(type);
                        // The order type is the caller's value here, and the target status is code
                        // 1.
                        statusChange.setToStatus(1);
                        // Listeners of the "order_status_change" key receive the change.
                        EventBusHelper.postEvent("order_status_change", statusChange);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        OrderListPresenter.this.view.showMessage(msg);
                    }

                    @Override
                    public void onFinish() {
                        OrderListPresenter.this.view.hideLoading();
                    }
                });
    }

    @Override
    public void confirmOrder(final long id, final long mentorId) {
        view.showLoadingDialog(null);

        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", id);

        ApiServices.getApi().confirmConsult(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onSuccess(Object o, String msg) {
                        OrderListPresenter.this.view.showToast("已确认订单");

                        OrderStatusChange statusChange = new OrderStatusChange();
                        statusChange.setOrderId(id);
                        // Unlike cancelOrder, the type is fixed at 2 and the target status code is
                        // 4 whatever order was confirmed.
                        statusChange.setOrderType(2);
                        statusChange.setToStatus(4);
                        EventBusHelper.postEvent("order_status_change", statusChange);

                        // Posts the mentorId argument of this method, which shadows the filter
                        // field of the same name.
                        EventBusHelper.postEvent("refresh_face_mentor_chat_order_change", mentorId);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        OrderListPresenter.this.view.showMessage(msg);
                    }

                    @Override
                    public void onFinish() {
                        OrderListPresenter.this.view.hideLoading();
                    }
                });
    }

    @Override
    public void deleteOrder(final long id) {
        view.showLoadingDialog(null);

        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", id);

        ApiServices.getApi().hideConsultation(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new ResponseCompatObserver<Object>() {
                    @Override
                    public void onSuccess(Object o, String msg) {
                        OrderListPresenter.this.view.showToast("已删除订单");

                        OrderStatusChange statusChange = new OrderStatusChange();
                        statusChange.setOrderId(id);
                        statusChange.setOrderType(2);
                        // Target status code 6 with type 2 is posted for every deleted order.
                        statusChange.setToStatus(6);
                        EventBusHelper.postEvent("order_status_change", statusChange);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg) {
                        OrderListPresenter.this.view.showMessage(msg);
                    }

                    @Override
                    public void onFinish() {
                        OrderListPresenter.this.view.hideLoading();
                    }
                });
    }

    @Override
    public void setFilter(int status, String mentorId) {
        // Only stores the filter; no request is made, so refresh must be called for the new status
        // and mentor to take effect.
        this.status = status;
        this.mentorId = mentorId;
    }
}
