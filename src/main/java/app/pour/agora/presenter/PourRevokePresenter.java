/*
 * Revokes a pour-out order. revokePour builds the parameters, then picks one of two endpoints
 * depending on whether a reason was given, and both paths report to the view the same way. A
 * failure shows the server message, success calls onRevokeSuccess, and hideLoading runs on finish
 * in either case. Each request is composed with the presenter's lifecycle binding.
 */
package app.pour.agora.presenter;

import com.quanevan.meditation.App;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.contract2.PourRevokeContract;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class PourRevokePresenter extends PourRevokeContract.Presenter {

    @Override
    public void revokePour(String pourOutId, String reason) {
        Map<String, Object> params = new HashMap<>();
        // The id goes under the key pouroutId in both branches.
        params.put("pouroutId", pourOutId);

        // reason must not be null, since equals is called on it. An empty string means no reason
        // and keeps the key out of the map.
        if (!reason.equals("")) {
            params.put("reason", reason);
        }

        // With a reason and without one go to different endpoints
        if (!reason.equals("")) {
            // submitCancelReason receives both entries: for example, id "12" with reason "late"
            // sends pouroutId=12 and reason=late.
            ApiServices.getApi().submitCancelReason(params, App.token, App.headToken)
                    .compose(new IoMainTransformer<>())
                    .compose(bindToLifecycle())
                    .subscribe(new ResponseCompatObserver<Object>() {
                        @Override
                        public void onFailure(Throwable e, String msg) {
                            // Failures show only the message text and leave the view otherwise
                            // unchanged.
                            view.showMessage(msg);
                        }

                        @Override
                        public void onFinish() {
                            view.hideLoading();
                        }

                        @Override
                        public void onSuccess(Object data, String msg) {
                            view.onRevokeSuccess();
                        }
                    });
        } else {
            // cancelPourOutOrder receives only pouroutId, because the empty reason was never added
            // to the map.
            ApiServices.getApi().cancelPourOutOrder(params, App.token, App.headToken)
                    .compose(new IoMainTransformer<>())
                    .compose(bindToLifecycle())
                    .subscribe(new ResponseCompatObserver<Object>() {
                        @Override
                        public void onFailure(Throwable e, String msg) {
                            view.showMessage(msg);
                        }

                        @Override
                        public void onFinish() {
                            view.hideLoading();
                        }

                        @Override
                        public void onSuccess(Object data, String msg) {
                            view.onRevokeSuccess();
                        }
                    });
        }
    }
}
