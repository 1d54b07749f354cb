/*
 * Starts a balance recharge: it posts the amount and pay method to the recharge API, then hands
 * the returned order data to the WeChat or Alipay SDK depending on payWay. payWay 0 builds a
 * WeChat PayReq and sends it, with no result reported back here. payWay 1 runs Alipay's blocking
 * payV2 inside an Observable, maps its status code to true, false or an error, and on true posts a
 * refresh event, calls the callback and shows a toast. Other payWay values send the API request
 * but do nothing with the response.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.RechargeBean;
import com.quanevan.meditation.module.bean.WeChatPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.api.ApiServices;
import app.base.ValueCallback;
import app.event.EventBusHelper;
import app.api.ResponseCompatObserver;
import app.network.exception.ApiException2;
import app.rxbinding.IoMainTransformer;
import app.ui.toast.ToastManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class PayHelper {
    public static void recharge(Context context, String money, final int payWay, final ValueCallback<Pair<Boolean, String>> callback){
        // money goes to the server as the caller's string and is parsed to a double only in the
        // WeChat branch, where a non-numeric value throws.
        Map<String, Object> params = new HashMap<>();
        params.put("money", money);
        params.put("payWay", payWay);
        params.put("clientType", "ANDROID");
        ApiServices.getApi().recharge(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .subscribe(new ResponseCompatObserver<RechargeBean>() {
                    @Override
                    public void onSuccess(final RechargeBean response, String message) {
                        switch(payWay){
                            case 0: {
                                RechargeBean.PayForData data = response.getData();
                                // The SDK handle is created with the appId from the server
                                // response, the same value placed in the request.
                                IWXAPI api = WXAPIFactory.createWXAPI(context, data.getAppId());
                                PayReq req = new PayReq();
                                req.appId = data.getAppId();
                                req.partnerId = data.getPartnerId();
                                req.prepayId = data.getPrepayId();
                                req.packageValue = data.getPackageValue();
                                req.nonceStr = data.getNonceStr();
                                req.timeStamp = data.getTimeStamp();
                                req.sign = data.getSign();
                                // extData is JSON wrapping a second JSON string: PayData with size
                                // 1 and the amount as both unit and total price (money "30" gives
                                // 30.0 and 30.0) is serialized into bean.json, then the tagged
                                // bean is serialized again.
                                Gson gson = new Gson();
                                WeChatPayBean bean = new WeChatPayBean();
                                WeChatPayBean.PayData payData = new WeChatPayBean.PayData();
                                payData.setSize(1);
                                payData.setTotalPrice(Double.parseDouble(money));
                                payData.setUnitPrice(Double.parseDouble(money));
                                bean.setTag("wechat_pay_tag_balance");
                                bean.setJson(gson.toJson(payData));
                                req.extData = gson.toJson(bean);
                                api.sendReq(req);
                                break;
                            }
                            case 1: {
                                // payV2 blocks until the payment screen returns, so it runs inside
                                // Observable.create and the IoMainTransformer chain rather than
                                // directly in onSuccess; the cast requires context to be an
                                // Activity.
                                Observable.create(new ObservableOnSubscribe<Boolean>() {
                                    @Override
                                    public void subscribe(@NotNull ObservableEmitter<Boolean> e) {
                                        RechargeBean.PayForData data = response.getData();
                                        final PayTask alipay = new PayTask((Activity) context);
                                        Map<String, String> result = alipay.payV2(data.getOrderString(), true);
                                        String msg = result.get("memo");
                                        String resultStatus = result.get("resultStatus");
                                        // Only "9000" emits true and "6001" emits false; any other
                                        // status ends in onError with the memo text, and a missing
                                        // status throws inside subscribe, which Observable.create
                                        // also delivers to onError.
                                        switch (resultStatus) {
                                            case "9000":
                                                e.onNext(true);
                                                e.onComplete();
                                                break;
                                            case "6001":
                                                e.onNext(false);
                                                e.onComplete();
                                                break;
                                            default:
                                                e.onError(new ApiException2(msg));
                                                break;
                                        }
                                    }
                                }).compose(new IoMainTransformer<Boolean>())
                                        .subscribe(new Observer<Boolean>() {
                                            @Override
                                            public void onSubscribe(@NotNull Disposable disposable) {

                                            }

                                            @Override
                                            public void onNext(@NotNull Boolean aBoolean) {
                                                // A false result ends quietly, with no callback or
                                                // toast.
                                                if (aBoolean) {
                                                    //充值成功
                                                    EventBusHelper.postEmptyEvent("refresh_mine_asset");
                                                    if(callback != null){
                                                        callback.onResult(new Pair<>(true, money));
                                                    }
                                                    ToastManager.getInstance().show("您已成功充值 " + money + " 元！");
                                                }
                                            }

                                            @Override
                                            public void onError(@NotNull Throwable e) {
                                                // The error text, such as the memo from a failed
                                                // payment, is shown as a toast; the callback is not
                                                // told of failures.
                                                ToastManager.getInstance().show(e.getMessage());
                                            }

                                            @Override
                                            public void onComplete() {}
                                        });
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
