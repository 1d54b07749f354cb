/*
 * Handles the response to PayPresenter.payOrder and decides the next step of a payment. If the
 * model already holds an order id other than -1 and the channel is "BALANCE", success is reported
 * at once. If the response carries no payment data, the order id and number are stored on the
 * model and payConsultOrder is requested, with the channel taken from type (0 WECHAT, 1 ALIPAY,
 * anything else BALANCE); PayResultObserver handles that reply. Otherwise the data goes straight
 * to startPayment.
 */
package app.order.action;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.order.bean.PayForOrderBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.MvpContract;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class PayRequestObserver extends ResponseCompatObserver<PayForOrderBean> {

    /**
     * Public so PayResultObserver can reach the presenter and the type when it routes the second
     * response.
     */
    public final PayPresenter presenter;
    public final int type;
    public final boolean useBalance;

    public PayRequestObserver(PayPresenter presenter, MvpContract.MvpView view,
                        int type, boolean useBalance) {
        super(view);
        this.presenter = presenter;
        this.type = type;
        this.useBalance = useBalance;
    }

    @Override
    public void onSuccess(final PayForOrderBean bean, String message) {
        if (PayPresenter.payModelOf(presenter).getOrderId() != -1 && bean.getPayChannelEnum().equals("BALANCE")) {
            PayPresenter.viewOf(presenter).onPaySuccess();
            return;
        }

        // 尚无支付数据时请求支付
        if (bean.getData() == null) {
            PayPresenter.payModelOf(presenter).setOrderId(bean.getId());
            PayPresenter.payModelOf(presenter).setRemark(bean.getNumber());
            // 支付
            Map<String, Object> params = new HashMap<>();

            // Any type other than 0 or 1 falls back to "BALANCE", e.g. type 2 sends "BALANCE".
            String payType = "BALANCE";
            if (type == 0) {
                payType = "WECHAT";
            } else if (type == 1) {
                payType = "ALIPAY";
            }
            params.put("payChannelEnum", payType);
            params.put("clientType", "ANDROID");
            params.put("consultationId", bean.getId());
            params.put("count", bean.getConsultCount());
            // Passed through from payOrder so the server can combine the balance with the chosen
            // channel.
            params.put("useBalance", useBalance);

            ApiServices.getApi().payConsultOrder(params, App.token, App.headToken)
                    .compose(new IoMainTransformer<>())
                    .compose(presenter.bindToLifecycle())
                    .subscribe(new PayResultObserver(this));
        } else {
            PayPresenter.routePayment(presenter, bean, type);
        }
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
        // Failure hides the loading indicator itself, since onFinish below does nothing.
        PayPresenter.viewOf(presenter).hideLoading();
        PayPresenter.viewOf(presenter).showToast(message);
        PayPresenter.viewOf(presenter).onPayFailed();
    }

    @Override
    public void onFinish() {
    }
}
