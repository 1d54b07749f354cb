/*
 * Submits an evaluation for a consultation order. The id, score, points string and text go into
 * one request map, and the loading dialog wraps the call. On failure the server message is shown.
 * On success an OrderStatusChange with type 2 and status 5 is posted under
 * mine_order_refresh_evaluate, and then the view is told the evaluation succeeded.
 */
package app.order.action;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.ResponseCompat;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.event.EventBusHelper;
import app.event.model.OrderStatusChange;
import app.order.contract.EvaluateLabelContract;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class EvaluateConsultPresenter extends EvaluateLabelContract.Presenter {
    @Override
    public void submitEvaluation(final long orderId, int mentorScore, String points, String content) {
        view.showLoadingDialog(null);
        Map<String,Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("consultationId", orderId);
        map.put("score", mentorScore);
        // points is passed through unchanged under modelIdsStr; no formatting or empty check
        // happens here.
        map.put("modelIdsStr", points);
        map.put("content", content);
        ApiServices.getApi().addConsultComment(map, App.token, App.headToken)
                .compose(new IoMainTransformer<ResponseCompat<Object>>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    // The failure message from the server is shown to the user as a toast.
                    @Override
                    public void onFailure(Throwable e, String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object obj, String msg) {
                        OrderStatusChange orderChange = new OrderStatusChange();
                        orderChange.setOrderId(orderId);
                        orderChange.setOrderType(2);
                        orderChange.setToStatus(5);
                        EventBusHelper.postEvent("mine_order_refresh_evaluate", orderChange);
                        view.showEvaluateSuccess();
                    }
                });
    }
}
