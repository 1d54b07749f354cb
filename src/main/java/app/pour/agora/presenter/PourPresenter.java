/*
 * A presenter that sends six network requests through ApiServices and hands each result to the
 * inherited view, cast to PourMentorContract.View2. Every request carries the static tokens held
 * on App. Each passes through a thread-switching transformer and then createResult(), and is
 * handled by a ResponseCompatObserver. Method names do not match what is fetched: loadBanners
 * shows coupons, loadCoupons shows expertise categories, loadPourDetails shows mentor banners, and
 * loadExpertiseAreas shows a user's coupon records. Only validatePour returns its result through a
 * caller-supplied callback; the others push results straight into the view.
 */
package app.pour.agora.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.index.bean.AreasExpertise;
import com.quanevan.meditation.module.pour.bean.CouponBean;
import com.quanevan.meditation.module.pour.bean.CouponItem;
import com.quanevan.meditation.module.pour.bean.PourMentorBannerBean;
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.meditation.module.pour.bean.ValidPourBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.ValueCallback;
import app.contract2.PourMentorContract;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import app.util.NetworkUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PourPresenter extends PourMentorContract.Presenter {

    @Override
    public void loadBanners() {
        // Returns before building any request when the device is offline or the user is logged
        // out, so no view method runs at all, including hideLoading.
        if (NetworkUtils.isNetworkUnavailable(view.getContext()) || !App.isLoggedIn()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Both type codes go in one comma-separated string rather than as separate entries.
        map.put("types", "1,3");

        // This request alone also passes App.deviceId, and it alone hands view to the observer's
        // constructor.
        ApiServices.getApi().getCouponInfo(map, App.token,
                App.headToken, App.deviceId)
                .compose(new IoMainTransformer<>())
                .compose(this.createResult())
                .subscribe(new ResponseCompatObserver<List<CouponItem>>(view) {
                               @Override
                               public void onFailure(Throwable e, String message) {
                                   ((PourMentorContract.View2) view).showMessage(message);
                               }

                               @Override
                               public void onFinish() {
                                   ((PourMentorContract.View2) view).hideLoading();
                               }

                               @Override
                               public void onSuccess(List<CouponItem> r, String message) {
                                   ((PourMentorContract.View2) view).showCoupons(r);
                               }
                           }
                );
    }


    @Override
    public void loadCoupons() {
        // Sends an empty string as the only argument and uses ThreadSwitchTransformer instead of
        // IoMainTransformer.
        ApiServices.getApi().getMethodCategories(
                "").compose(new ThreadSwitchTransformer<>()).compose(createResult())
                .subscribe(new ResponseCompatObserver<AreasExpertise>() {
                    @Override
                    public void onFailure(Throwable e, String message) {
                        ((PourMentorContract.View2) view).showMessage(message);
                    }

                    @Override
                    public void onSuccess(AreasExpertise r, String message) {
                        ((PourMentorContract.View2) view).showExpertiseAreas(r.getCategories());
                    }

                    // Left empty, so this request never calls hideLoading.
                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void loadPourDetails() {
        // An empty parameter map is sent.
        HashMap<String, Object> map = new HashMap();
        ApiServices.getApi().getRecommendedPourMentors(map,
                App.token, App.headToken).compose(new IoMainTransformer<>()).compose(createResult())
                .subscribe(new ResponseCompatObserver<List<PourMentorBannerBean>>() {
                    @Override
                    public void onFailure(Throwable e, String message) {
                        ((PourMentorContract.View2) view).showMessage(message);
                    }

                    @Override
                    public void onSuccess(List<PourMentorBannerBean> r, String message) {
                        ((PourMentorContract.View2) view).showMentorBanners(r);
                    }

                    // Overriding without calling super means ResponseCompatObserver's own
                    // onSubscribe handling does not run for this request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onFinish() {
                        ((PourMentorContract.View2) view).hideLoading();
                    }
                });
    }


    @Override
    public void loadExpertiseAreas() {
        Map<String, Object> map = new HashMap<>();
        // Asks only for the first page, capped at 100 records; no later page is ever requested.
        map.put("thisPage", 1);
        map.put("limit", 100);
        map.put("type", 1);
        map.put("status", 0);

        ApiServices.getApi().getUserCouponList(
                map,
                App.token,
                App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<CouponBean>() {
                    // Failures here use showToast, not showMessage.
                    @Override
                    public void onFailure(Throwable e, String message) {
                        ((PourMentorContract.View2) view).showToast(message);
                    }


                    @Override
                    public void onSuccess(CouponBean couponBean, String message) {
                       ((PourMentorContract.View2) view).showPourCoupons(couponBean.getRecords());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void publishPour(int gender, String price, String couponId, String classify) {
        // The map always holds price, sent as the given String, and gender.
        Map<String, Object> map = new HashMap<>();
        map.put("price", price);
        map.put("gender", gender);
        // 有优惠券时传优惠券，否则传分类
        if (!couponId.equals(""))
            map.put("couponId", couponId);
        else {
            map.put("classify", classify);
        }

        ApiServices.getApi()
                .createPourOutOrder(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<PublishPourDetailsBean>() {
                    @Override
                    public void onFailure(Throwable e, String message) {
                        ((PourMentorContract.View2) view).showToast(message);
                    }

                    @Override
                    public void onSuccess(PublishPourDetailsBean publishPourDetailsBean, String message) {
                        ((PourMentorContract.View2) view).showPourDetails(publishPourDetailsBean);
                    }

                    @Override
                    public void onFinish() {
                        ((PourMentorContract.View2) view).hideLoading();
                    }
                });
    }

    @Override
    public void validatePour(String price, String couponId, ValueCallback<ValidPourBean> callback) {
        Map<String, Object> map = new HashMap<>();
        // As in publishPour, couponId must be non-null, and an empty one leaves the key out.
        map.put("price", price);
        if (!couponId.equals(""))
            map.put("couponId", couponId);
        // type is fixed at 5 for every check.
        map.put("type", 5);
        ApiServices.getApi().checkBeforePourOrder(map, App.token, App.headToken)
            .compose(new IoMainTransformer<>()).compose(createResult()).subscribe(
                new ResponseCompatObserver<ValidPourBean>() {
                    // The callback is not invoked on failure, so the caller only learns of the
                    // error through the view, which is also told to hide its loading state.
                    @Override
                    public void onFailure(Throwable e, String message) {
                        ((PourMentorContract.View2) view).hideLoading();
                        ((PourMentorContract.View2) view).showMessage(message);
                    }

                    @Override
                    public void onSuccess(ValidPourBean packetBean, String message) {
                       // Loading is not hidden on success, because onFinish is empty; the callback
                       // owner must do it if needed.
                       callback.onResult(packetBean);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
