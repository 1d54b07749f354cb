/*
 * Base class for an order on the pay screen, typed by the bean that a subclass loads or receives.
 * It holds the order id, remark, type, enabled flag and a callback. Prices, the pay request,
 * loading and the detail, success and agreement views are left to subclasses. Subclasses such as
 * GrowthPayOrder set the bean in prepareAndLoad before they build the detail view.
 */
package app.order.pay;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.order.bean.PayForOrderBean;

import app.base.MvpContract;
import app.base.ValueCallback;

import io.reactivex.Observable;

public abstract class PayOrder<PreparePay> {

    /**
     * Stays -1 when the order is built from a bean, because that constructor does not set it.
     */
    private long orderId = -1;

    private String remark;

    private int type;

    /**
     * Public and settable. When it is set, subclasses call onDetailShown each time they build a
     * detail view.
     */
    public PaySuccessCallback presenter;

    private PreparePay bean;

    /**
     * Starts true; MentorServicePayOrder clears it while its agreement box is unchecked.
     */
    private boolean enabled = true;

    public PaySuccessCallback getPresenter() {
        return presenter;
    }

    public void setPresenter(PaySuccessCallback presenter) {
        this.presenter = presenter;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PreparePay getBean() {
        return bean;
    }

    public void setBean(PreparePay bean) {
        this.bean = bean;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * There are two ways to build an order: from a prepared bean, or from an id whose bean is
     * loaded later. Both ways set the type.
     */
    public PayOrder(PreparePay bean, int type) {
        this.bean = bean;
        this.type = type;
    }

    /**
     * The bean is null until a subclass calls setBean, usually in prepareAndLoad.
     */
    public PayOrder(long id, int type) {
        this.orderId = id;
        this.type = type;
    }

    public abstract double getDiscountPrice();

    public abstract double getTotalPrice2();

    public abstract double getActualPrice2();

    public abstract View createSuccessView(ViewGroup container);

    public abstract View createDetailView(ViewGroup container);

    /**
     * Pay request for this order; GrowthPayOrder creates its order here and pays it from the
     * balance when it can.
     */
    public abstract Observable<ResponseCompat<PayForOrderBean>> requestPay(int orderWay, double payChannel, boolean receiveMessage);

    public abstract Observable<View> prepareAndLoad(MvpContract.MvpView presenter, ViewGroup container);

    @Nullable
    public abstract View createProtocolView(ViewGroup container, ValueCallback<Boolean> callback);

    public interface PaySuccessCallback {

        /**
         * 显示订单详情
         */
        void onDetailShown();
    }
}
