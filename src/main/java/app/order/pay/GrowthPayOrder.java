/*
 * Pays for a growth purchase, which is either a course with an episode count (type 3) or another
 * growth order. An instance is made from an existing order id, whose bean prepareAndLoad then
 * fetches, or directly from course fields. The bean feeds the detail view, the three prices, the
 * pay request and the success view. Every price getter returns the bean's single price. The type
 * sets the request's type value, where 3 sends 1 and anything else sends 2, and it decides whether
 * the episode count and the course page link appear.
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
import com.quanevan.meditation.module.bean.Response;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.index.activity.AudioColumnH5Activity;
import com.quanevan.meditation.module.order.bean.PayForOrderBean;
import com.quanevan.meditation.module.order.bean.WaitPayGrowthOrderBean;
import com.quanevan.meditation.ui.activity.MainActivity;

import app.api.ApiServices;
import app.network.exception.ApiException2;
import app.base.MvpContract;
import app.base.ValueCallback;
import app.rxbinding.IoMainTransformer;
import app.util.PriceFormatter;
import app.util.SpanBuilder;
import app.util.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class GrowthPayOrder extends PayOrder<WaitPayGrowthOrderBean> {

    private GrowthPayOrder(long id, int type) {
        super(id, type);
    }

    private GrowthPayOrder(WaitPayGrowthOrderBean bean, int type) {
        super(bean, type);
    }

    /**
     * Holds only the id and type, so the bean stays null until prepareAndLoad fills it. The price
     * and view methods read the bean, so they must wait for that load.
     */
    public static GrowthPayOrder createByOrderId(long orderId, int type) {
        return new GrowthPayOrder(orderId, type);
    }

    /**
     * Builds the bean locally with user id -1 and the fixed type 3, so no load is needed. The
     * order id keeps the base default of -1.
     */
    public static GrowthPayOrder createFromCourse(int id, String title, String mentor, double price, int count) {
        WaitPayGrowthOrderBean bean = new WaitPayGrowthOrderBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setRealName(mentor);
        bean.setUserId(-1);
        bean.setCourseAmount(count);
        bean.setPrice(price);
        return new GrowthPayOrder(bean, 3);
    }

    /**
     * Discount, total and actual price all return the bean price, so the three are always equal
     * for this order.
     */
    @Override
    public double getDiscountPrice() {
        return getBean().getPrice();
    }

    @Override
    public double getTotalPrice2() {
        return getBean().getPrice();
    }

    @Override
    public double getActualPrice2() {
        return getBean().getPrice();
    }

    @Override
    public Observable<ResponseCompat<PayForOrderBean>> requestPay(int orderWay, double payChannel, boolean receiveMessage) {

        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("payWay", orderWay);
        map.put("useBalance", receiveMessage);
        map.put("id", getBean().getId());
        map.put("type", getType() == 3 ? 1 : 2);
        return ApiServices.getMediaApi().createGrowthOrder(map);
    }

    @Override
    public View createSuccessView(ViewGroup container) {
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.include_pay_for_growth_order_success, container, false);
        TextView textView = root.findViewById(R.id.tv_order_price);
        textView.setText(SpanBuilder.begin("订单总金额：").append(PriceFormatter.formatTwoDecimal(getTotalPrice2())).setForegroundColor(R.color.baseColor).build());
        TextView tipText = root.findViewById(R.id.content);
        tipText.setText(SpanBuilder.begin("收听课程后别忘了在 ").appendSpan("我的-预约订单").setForegroundColor(R.color.blue).append("里对课程进行评价").build());
        root.findViewById(R.id.btn_order_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.findActivityFromView(v);
            }
        });
        // The back button resets to the main screen only when the view is attached to an activity.
        root.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ViewUtils.findActivityFromView(v);
                if (activity != null) {
                    MainActivity.startAndReset(activity);
                }
            }
        });
        return root;
    }

    @Override
    public View createDetailView(ViewGroup container) {
        // Clicking anywhere on the card opens the course page, but only for type 3 and only when
        // an activity can be found.
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.include_pay_for_growth, container, false);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ViewUtils.findActivityFromView(v);
                if (activity == null) {
                    return;
                }
                if (getType() == 3) {
                    AudioColumnH5Activity.open(activity, getBean().getId());
                }
            }
        });
        TextView titleText = root.findViewById(R.id.tv_title);
        titleText.setText(getBean().getTitle());
        TextView authorText = root.findViewById(R.id.tv_author);
        authorText.setText(getBean().getRealName());
        TextView countText = root.findViewById(R.id.tv_count);
        // The count label shows the course amount followed by the 集 suffix for type 3; for any
        // other type it is hidden, so its space collapses.
        if (getType() == 3) {
            countText.setVisibility(View.VISIBLE);
            countText.setText(getBean().getCourseAmount() + "集");
        } else {
            countText.setVisibility(View.GONE);
        }
        // A presenter set beforehand is told that the detail is shown; without one, the view is
        // still returned.
        if (presenter != null) {
            presenter.onDetailShown();
        }
        return root;
    }

    @Override
    public Observable<View> prepareAndLoad(final MvpContract.MvpView view, final ViewGroup container) {
        view.showLoadingDialog(null);
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("id", getOrderId());
        map.put("type", getType() == 3 ? 1 : 2);
        return ApiServices.getMediaApi().getWaitPayGrowthOrder(map)
                .compose(new IoMainTransformer<>())
                .compose(view.bindUntilDestroy())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.hideLoading();
                    }
                })
                .flatMap(new Function<Response<WaitPayGrowthOrderBean>, ObservableSource<View>>() {
                    @Override
                    public ObservableSource<View> apply(Response<WaitPayGrowthOrderBean> response) throws Exception {
                        // A failed response becomes an ApiException2 error for the subscriber. A
                        // success stores the bean first, because createDetailView reads it, and
                        // then builds the view on the main thread.
                        if (!response.isSuccess()) {
                            return Observable.error(new ApiException2(response.getMsg()));
                        }
                        setBean(response.getData());
                        return Observable.just(createDetailView(container)).subscribeOn(AndroidSchedulers.mainThread());
                    }
                });
    }

    @Nullable
    @Override
    public View createProtocolView(ViewGroup container, ValueCallback<Boolean> callback) {
        return null;
    }
}
