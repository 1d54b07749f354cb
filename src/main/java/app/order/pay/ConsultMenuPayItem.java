/*
 * Handles a menu-based consultation order on the pay screen. A new order gets its bean from the
 * menu constructor. An existing order, built from its id, fills the bean in prepareAndLoad from
 * the order-detail response and then builds its view. createDetailView shows the summary with a
 * times stepper and a protocol checkbox; it edits the bean's times in place and calls
 * presenter.onDetailShown after each change. The price getters and requestPay read that same bean,
 * and requestPay creates the order when the id is -1 or pays the existing one otherwise.
 */
package app.order.pay;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.order.bean.BespeakTimeBean;
import com.quanevan.meditation.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.meditation.module.order.bean.PayForOrderBean;
import com.quanevan.meditation.module.order.bean.WaitPayMentorServiceOrderBean;
import com.quanevan.meditation.module.order.view.OrderDetailItemLayout2;
import com.quanevan.meditation.ui.activity.WebActivity;
import com.quanevan.meditation.view.PFMTextView;

import app.api.ApiServices;
import app.network.exception.ApiException2;
import app.base.MvpContract;
import app.common.constant.OrderDetailTypes;
import app.event.EventBusHelper;
import app.image.loader.ImageLoaderFacade;
import app.mentor.order.OrderUtils;
import app.rxbinding.IoMainTransformer;
import app.util.AppContextHolder;
import app.util.DateTimeUtils;
import app.util.PriceSpans;
import app.util.TimeUtil;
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

public class ConsultMenuPayItem extends MentorServicePayOrder {

    /**
     * menuId comes from the first constructor and stays 0 for items built from an order id alone.
     */
    private int menuId, fixedTimes;
    private double cachedPrice, fixedPrice, cachedTotal;

    public ConsultMenuPayItem(int menuId, long orderId, String title, String kind, int time, String method, String avatarUrl, String teacher, double price, long unitTime,
                              int methodId, double unitPrice, int discount){
        // The bean is created from the menu details here, so the item can render and price itself
        // without a server round trip.
        super(WaitPayMentorServiceOrderBean.createMenuOrderBean(orderId, title, kind, time, method, avatarUrl, teacher, price, unitTime, methodId, unitPrice, discount));

        this.menuId = menuId;
    }

    public ConsultMenuPayItem(long orderId){
        // Only the id is known here; the bean is filled later when prepareAndLoad calls setBean.
        super(orderId);
    }

    @Override
    public double getDiscountPrice(){
        return getBean().getPrice();
    }

    @Override
    public double getTotalPrice2(){
        // A non-zero actual price from the bean is returned as is. Otherwise the total is times ×
        // unit price, e.g. 3 × 200 = 600 when actualPrice is 0.
        if(getBean().getActualPrice() != 0){
            return getBean().getActualPrice();
        }else {
            return getBean().getTimes() * getBean().getUnitPrice();
        }
    }

    @Override
    public double getActualPrice2() {
        int time = getBean().getTimes();
        // When the bean's change-price flag is 1 and the current times equal fixedTimes, the
        // stored fixedPrice is returned instead of a price computed from the discount.
        if(getBean().getChangePrice() == 1 && time == fixedTimes){
            return fixedPrice;
        }else {
            // Discount is on a tenths scale, so unit price 200, times 3, discount 8 gives 600 × 10
            // / 8 = 750. A discount of 0 means no discount, giving times × unit price.
            if(getBean().getDiscount() == 0){
                return time * getBean().getUnitPrice();
            }
            return time * getBean().getUnitPrice() * 10 / getBean().getDiscount();
        }
    }

