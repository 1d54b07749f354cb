/*
 * Handles the payConsultOrder reply started by PayRequestObserver: a "BALANCE" channel reports
 * success, and any other channel passes the bean to startPayment with the original pay type.
 * Failures and completion go to the presenter's view only when it is not null.
 */
package app.order.action;

import com.quanevan.meditation.module.order.bean.PayForOrderBean;

import app.api.ResponseCompatObserver;

public class PayResultObserver extends ResponseCompatObserver<PayForOrderBean> {

    public final PayRequestObserver requestObserver;

    /**
     * Built without the view, unlike PayRequestObserver.
     */
    public PayResultObserver(PayRequestObserver observer) {
        requestObserver = observer;
    }

    @Override
    public void onSuccess(PayForOrderBean bean, String msg) {
        if (bean.getPayChannelEnum().equals("BALANCE")) {
            PayPresenter.viewOf(requestObserver.presenter).onPaySuccess();
        } else {
            // Uses the type stored on the request observer, so the channel chosen in payOrder
            // decides WeChat, Alipay or direct success.
            PayPresenter.routePayment(requestObserver.presenter, bean, requestObserver.type);
        }
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
        if (PayPresenter.viewOf(requestObserver.presenter) != null) {
            PayPresenter.viewOf(requestObserver.presenter).showMessage(message);
            PayPresenter.viewOf(requestObserver.presenter).onPayFailed();
        }
    }

    @Override
    public void onFinish() {
        if (PayPresenter.viewOf(requestObserver.presenter) != null) {
            // Hides the loading indicator left open by PayRequestObserver, after both success and
            // failure.
            PayPresenter.viewOf(requestObserver.presenter).hideLoading();
        }
    }
}
