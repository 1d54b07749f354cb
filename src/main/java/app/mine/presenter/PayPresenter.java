/*
 * Loads the user's asset and membership data and buys a membership. buyVipWith sends the order
 * together with any coupon stored earlier by submitVip. It then either finishes a balance payment
 * at once or launches WeChat or Alipay with the payment data the server returns. For Alipay, a
 * successful payment posts refresh events and reports the price to the view. loadSourceConfig
 * fetches a value and passes it to a caller-supplied callback instead of to the view.
 */
package app.mine.presenter;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.WeChatPayBean;
import com.quanevan.meditation.module.mine.bean.MineAssetBean;
import com.quanevan.meditation.module.mine.bean.VIPInfoBean;
import com.quanevan.meditation.module.order.bean.PayForOrderBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.network.exception.ApiException2;
import app.base.ValueCallback;
import app.event.EventBusHelper;
import app.contract.VipContract;
import app.rxbinding.IoMainTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class PayPresenter extends VipContract.VipPresenter {
    /**
     * The coupon used by the next purchase. The empty string means no coupon, and the field keeps
     * its value until submitVip changes it.
     */
    private String couponId = "";

    @Override
    public void loadVipAndAsset() {
        // The loading dialog opened here is closed in onFinish, after success or failure.
        view.showLoadingDialog(null);
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        ApiServices.getApi()
                .getBalance(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MineAssetBean>(view) {
                    @Override
                    public void onFailure(Throwable e, String message) {
                        view.showToast(message);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(MineAssetBean mineAssetBean, String msg) {
                        view.onAssetInfoLoaded(mineAssetBean);
                    }
                });
    }

    @Override
    public void loadAssetDetail() {
        // Failures here go to showMessage, while loadVipAndAsset uses showToast.
        ApiServices.getApi()
                .getMemberInfo(new HashMap<String, Object>(), App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<VIPInfoBean>(view) {

                    @Override
                    public void onFailure(Throwable e, String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(VIPInfoBean vipInfoBean, String msg) {
                        view.onVipLoaded(vipInfoBean);
                    }
                });
    }

    @Override
    public void buyVipWith(final VIPInfoBean vipInfo, final int payChannel, String reward) {
        Map<String, Object> map = new HashMap<>();
        map.put("memberConfigId", vipInfo.getMemberConfigId());
        // Channel 0 maps to WECHAT and 1 to ALIPAY. Any other value maps to BALANCE.
        map.put("payChannelEnum", payChannel == 0 ? "WECHAT" : payChannel == 1 ? "ALIPAY" : "BALANCE");
        // useBalance is true only when payChannel is exactly 2.
        map.put("useBalance", payChannel == 2);
        map.put("clientType", "ANDROID");
        // The coupon key is sent only after submitVip has stored a non-empty id.
        if (!couponId.equals("")) {
            map.put("couponId", couponId);
        }

        ApiServices.getApi()
                .payMemberOrder(map, App.token, App.headToken, reward)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<PayForOrderBean>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(PayForOrderBean payForOrderBean, String msg) {
                        // The dialog is hidden here and again in onFinish, so the view must accept
                        // a second call.
                        view.hideLoading();
                        //余额支付直接返回
                        if (payForOrderBean.getPayChannelEnum().equals("BALANCE")) {
                            // A balance payment is already settled when the server replies, so the
                            // view gets 0 and no third-party app is started.
                            view.onBalanceLoaded(0);
                            return;
                        } else {
                            // Which SDK is used depends on the payChannel the caller requested,
                            // not on the channel in the response.
                            final PayForOrderBean.PayForData payData = payForOrderBean.getData();
                            switch (payChannel) {
                                case 0:
                                    // The WeChat API object is created with the appId returned by
                                    // the server, and each request field is copied from the same
                                    // payment data.
                                    IWXAPI wechat = WXAPIFactory.createWXAPI(view.getContext(), payData.getAppId());
                                    PayReq payRequest = new PayReq();
                                    payRequest.appId = payData.getAppId();
                                    payRequest.partnerId = payData.getPartnerId();
                                    payRequest.prepayId = payData.getPrepayId();
                                    payRequest.packageValue = payData.getPackageValue();
                                    payRequest.nonceStr = payData.getNonceStr();
                                    payRequest.timeStamp = payData.getTimeStamp();
                                    payRequest.sign = payData.getSign();

                                    //微信支付成功会传递自定义参数回调
                                    Gson gson = new Gson();
                                    // The extra data is JSON nested twice: the price details
                                    // become a JSON string inside a bean that holds the tag. For
                                    // example, a price of 30 gives size 1, unitPrice 30 and
                                    // totalPrice 30.
                                    WeChatPayBean weChatPayBean = new WeChatPayBean();
                                    WeChatPayBean.PayData wxPayData = new WeChatPayBean.PayData();
                                    wxPayData.setSize(1);
                                    wxPayData.setTotalPrice(vipInfo.getPrice());
                                    wxPayData.setUnitPrice(vipInfo.getPrice());
                                    weChatPayBean.setTag("wechat_pay_tag_gold");
                                    weChatPayBean.setJson(gson.toJson(wxPayData));
                                    payRequest.extData = gson.toJson(weChatPayBean);
                                    // sendReq only hands the request to WeChat. Nothing in this
                                    // method waits for the result, and the balance is not updated
                                    // here.
                                    wechat.sendReq(payRequest);
                                    break;
                                case 1:
                                    // The blocking payV2 call runs when this Observable is
                                    // subscribed, on the scheduler that IoMainTransformer applies.
                                    Observable.create(new ObservableOnSubscribe<Boolean>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                            // The true argument is passed to payV2 together with
                                            // the order string signed by the server.
                                            Map<String, String> result = new PayTask((Activity) view.getContext()).payV2(payData.getOrderString(), true);

                                            String memo = result.get("memo");
                                            // Any status other than the two listed becomes an
                                            // error that carries the memo text, which onError then
                                            // shows to the user.
                                            switch (result.get("resultStatus")) {
                                                case "9000":
                                                    //订单支付成功
                                                    emitter.onNext(true);
                                                    emitter.onComplete();
                                                    break;
                                                case "6001":
                                                    //订单已取消
                                                    emitter.onNext(false);
                                                    emitter.onComplete();
                                                    break;
                                                default:
                                                    //订单支付失败
                                                    emitter.onError(new ApiException2(memo));
                                            }
                                        }
                                    })
                                            .compose(new IoMainTransformer<>())
                                            .compose(createResult())
                                            .subscribe(new Observer<Boolean>() {
                                                @Override
                                                public void onSubscribe(@org.jetbrains.annotations.NotNull Disposable d) {

                                                }

                                                @Override
                                                public void onNext(@org.jetbrains.annotations.NotNull Boolean isSuccess) {
                                                    // A cancelled payment emits false, which reaches
                                                    // this method and is ignored.
                                                    if (isSuccess) {
                                                        EventBusHelper.postEmptyEvent("refresh_mine_asset");
                                                        EventBusHelper.postEmptyEvent("buy_vip_refresh_page_data");
                                                        // The two events are posted first so that other
                                                        // screens can refresh, and then the view receives
                                                        // the member price as the amount paid.
                                                        view.onBalanceLoaded(vipInfo.getPrice());
                                                    }
                                                }

                                                @Override
                                                public void onError(@org.jetbrains.annotations.NotNull Throwable e) {
                                                    // Failures of the payment itself end up here, not in
                                                    // the order observer.
                                                    view.showMessage(e.getMessage());
                                                }

                                                @Override
                                                public void onComplete() {
                                                }
                                            });
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void submitVip(String couponId) {
        // Only stores the id. It takes effect on the next buyVipWith call.
        this.couponId = couponId;
    }

    /**
     * The result goes to the callback as a string. The view is not called on success.
     */
    public void loadSourceConfig(final ValueCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("source", 1);
        ApiServices.getApi()
                .getSubjectToken(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>() {



                    @Override
                    public void onFailure(Throwable e, String message) {
                        view.showMessage(message);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object o, String msg) {
                        // Whatever object the response holds is turned into a string with
                        // toString.
                        callback.onResult(o.toString());
                    }
                });
    }
}
