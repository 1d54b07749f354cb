/*
 * Pays for a mentor consultation order, always with order type 2. A factory picks the concrete
 * subclass from the service kind. prepareAndLoad fetches the consultation detail and copies it
 * into a waiting-pay bean that the views and prices read. createProtocolView ties the agreement
 * checkbox to the enabled flag. createSuccessView announces the payment through event bus events
 * and then builds the success screen, with links to the order detail and the mentor chat.
 */
package app.order.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.meditation.module.chat.bean.TIMOrderPayment;
import com.quanevan.meditation.module.order.activity.MentorServiceOrderDetailActivity;
import com.quanevan.meditation.module.order.bean.BespeakTimeBean;
import com.quanevan.meditation.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.meditation.module.order.bean.WaitPayMentorServiceOrderBean;
import com.quanevan.meditation.ui.activity.WebActivity;

import app.api.ApiServices;
import app.network.exception.ApiException2;
import app.base.MvpContract;
import app.base.ValueCallback;
import app.chat.message.MessageUtils;
import app.common.constant.OrderDetailTypes;
import app.event.EventBusHelper;
import app.mentor.order.OrderUtils;
import app.rxbinding.IoMainTransformer;
import app.util.DateTimeUtils;
import app.util.PriceFormatter;
import app.util.SpanBuilder;
import app.util.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MentorServicePayOrder extends PayOrder<WaitPayMentorServiceOrderBean> {

    public MentorServicePayOrder(long orderId) {
        super(orderId, 2);
    }

    public MentorServicePayOrder(WaitPayMentorServiceOrderBean bean) {
        super(bean, 2);
    }

    /**
     * Converts the numeric service method to a kind through OrderUtils, then delegates to
     * createByPayType.
     */
    public static MentorServicePayOrder createByOrderId(long orderId, int serviceMethod) {
        OrderDetailTypes.Kind kind = OrderUtils.toServiceType(serviceMethod);
        return createByPayType(orderId, kind);
    }


    /**
     * MENU gives ConsultMenuPayItem, APPOINT gives AppointPayOrder, and every other kind falls
     * through to ConsultPayOrder. Each receives only the order id here.
     */
    public static MentorServicePayOrder createByPayType(long orderId, OrderDetailTypes.Kind kind) {
        switch (kind) {
            case MENU:
                return new ConsultMenuPayItem(orderId);
            case APPOINT:
                return new AppointPayOrder(orderId);
            default:
                return new ConsultPayOrder(orderId);
        }
    }

    @Override
    public View createSuccessView(ViewGroup container) {
        EventBusHelper.postEvent("refresh_face_mentor_chat_order_change", getBean().getTeacherUserId());
        // The payment message carries the fixed command 351, the paid total with two decimals, the
        // remark as the order number, the nickname from App.userInfo and the mentor name. The
        // mentor user id and the order id are narrowed to int.
        TIMOrderPayment orderPaymentDTO = new TIMOrderPayment();
        orderPaymentDTO.setCmd(351);
        orderPaymentDTO.setPaidPrice(PriceFormatter.formatTwoDecimal(getTotalPrice2()));
        orderPaymentDTO.setNumber(getRemark());
        orderPaymentDTO.setName(App.userInfo.getNickname());
        orderPaymentDTO.setMentorName(getBean().getTeacher());
        orderPaymentDTO.setMentorId((int) getBean().getTeacherUserId());
        orderPaymentDTO.setId((int)getOrderId());

        EventBusHelper.postEvent("pay_for_order_success_send_message", orderPaymentDTO);
        final View root = LayoutInflater.from(container.getContext()).inflate(R.layout.include_pay_for_mentor_service_order_success, container, false);
        TextView mTxtOrderNumber = root.findViewById(R.id.tv_order_number);
        mTxtOrderNumber.setText(getRemark());
        TextView mTxtOrderPrice = root.findViewById(R.id.tv_order_price);
        // The price is a ¥ sign at size 14 followed by the two-decimal total.
        mTxtOrderPrice.setText(SpanBuilder.begin("¥").setTextSize(14, true).append(PriceFormatter.formatTwoDecimal(getTotalPrice2())).build());
        TextView mTxtOrderTips = root.findViewById(R.id.content);
        mTxtOrderTips.setText(SpanBuilder.begin("您现在可以直接和咨询师开始沟通，或在咨\n询中/订单详情里进行预约咨询").build());
        // The detail button finds the activity from the root view and opens the order detail with
        // the id turned into a string. Without an activity the click does nothing.
        root.findViewById(R.id.btn_order_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ViewUtils.findActivityFromView(root);
                if (activity == null) {
                    return;
                }
                MentorServiceOrderDetailActivity.start(activity, getOrderId() + "");
            }
        });
        root.findViewById(R.id.btn_talk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chat screen gets the mentor user id encoded by MessageUtils and starts from
                // the clicked view's context.
                FaceMentorChatActivity.start(v.getContext(), MessageUtils.toEncodedId(getBean().getTeacherUserId()));
            }
        });

        return root;
    }

    @Nullable
    @Override
    public View createProtocolView(ViewGroup container, final ValueCallback<Boolean> callback) {
        final View root = LayoutInflater.from(container.getContext()).inflate(R.layout.include_pay_for_mentor_service_protocol, container, false);
        // The agreement link opens a web page whose address comes from string resources.
        root.findViewById(R.id.btn_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.launchPage(ViewUtils.findActivityFromView(root), "咨询协议", root.getResources().getString(R.string.web_consult_protocol));
            }
        });
        // The icon starts selected, which matches the default enabled flag of true. Each tap flips
        // both the selection and the enabled flag and passes the new state to the callback when
        // one is given; for example, the first tap reports false.
        View icon = root.findViewById(R.id.iv_protocol);
        icon.setSelected(true);

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    setEnabled(false);
                    if (callback != null) {
                        callback.onResult(false);
                    }
                } else {
                    v.setSelected(true);
                    setEnabled(true);
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }
            }
        });

        return root;
    }

    @Override
    public Observable<View> prepareAndLoad(final MvpContract.MvpView view, final ViewGroup container) {
        // Shows a loading dialog and requests the user order info, with the order id sent as
        // consultationId. The token and the head token are also passed as separate arguments.
        view.showLoadingDialog(null);
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("consultationId", getOrderId());
        Observable<ResponseCompat<MentorServiceOrderDetailBean>> observable = ApiServices.getApi()
                .getUserOrderInfo(map, App.token, App.headToken);
        // Bound to the view's lifetime; the loading is hidden when the response stream completes.
        return observable
                .compose(new IoMainTransformer<>())
                .compose(view.bindUntilDestroy())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.hideLoading();
                    }
                })
                .flatMap(new Function<ResponseCompat<MentorServiceOrderDetailBean>, ObservableSource<View>>() {

                    @Override
                    public ObservableSource<View> apply(ResponseCompat<MentorServiceOrderDetailBean> response) throws Exception {
                        // A failed response becomes an ApiException2, so subscribers handle it
                        // in onError.
                        if (!response.isSuccess()) {
                            return Observable.error(new ApiException2(response.getMsg()));
                        }
                        // Copies the consultation detail into a new bean. The id is narrowed to
                        // int, and both price and actual price take the detail's actual price.
                        MentorServiceOrderDetailBean orderDetailDTO = response.getData();
                        WaitPayMentorServiceOrderBean bean = new WaitPayMentorServiceOrderBean();
                        bean.setId((int) orderDetailDTO.getId());
                        bean.setPrice(orderDetailDTO.getActualPrice());
                        bean.setTime(orderDetailDTO.getConsultTotalTime());

                        // A nonzero menu id marks a menu order, which takes the menu title,
                        // category, unit time and unit price. Its discount is the actual price
                        // times 10 over the total price; for example, 80 and 100 give 8.0. Without
                        // a menu, only the count, the total and the consult unit price are set.
                        if (orderDetailDTO.getMenuId() != 0) {
                            bean.setTitle(orderDetailDTO.getMenuTitle());
                            bean.setCategory(orderDetailDTO.getMenuCategory());
                            bean.setTimes(orderDetailDTO.getConsultCount());
                            bean.setUnitTime((long) orderDetailDTO.getMenuUnitSecond());
                            bean.setTotalPrice(orderDetailDTO.getTotalPrice());
                            bean.setUnitPrice(orderDetailDTO.getMenuUnitPrice());
                            bean.setDiscount(orderDetailDTO.getActualPrice() * 10D / orderDetailDTO.getTotalPrice());
                        } else {
                            bean.setTimes(orderDetailDTO.getConsultCount());
                            bean.setTotalPrice(orderDetailDTO.getTotalPrice());
                            bean.setUnitPrice(orderDetailDTO.getConsultUnitPrice());
                        }
                        bean.setActualPrice(orderDetailDTO.getActualPrice());

                        // Appointment times are parsed to milliseconds in list order. A null or
                        // empty list leaves the bean's order array unset.
                        if (orderDetailDTO.getAppointmentList() != null && !orderDetailDTO.getAppointmentList().isEmpty()) {
                            List<Long> array = new ArrayList<>();
                            for (BespeakTimeBean arrBean : orderDetailDTO.getAppointmentList()) {
                                array.add(DateTimeUtils.parseToMillis(arrBean.getTime()));
                            }
                            bean.setOrderArray(array);
                        }
                        // The method label comes from the method id through OrderUtils, and the
                        // mentor id is stored as a string.
                        bean.setType(orderDetailDTO.getType());
                        bean.setMethod(OrderUtils.getMethodLabel(orderDetailDTO.getMethodId()));
                        bean.setMethodId(orderDetailDTO.getMethodId());
                        bean.setTeacher(orderDetailDTO.getMentorNickname());
                        bean.setTeacherUserId(orderDetailDTO.getMentorUserId());
                        bean.setMentorId(String.valueOf(orderDetailDTO.getMentorId()));
                        bean.setMentorPhotoUrl(orderDetailDTO.getMentorPhotoUrl());

                        // The bean is stored before the detail view is built, so getBean returns
                        // the loaded order from then on, including in createSuccessView.
                        setBean(bean);

                        return Observable.just(createDetailView(container)).subscribeOn(AndroidSchedulers.mainThread());
                    }
                });
    }
}
