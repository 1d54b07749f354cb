/*
 * Fetches the user's coupon list, with filters built from the loadCoupons arguments, and hands the
 * returned records to the view. The loading state is hidden when the request finishes.
 */
package app.pour.agora.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.pour.bean.CouponBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.contract2.CouponContract;
import app.rxbinding.IoMainTransformer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CouponPresenter extends CouponContract.Presenter {

    @Override
    public void loadCoupons(boolean nextUseOnly, int type) {
        Map<String, Object> params = new HashMap<>();
        // Only the first page is requested, with a limit of 100, so any coupons beyond that are
        // not loaded.
        params.put("thisPage", 1);
        params.put("limit", 100);
        // A type of 0 sends no type filter; any other value is sent as it is.
        if (type != 0) {
            params.put("type", type);
        }
        // nextUseOnly adds status 0; when it is false, no status filter is sent.
        if (nextUseOnly) {
            params.put("status", 0);
        }

        // The request is composed with the presenter's lifecycle binding, so its callbacks follow
        // the presenter's lifecycle.
        ApiServices.getApi().getUserCouponList(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(bindToLifecycle())
                .subscribe(new ResponseCompatObserver<CouponBean>() {
                    @Override
                    public void onSuccess(CouponBean data, String msg) {
                        // The records list goes straight to showCoupons, so the view receives
                        // whatever the response holds.
                        view.showCoupons(data.getRecords());
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {}
                });
    }
}
