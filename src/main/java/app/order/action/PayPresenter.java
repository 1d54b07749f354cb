/*
 * Pays for an order in two stages: payOrder asks the PayOrder model for a payment request, then
 * PayRequestObserver and PayResultObserver decide whether to report success at once, ask the
 * server for payment data, or pass that data to startPayment. startPayment dispatches on the pay
 * type: 0 builds a WeChat PayReq from the server fields, 1 runs the Alipay PayTask and maps its
 * result to success, cancel or failure, and 2 reports success without any third-party call. The
 * static accessors give those observer classes access to the private model, the view and
 * startPayment. setPayModel has to be called before payOrder because payModel starts null.
 */
package app.order.action;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.WeChatPayBean;
import com.quanevan.meditation.module.mine.bean.MineAssetBean;
import com.quanevan.meditation.module.order.bean.PayForOrderBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.network.exception.ApiException2;
import app.base.ValueCallback;
import app.order.contract.OrderProgressContract;
import app.order.pay.PayOrder;
import app.rxbinding.IoMainTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class PayPresenter extends OrderProgressContract.Presenter {

    /**
     * Set only through setPayModel; PayRequestObserver reads and updates it through payModelOf.
     */
    private PayOrder payModel;

    // 供同包的支付回调访问
    static PayOrder payModelOf(PayPresenter presenter) {
        return presenter.payModel;
    }

    static OrderProgressContract.View viewOf(PayPresenter presenter) {
        return presenter.view;
    }

    /**
     * Exposes the private startPayment to the observers that receive payment data.
     */
    static void routePayment(PayPresenter presenter, PayForOrderBean bean, int payType) {
        presenter.startPayment(bean, payType);
    }

    @Override
    public void loadBalance(final ValueCallback<Double> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);

        ApiServices.getApi().getBalance(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new ResponseCompatObserver<MineAssetBean>(view) {
                    @Override
                    public void onSuccess(MineAssetBean data, String msg) {
                        callback.onResult(data.getBalance());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void payOrder(final int type, double payCount, final boolean withBalance) {
        // type and withBalance also go to PayRequestObserver, which needs them to pick the channel
        // for a follow-up pay request.
        payModel.requestPay(type, payCount, withBalance)
                .compose(new IoMainTransformer<PayForOrderBean>())
                .compose(bindToLifecycle())
                .subscribe(new PayRequestObserver(this, view, type, withBalance));
    }

    private void startPayment(final PayForOrderBean bean, int payType) {
        final PayForOrderBean.PayForData data = bean.getData();

        switch (payType) {
            // 微信支付
            case 0:
                if (view != null) {
                    view.hideLoading();
                }
                // The WeChat API is created with the app id returned by the server, not a local
                // constant.
                IWXAPI api = WXAPIFactory.createWXAPI(view.getContext(), data.getAppId());

                PayReq req = new PayReq();
                req.appId = data.getAppId();
                req.partnerId = data.getPartnerId();
                req.prepayId = data.getPrepayId();
                req.packageValue = data.getPackageValue();
                req.nonceStr = data.getNonceStr();
                req.timeStamp = data.getTimeStamp();
                req.sign = data.getSign();

                Gson gson = new Gson();
                WeChatPayBean wxPayBean = new WeChatPayBean();
                wxPayBean.setTag("wechat_pay_tag_pay_order");
                // The tag is serialized into extData, which WeChat hands back with the payment
                // response, so that response can be matched to this order payment.
                req.extData = gson.toJson(wxPayBean);
                // No success or failure is reported to the view on this path; the outcome does not
                // come back through this method.
                api.sendReq(req);
                break;

            // 支付宝支付
            case 1:
                if (view != null) {
                    view.hideLoading();
                }
                // payV2 blocks until the user leaves the Alipay screen, so it runs inside an
                // Observable passed through IoMainTransformer and its result is delivered to the
                // observer below.
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        PayTask aliPay = new PayTask((Activity) PayPresenter.this.view.getContext());
                        Map<String, String> aliResult = aliPay.payV2(data.getOrderString(), true);
                        String retMsg = aliResult.get("memo");
                        // "9000" emits true and "6001" emits false; any other status becomes an
                        // ApiException2 carrying the memo text.
                        switch (aliResult.get("resultStatus")) {
                            case "9000":
                                e.onNext(true);
                                e.onComplete();
                                break;

                            case "6001":
                                e.onNext(false);
                                e.onComplete();
                                break;

                            default:
                                e.onError(new ApiException2(retMsg));
                                break;
                        }
                    }
                })
                        .compose(new IoMainTransformer<Boolean>())
                        .compose(bindToLifecycle())
                        .subscribe(new Observer<Boolean>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean success) {
                                if (success) {
                                    PayPresenter.this.view.onPaySuccess();
                                } else {
                                    // A false result is treated as a cancel, and the view gets the
                                    // order id from the bean.
                                    PayPresenter.this.view.onPayCancel(bean.getId());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                PayPresenter.this.view.showMessage(e.getMessage());
                                // The error message, such as the Alipay memo, is shown before the
                                // failure is reported.
                                PayPresenter.this.view.onPayFailed();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                break;

            case 2:
                // Type 2 needs no third-party step and reports success directly; any other type
                // matches no case, and nothing happens.
                view.onPaySuccess();
                break;
        }
    }

    @Override
    public void setPayModel(PayOrder model) {
        this.payModel = model;
    }
}
