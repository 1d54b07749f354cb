/*
 * Issues several independent requests for the account screen, each sending its result to a
 * different callback. loadVipInfo and buyVip run only when logged in, and they convert a numeric
 * payload to an int through TimeUtil.formatInteger and Integer.parseInt before reporting it.
 * loadVipPrice forwards a VIPInfoBean. fetchServiceNumber and checkOnline deliver their result
 * through a ValueCallback instead of the view. Every failure is ignored, and every onFinish calls
 * hideLoading.
 */
package app.mine.presenter;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.ValueCallback;
import app.contract.VipInfoContract;
import app.rxbinding.IoMainTransformer;
import app.util.TimeUtil;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.mine.bean.UserInfoBean;
import com.quanevan.meditation.module.mine.bean.VIPInfoBean;

import java.util.HashMap;
import java.util.Map;

public class UserInfoPresenter extends VipInfoContract.VipInfoPresenter {

    @Override
    public void loadVipInfo() {
        // When not logged in, nothing is requested and the view gets no callback at all.
        if (App.isLoggedIn()) {
            Map<String, Object> map = new HashMap<>();
            map.put("token", App.token);
            // headToken is put in the map and is also passed as a separate argument.
            map.put("headToken", App.headToken);
            // The value requested here comes from getDynamicCount and is reported to the view as a
            // VIP status.
            ApiServices.getApi().getDynamicCount(map, App.token, App.headToken)
                    .compose(new IoMainTransformer<>())
                    .compose(createResult())
                    .subscribe(new ResponseCompatObserver<Object>(view) {
                        @Override
                        public void onFinish() {
                            view.hideLoading();
                        }

                        @Override
                        public void onSuccess(Object data, String message) {
                            // The payload is cast to Double, and the string TimeUtil.formatInteger
                            // makes of it is parsed as an int. A non-Double payload or a
                            // non-integer string therefore throws inside onSuccess.
                            String price = TimeUtil.formatInteger((Double) data);
                            view.onVipStatusChanged(Integer.parseInt(price));
                        }

                        @Override
                        public void onFailure(Throwable throwable, String s) {
                            //ignore
                        }
                    });
        }
    }

    @Override
    public void buyVip() {
        if (App.isLoggedIn()) {
            // Sends an empty parameter map, so the request carries only the token arguments. The
            // result is reported as a number of VIP days.
            ApiServices.getApi().getCouponCount(new HashMap<String, Object>(), App.token, App.headToken)
                    .compose(new IoMainTransformer<>())
                    .compose(createResult())
                    .subscribe(new ResponseCompatObserver<Object>(view) {
                        @Override
                        public void onFinish() {
                            view.hideLoading();
                        }

                        @Override
                        public void onSuccess(Object data, String message) {
                            String price = TimeUtil.formatInteger((Double) data);
                            view.onVipDaysUpdated(Integer.parseInt(price));
                        }

                        @Override
                        public void onFailure(Throwable throwable, String s) {
                            //ignore
                        }
                    });
        }
    }

    @Override
    public void loadVipPrice() {
        ApiServices.getApi().getMemberInfo(new HashMap<String, Object>(), App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<VIPInfoBean>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(VIPInfoBean data, String message) {
                        // The bean is passed through unchanged. This request runs whether or not
                        // the user is logged in.
                        view.onVipInfoLoaded(data);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        //ignore
                    }
                });
    }

    /**
     * Asks getSubjectToken with source 1 and delivers the payload's toString form to the callback
     * instead of to the view.
     */
    public void fetchServiceNumber(final ValueCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("source", 1);
        ApiServices.getApi().getSubjectToken(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // callback is called only on success. On failure it is never called, so a
                        // caller cannot wait on it for an answer.
                        callback.onResult(data.toString());
                    }

                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        //ignore
                    }
                });
    }

    public void checkOnline(final ValueCallback<Boolean> callback) {
        if (App.isLoggedIn()) {
            Map<String, Object> map = new HashMap<>();
            // App.userInfo must be set whenever isLoggedIn is true, because its user id is read
            // here.
            map.put("userId", App.userInfo.getUserId());
            ApiServices.getApi().getBaseUserInfo(map, App.token, App.headToken)
                    .compose(new IoMainTransformer<>())
                    .compose(createResult())
                    .subscribe(new ResponseCompatObserver<UserInfoBean>() {
                        @Override
                        public void onFinish() {
                            view.hideLoading();
                        }

                        @Override
                        public void onSuccess(UserInfoBean data, String message) {
                            // An online value of 2 maps to true; any other value, for example 1,
                            // gives false.
                            callback.onResult(data.getOnline() == 2);
                        }

                        @Override
                        public void onFailure(Throwable throwable, String s) {
                            //ignore
                        }
                    });
        }
    }
}
