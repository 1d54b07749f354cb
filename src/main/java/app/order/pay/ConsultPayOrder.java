/*
 * Models a single consultation order for the payment screen, built from an existing order id or
 * from the mentor, method, price and a duration. requestPay either pays an order that already has
 * an id or sends a create request with the method, duration and mentor. The price getters read the
 * same bean. createDetailView inflates the summary card and wires the agreement toggle, whose
 * state leaves only through event-bus posts.
 */
package app.order.pay;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.order.bean.PayForOrderBean;
import com.quanevan.meditation.module.order.bean.WaitPayMentorServiceOrderBean;
import com.quanevan.meditation.module.order.view.OrderDetailItemLayout2;
import com.quanevan.meditation.ui.activity.WebActivity;

import app.api.ApiServices;
import app.common.constant.OrderDetailTypes;
import app.event.EventBusHelper;
import app.image.loader.ImageLoaderFacade;
import app.util.AppContextHolder;
import app.util.PriceSpans;
import app.util.SafeClickListener;
import app.util.ViewUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ConsultPayOrder extends MentorServicePayOrder {
    public ConsultPayOrder(long orderId) {
        super(orderId);
    }

    /**
     * time is the consultation length: requestPay sends it as timeLength, and the detail view
     * divides it by 60 to show minutes.
     */
    public ConsultPayOrder(long orderId, String teacherId, String teacher, int methodId, String method, double price, long time) {
        super(WaitPayMentorServiceOrderBean.createConsultOrderBean(orderId, teacherId, teacher, methodId, method, price, time));
    }

    @Override
    public double getDiscountPrice() {
        return getBean().getPrice();
    }

    /**
     * Returns the bean's actual price unless it is exactly 0.0, in which case the total is used;
     * e.g. actual 0.0 with total 300 gives 300.
     */
    @Override
    public double getTotalPrice2() {
        if (getBean().getActualPrice() != 0.0)
            return getBean().getActualPrice();
        return getBean().getTotalPrice();
    }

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
        if (getOrderId() != -1L) {
            // payWay 0 and 1 map to named channels and anything else to BALANCE; times is fixed at
            // 1 here, unlike the appointment order, which sends its list size.
            map.put("payChannelEnum", payWay == 0 ? "WECHAT" : payWay == 1 ? "ALIPAY" : "BALANCE");
            map.put("clientType", "ANDROID");
            map.put("consultationId", getOrderId());
            map.put("times", 1);
            map.put("count", getBean().getTimes());
            return ApiServices.getApi().payConsultOrder(map, App.token, App.headToken);
        }

        // Create branch: it sends no channel or client type, only the method, duration, a single
        // time, the mentor and user ids, and the consult type id.
        map.put("methodId", getBean().getMethodId());
        map.put("timeLength", getBean().getTime());
        map.put("times", 1);
        map.put("mentorId", getBean().getMentorId());
        map.put("userId", getBean().getTeacherUserId());
        map.put("type", OrderDetailTypes.Kind.CONSULT.getId());
        return ApiServices.getApi().createConsultOrder(map, App.token, App.headToken);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View createDetailView(ViewGroup container) {
        // Inflated without attaching. The unit price below is the price over the duration in
        // minutes; e.g. price 300 with time 1800 gives 30 minutes and 10 per minute.
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.include_pay_mentor_service_consult, container, false);
        ImageLoaderFacade.withContext(AppContextHolder.getApplication())
                .load(getBean().getMentorPhotoUrl())
                .placeholder(R.drawable.avatar_rect_placeholder)
                .error(R.drawable.avatar_rect_placeholder)
                .into((ImageView) view.findViewById(R.id.header_image));
        ((TextView) view.findViewById(R.id.header_title)).setText(getBean().getTeacher());
        ((TextView) view.findViewById(R.id.header_sub_title)).setText("ID：" + getBean().getTeacherUserId());
        // The name row is hidden when the title is null or empty; otherwise it shows the title.
        if (getBean().getTitle() == null || getBean().getTitle().equals(""))
            ((OrderDetailItemLayout2) view.findViewById(R.id.consult_name)).setVisibility(View.GONE);
        else
            ((OrderDetailItemLayout2) view.findViewById(R.id.consult_name)).setContentText(getBean().getTitle());
        ((OrderDetailItemLayout2) view.findViewById(R.id.consult_service_style_layout)).setContentText(getBean().getMethod());
        ((OrderDetailItemLayout2) view.findViewById(R.id.consult_unit_price))
                .setContentText("¥" + PriceSpans.formatPriceWithDecimals(getBean().getPrice() / (getBean().getTime() / 60)) + "/分钟");
        ((OrderDetailItemLayout2) view.findViewById(R.id.consult_during)).setContentText((getBean().getTime() / 60) + "分钟");
        // A times value of 0 hides the count row instead of showing 0次.
        if (getBean().getTimes() == 0)
            ((OrderDetailItemLayout2) view.findViewById(R.id.consult_count)).setVisibility(View.GONE);
        else
            ((OrderDetailItemLayout2) view.findViewById(R.id.consult_count)).setContentText(getBean().getTimes() + "次");
        // Starts selected; each tap flips it and posts a close or open event, the toggle's only
        // outward signal.
        final ImageView imageView = view.findViewById(R.id.iv_protocol);
        imageView.setSelected(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageView.isSelected()) {
                    imageView.setSelected(false);
                    EventBusHelper.postEmptyEvent("order_pay_consult_protocol_close");
                } else {
                    imageView.setSelected(true);
                    EventBusHelper.postEmptyEvent("order_pay_consult_protocol_open");
                }
            }
        });
        ((AppCompatTextView) view.findViewById(R.id.btn_protocol)).setText("同意<咨询协议>");
        // Goes through SafeClickListener, so the agreement page opens from onSafeClick rather than
        // a plain onClick.
        view.findViewById(R.id.btn_protocol).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                WebActivity.launchPage(ViewUtils.findActivityFromView(view),
                        "咨询协议",
                        view.getResources().getString(R.string.web_consult_protocol));
            }
        });
        // The presenter is told only once the card is built, and is skipped when none is set.
        if (presenter != null) {
            presenter.onDetailShown();
        }
        return view;
    }
}
