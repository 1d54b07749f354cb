/*
 * Models a multi-session appointment order for the payment screen. It is built either from an
 * existing order id, or from the mentor, method, price and a list of appointment timestamps.
 * requestPay chooses one of two server calls: with an order id it pays that order, otherwise it
 * creates one from the mentor, method and each appointment time. The price getters read the same
 * bean. createDetailView inflates the summary card, lists the booked times and wires the agreement
 * toggle, which reports its state only through event-bus posts.
 */
package app.order.pay;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.order.bean.PayForOrderBean;
import com.quanevan.meditation.module.order.bean.WaitPayMentorServiceOrderBean;
import com.quanevan.meditation.module.order.view.OrderDetailItemLayout2;
import com.quanevan.meditation.ui.activity.WebActivity;

import app.consult.psytip.AppointTimeItem;
import app.adapter.FasterAdapter;
import app.api.ApiServices;
import app.common.constant.OrderDetailTypes;
import app.event.EventBusHelper;
import app.image.loader.ImageLoaderFacade;
import app.util.AppContextHolder;
import app.util.PriceSpans;
import app.util.ViewUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bean from getBean must be a WaitPayMentorServiceOrderBean, because both the request and the
 * detail view cast it to read the appointment time list.
 */
public class AppointPayOrder extends MentorServicePayOrder {
    /**
     * For an order not yet created: arrayOfTime holds one timestamp per booked session, and its
     * size becomes the session count sent to the server and shown in the card.
     */
    public AppointPayOrder(long orderId, String teacherId, String teacher, int methodId, String method, double price, List<Long> arrayOfTime) {
        super(WaitPayMentorServiceOrderBean.createAppointOrderBean(orderId, teacherId, teacher, methodId, method, price, arrayOfTime));
    }

    public AppointPayOrder(long orderId) {
        super(orderId);
    }


    @Override
    public double getDiscountPrice() {
        return getBean().getPrice();
    }

    /**
     * Prefers the bean's actual price and falls back to the total only when the actual price is
     * exactly 0.0; e.g. actual 0.0 with total 300 returns 300.
     */
    @Override
    public double getTotalPrice2() {
        if (getBean().getActualPrice() != 0.0)
            return getBean().getActualPrice();
        return getBean().getTotalPrice();
    }

    /**
     * Returns the same plain bean price as getDiscountPrice, so the two figures match for
     * appointment orders.
     */
    @Override
    public double getActualPrice2() {
        return getBean().getPrice();
    }

    @Override
    public Observable<ResponseCompat<PayForOrderBean>> requestPay(int payWay, double balance, boolean useBalance) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("payWay", payWay);
        map.put("balance", balance);
        map.put("useBalance", useBalance);
        // Pay for an already created order by its id
        if (getOrderId() != -1) {
            // payWay 0 and 1 map to named channels, and any other value, such as 2, is sent as
            // BALANCE.
            map.put("payChannelEnum", payWay == 0 ? "WECHAT" : payWay == 1 ? "ALIPAY" : "BALANCE");
            map.put("clientType", "ANDROID");
            map.put("consultationId", getOrderId());
            // times is the length of the appointment time list, while count carries the bean's own
            // times value; both are sent.
            map.put("times", ((WaitPayMentorServiceOrderBean) getBean()).getOrderArray().size());
            map.put("count", getBean().getTimes());
            return ApiServices.getApi().payConsultOrder(map, App.token, App.headToken);
        }
        // Create branch: the user id comes from the logged-in user's info, and type marks the
        // order as an appointment.
        map.put("userId", App.userInfo.getUserId());
        map.put("methodId", getBean().getMethodId());
        map.put("type", OrderDetailTypes.Kind.APPOINT.getId());
        map.put("mentorId", getBean().getMentorId());
        map.put("times", ((WaitPayMentorServiceOrderBean) getBean()).getOrderArray().size());
        // Indexed form fields: appointmentTimes[0], appointmentTimes[1], ...
        for (Long appointmentTime : ((WaitPayMentorServiceOrderBean) getBean()).getOrderArray()) {
            // Each key's index comes from indexOf on the same list, so times [a, b, c] produce
            // appointmentTimes[0], [1] and [2].
            map.put("appointmentTimes[" + ((WaitPayMentorServiceOrderBean) getBean()).getOrderArray().indexOf(appointmentTime) + "]", appointmentTime);
        }
        return ApiServices.getApi().createConsultOrder(map, App.token, App.headToken);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View createDetailView(ViewGroup container) {
        // Inflated without attaching, so the caller places the card. The unit price row below
        // divides the total price by the number of booked times; e.g. a total of 600 over three
        // times shows 200 per session.
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.include_pay_mentor_service_appoint, container, false);
        ImageLoaderFacade.withContext(AppContextHolder.getApplication())
                .load(getBean().getMentorPhotoUrl())
                .placeholder(R.drawable.avatar_rect_placeholder)
                .error(R.drawable.avatar_rect_placeholder)
                .into((ImageView) view.findViewById(R.id.header_image));
        ((TextView) view.findViewById(R.id.header_title)).setText(getBean().getTeacher());
        ((TextView) view.findViewById(R.id.header_sub_title)).setText("ID：" + getBean().getTeacherUserId());

        ((OrderDetailItemLayout2) view.findViewById(R.id.consult_name)).setVisibility(View.GONE);
        ((OrderDetailItemLayout2) view.findViewById(R.id.consult_service_style_layout)).setContentText(getBean().getMethod());
        ((OrderDetailItemLayout2) view.findViewById(R.id.consult_unit_price))
                .setContentText("¥" + PriceSpans.formatPriceWithDecimals(getBean().getTotalPrice() / ((WaitPayMentorServiceOrderBean) getBean()).getOrderArray().size()) + "/次");
        ((OrderDetailItemLayout2) view.findViewById(R.id.consult_during)).setVisibility(View.GONE);
        ((OrderDetailItemLayout2) view.findViewById(R.id.consult_count)).setContentText(((WaitPayMentorServiceOrderBean) getBean()).getOrderArray().size() + "次");
        ((OrderDetailItemLayout2) view.findViewById(R.id.menu_discount)).setVisibility(View.GONE);
        // The agreement icon starts selected. Each tap flips it and posts a close or open event,
        // and these events are its only outward signal.
        final ImageView protocol = view.findViewById(R.id.iv_protocol);
        protocol.setSelected(true);
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (protocol.isSelected()) {
                    protocol.setSelected(false);
                    EventBusHelper.postEmptyEvent("order_pay_consult_protocol_close");
                } else {
                    protocol.setSelected(true);
                    EventBusHelper.postEmptyEvent("order_pay_consult_protocol_open");
                }
            }
        });
        ((AppCompatTextView) view.findViewById(R.id.btn_protocol)).setText("同意<咨询协议>");
        // Opens the agreement page in a web activity found from this view, using the URL held in
        // string resources.
        view.findViewById(R.id.btn_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.launchPage(ViewUtils.findActivityFromView(view),
                        "咨询协议",
                        view.getResources().getString(R.string.web_consult_protocol));
            }
        });
        // One non-selectable row per booked appointment time, each drawn by AppointTimeItem.
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_content);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        recyclerView.setAdapter(new FasterAdapter.AdapterBuilder<Long>()
                .withSelectable(false)
                .withItems(((WaitPayMentorServiceOrderBean) getBean()).getOrderArray(), new AppointTimeItem())
                .build());

        // The presenter is notified only after the whole card is built; the null check allows
        // building the card with no presenter set.
        if (presenter != null) {
            presenter.onDetailShown();
        }
        return view;
    }
}