    @Override
    public Observable<ResponseCompat<PayForOrderBean>> requestPay(int payWay, double budget, boolean cutFromBalance){
        Map<String,Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("payWay", payWay);
        map.put("balance", budget);
        map.put("useBalance", cutFromBalance);
        // With an order id of -1 this branch sends the method, mentor, menu and times to
        // createConsultOrder; any other id is paid through payConsultOrder.
        if(getOrderId() == -1){
            map.put("methodId", getBean().getMethodId());
            map.put("userId", getBean().getTeacherUserId());
            map.put("type", OrderDetailTypes.Kind.MENU.getId());
            map.put("times", getBean().getTimes());
            double price = getBean().getUnitPrice() * getBean().getTimes();
            price = Double.parseDouble(TimeUtil.formatTwoDecimal(price));
            // A menu id from the constructor takes precedence, and 0 falls back to the bean's own
            // menuId.
            map.put("menuId", menuId == 0 ? getBean().getMenuId() : menuId);
            map.put("mentorId", getBean().getMentorId());

            return ApiServices.getApi().createConsultOrder(map, App.token, App.headToken);
        } else {
            // payWay 0 maps to WECHAT, 1 to ALIPAY, and any other value, e.g. 2, to BALANCE.
            if(payWay == 0){
                map.put("payChannelEnum", "WECHAT");
            } else if(payWay == 1){
                map.put("payChannelEnum", "ALIPAY");
            } else { //balance
                map.put("payChannelEnum", "BALANCE");
            }
            map.put("clientType", "ANDROID");
            // times and count both carry the bean's current times, which the stepper in
            // createDetailView may have changed.
            map.put("times", getBean().getTimes());
            map.put("consultationId", getOrderId());
            map.put("count", getBean().getTimes());

            return ApiServices.getApi().payConsultOrder(map, App.token, App.headToken);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View createDetailView(ViewGroup directionView) {
        // The layout is inflated without attaching it to the parent; the returned view is placed
        // by the caller.
        View orderView = LayoutInflater.from(directionView.getContext()).inflate(R.layout.include_pay_mentor_service_menu, directionView, false);
        ImageView head = orderView.findViewById(R.id.header_image);
        ImageLoaderFacade.withContext(AppContextHolder.getApplication())
                .load(getBean().getMentorPhotoUrl())
                .placeholder(R.drawable.avatar_rect_placeholder)
                .error(R.drawable.avatar_rect_placeholder)
                .into(head);

        TextView teacherName = orderView.findViewById(R.id.header_title);
        teacherName.setText(getBean().getTeacher());
        TextView sub = ((TextView)orderView.findViewById(R.id.header_sub_title));
        sub.setText("芝士号：" + getBean().getTeacherUserId());

        View decrease = orderView.findViewById(R.id.btn_decrease);
        PFMTextView menu_count = orderView.findViewById(R.id.menu_count);
        View increase = orderView.findViewById(R.id.btn_increase);

        // A non-zero bean id marks an existing order with fixed times. The read-only count row is
        // shown and the stepper row is hidden. Otherwise the read-only row is hidden.
        if (getBean().getId() != 0) {
            OrderDetailItemLayout2 menu_count_disable = orderView.findViewById(R.id.menu_count_disable);
            menu_count_disable.setContentText(getBean().getTimes() + "次");
            LinearLayout layout_count = orderView.findViewById(R.id.select_count_layout);
            layout_count.setVisibility(View.GONE);
        } else {
            OrderDetailItemLayout2 menu_count_disable = orderView.findViewById(R.id.menu_count_disable);
            menu_count_disable.setVisibility(View.GONE);
        }

        OrderDetailItemLayout2 itemLayout = orderView.findViewById(R.id.menu_name);
        itemLayout.setContentText(getBean().getTitle());
        OrderDetailItemLayout2 itemLayout2 = orderView.findViewById(R.id.menu_service_style_layout);
        itemLayout2.setContentText(getBean().getMethod());

        OrderDetailItemLayout2 itemLayout3 = orderView.findViewById(R.id.menu_unit_price);
        itemLayout3.setContentText("¥" + PriceSpans.formatPriceWithDecimals(getBean().getUnitPrice()) + "/次");

        OrderDetailItemLayout2 itemLayout4 = orderView.findViewById(R.id.consult_buy_time_layout);
        // unitTime holds seconds and is shown in whole minutes by long division, e.g. 1800 gives
        // 30 and 90 gives 1.
        itemLayout4.setContentText(getBean().getUnitTime()/60 + "分钟/次");

        // On the tenths scale 10 is full price and 0 means no discount. The row is shown only for
        // values such as 8, rendered as 8折.
        if(getBean().getDiscount() >= 10 || getBean().getDiscount() == 0){
            orderView.findViewById(R.id.menu_discount).setVisibility(View.GONE);
        } else {
            orderView.findViewById(R.id.menu_discount).setVisibility(View.VISIBLE);

            OrderDetailItemLayout2 itemLayout5 = orderView.findViewById(R.id.menu_discount);
            itemLayout5.setContentText(PriceSpans.formatPriceText(getBean().getDiscount()) + "折");
        }

        menu_count.setText(Integer.toString(getBean().getTimes()));
        ImageView ivProtocol = orderView.findViewById(R.id.iv_protocol);
        //默认选中
        ivProtocol.setSelected(true);
        ivProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the selection and posts the matching open or close event. The
                // initial selected state posts nothing.
                if (ivProtocol.isSelected()) {
                    ivProtocol.setSelected(false);
                    EventBusHelper.postEmptyEvent("order_pay_consult_protocol_close");
                } else {
                    ivProtocol.setSelected(true);
                    EventBusHelper.postEmptyEvent("order_pay_consult_protocol_open");
                }
            }
        });
        AppCompatTextView btnProtocol = orderView.findViewById(R.id.btn_protocol);
        btnProtocol.setText("同意<咨询协议>");
        orderView.findViewById(R.id.btn_protocol).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                String title = "咨询协议";
                // The protocol page URL comes from a string resource and opens in WebActivity from
                // the activity that hosts this view.
                String url = orderView.getResources().getString(R.string.web_consult_protocol);
                WebActivity.launchPage(ViewUtils.findActivityFromView(orderView), title, url);
            }
        });


        // For an existing order both buttons are disabled, so the times cannot change. A new order
        // enables decrease only above the minimum, e.g. times 2 with a minimum of 1.
        if(getBean().getId() != 0){
            decrease.setEnabled(false);
            increase.setEnabled(false);
        } else {
            decrease.setEnabled(getBean().getTimes() > getBean().getMinTime());
        }

        decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean itself is edited, so the price getters and requestPay read the new
                // count. The button turns off again once the count reaches the minimum.
                int count =  getBean().getTimes() - 1;
                getBean().setTimes(count);
                menu_count.setText(Integer.toString(count));
                decrease.setEnabled(count > getBean().getMinTime());

                if(presenter != null) {
                    presenter.onDetailShown();
                }
            }
        });

        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the lower bound is enforced: increasing re-enables decrease once the count
                // exceeds the minimum.
                int count =  getBean().getTimes() + 1;
                getBean().setTimes(count);
                menu_count.setText(Integer.toString(count));

                decrease.setEnabled(count > getBean().getMinTime());
                if(presenter != null) {
                    presenter.onDetailShown();
                }
            }
        });

        // The presenter is notified once after the initial build as well as after each stepper
        // change; a null presenter skips the call.
        if(presenter != null) {
            presenter.onDetailShown();
        }
        return orderView;
    }

    @Override
    public Observable<View> prepareAndLoad(final MvpContract.MvpView mvpView, final ViewGroup decorView) {
        // The dialog opened here is hidden in doOnComplete, which runs after the main-thread
        // switch done by IoMainTransformer.
        mvpView.showLoadingDialog(null);
        Map<String,Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("consultationId", getOrderId());
        return ApiServices.getApi()
                .getUserOrderInfo(map, App.token, App.headToken)
                .compose(new IoMainTransformer<ResponseCompat<MentorServiceOrderDetailBean>>())
                .compose(mvpView.bindUntilDestroy())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        mvpView.hideLoading();
                    }
                })
                .flatMap(new Function<ResponseCompat<MentorServiceOrderDetailBean>, ObservableSource<View>>() {
                    @Override
                    public ObservableSource<View> apply(ResponseCompat<MentorServiceOrderDetailBean> responseCompat) throws Exception {
                        // A response the server marks unsuccessful becomes an ApiException2 error
                        // carrying its message, so subscribers get onError instead of a view.
                        if(!responseCompat.isSuccess()){
                            return Observable.error(new ApiException2(responseCompat.getMsg()));
                        }
                        MentorServiceOrderDetailBean propose = responseCompat.getData();

                        WaitPayMentorServiceOrderBean bean = new WaitPayMentorServiceOrderBean();
                        // The cast keeps the low 32 bits of the long id. A non-zero id here
                        // switches createDetailView to the read-only count and disables the
                        // stepper.
                        bean.setId((int)propose.getId());
                        if(propose.getMenuId() != 0){
                            // The discount is worked back onto the tenths scale from the two
                            // prices, e.g. an actual 480 over a total 600 gives 8.0. A total of 0
                            // yields infinity or NaN instead of an exception.
                            double discount = (propose.getActualPrice() * 10d) / propose.getTotalPrice();
                            bean.setDiscount(discount);
                            bean.setTitle(propose.getMenuTitle());
                            bean.setCategory(propose.getMenuCategory());
                            bean.setTimes(propose.getConsultCount());
                            bean.setUnitTime((long) propose.getMenuUnitSecond());
                            bean.setTotalPrice(propose.getTotalPrice());
                            bean.setUnitPrice(propose.getMenuUnitPrice());
                        }
                        else {
                            bean.setTimes(propose.getConsultCount());
                            bean.setTotalPrice(propose.getTotalPrice());
                            bean.setUnitPrice(propose.getConsultUnitPrice());
                        }
                        bean.setActualPrice(propose.getActualPrice());

                        // Appointment times are converted by DateTimeUtils.parseToMillis in list
                        // order. With a null or empty list the bean's order array is left unset.
                        if(propose.getAppointmentList() != null && !propose.getAppointmentList().isEmpty()){
                            List<Long> list = new ArrayList<>();
                            for(BespeakTimeBean bespeakTime : propose.getAppointmentList()){
                                list.add(DateTimeUtils.parseToMillis(bespeakTime.getTime()));
                            }
                            bean.setOrderArray(list);
                        }
                        bean.setType(propose.getType());

                        bean.setMethod(OrderUtils.getMethodLabel(propose.getMethodId()));
                        bean.setMethodId(propose.getMethodId());
                        bean.setTeacher(propose.getMentorNickname());
                        bean.setTeacherUserId(propose.getMentorUserId());
                        bean.setMentorId(String.valueOf(propose.getMentorId()));
                        bean.setMentorPhotoUrl(propose.getMentorPhotoUrl());
                        // setBean has to run before createDetailView, which reads everything it
                        // shows through getBean().
                        setBean(bean);

                        // createDetailView runs inside apply, which follows the main-thread switch
                        // done by IoMainTransformer. Observable.just then wraps the finished view.
                        return Observable.just(createDetailView(decorView)).subscribeOn(AndroidSchedulers.mainThread());
                    }
                });

    }
}
