/*
 * Sends a refund request for a consultation, either as a first application or as a resubmission
 * that updates an existing refund. isResetProposal picks both how the map is filled and which
 * endpoint is called. On success an OrderStatusChange with status 3 and the stored consultation id
 * are posted on the event bus, and then the view shows success.
 */
package app.order.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.order.bean.RefundDetailBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.event.EventBusHelper;
import app.event.model.OrderStatusChange;
import app.order.contract.RefundDetailContract;
import app.rxbinding.IoMainTransformer;
import app.util.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

public class RefundConsultPresenter extends RefundDetailContract.Presenter {

    /**
     * Set only through setConsultationId and posted on success. It stays 0 if the setter was never
     * called.
     */
    private long consultationId;

    @Override
    public void submitRefund(long id, String refundCash, @NonNull String refundReason, @Nullable String explain, boolean isResetProposal, RefundDetailBean refundDetail) {
        view.showLoadingDialog(null);
        Map<String,Object> map = new HashMap<>();
        if(isResetProposal){ // 重新提交
            // On resubmission id is the refund id, and a field is sent only when it differs from
            // refundDetail. An old refund cash of 50.0 and an input of "50" parse equal, so
            // refundCash is omitted. A non-numeric refundCash makes parseDouble throw before any
            // request is sent.
            map.put("refundId", id);
            if (refundDetail.getRefundCash() != Double.parseDouble(refundCash)) {   //退款金额有改变时才加入参数
                map.put("refundCash", refundCash);
            }
            if (!refundDetail.getRefundReason().equals(refundReason)) {//退款理有改变时才加入参数
                map.put("refundReason", refundReason);
            }
            // explain is included only for the reason 其他 with non-empty text, and on resubmission
            // it must also differ from the stored explanation.
            if (refundReason.equals("其他") && !EmptyUtils.isNullOrEmpty(explain) && !refundDetail.getRefundExplain().equals(explain)) { //有填了说明时才加入参数
                map.put("explain", explain);
            }
        }else { //初次提交
            map.put("consultationId", id);
            map.put("refundCash", refundCash);
            map.put("refundReason", refundReason);
            if (refundReason.equals("其他") && !EmptyUtils.isNullOrEmpty(explain)) { //有填了说明时才加入参数
                map.put("explain", explain);
            }
        }
        (isResetProposal ?
                ApiServices.getApi().updateRefund(map, App.token, App.headToken) :
                ApiServices.getApi().applyRefund(map, App.token, App.headToken))
                .compose(new IoMainTransformer<ResponseCompat<Object>>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object obj, String msg) {
                        OrderStatusChange orderChange = new OrderStatusChange();
                        orderChange.setOrderId(id);
                        orderChange.setOrderType(2);
                        orderChange.setToStatus(3);
                        EventBusHelper.postEvent("order_status_change", orderChange);
                        EventBusHelper.postEvent("refresh_face_mentor_chat_order_change", consultationId);
                        view.showRefundSuccess();
                    }
                });
    }

    @Override
    public void setConsultationId(long consultationId) {
        this.consultationId = consultationId;
    }
}
