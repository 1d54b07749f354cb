/*
 * Lists the offered coupons, then claims every one of them with a single receiveCoupon call when
 * the receive area is tapped. The titles and the ids both come from the list passed at
 * construction, so the coupons shown are exactly the coupons claimed. A successful claim shows a
 * toast and notifies the optional listener, and a failure shows the server's message. Only the
 * cancel area dismisses the dialog.
 */
package com.quanevan.meditation.module.pour.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.pour.bean.CouponItem;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.BaseDialog;
import app.rxbinding.IoMainTransformer;
import app.ui.toast.ToastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gift coupon pop-up of the pour screen: lists the offered coupons and claims them all in one
 * request; the listener hears of a successful claim.
 */
@SuppressLint("NonConstantResourceId")
public class GetCouponDialog2 extends BaseDialog {

    private final List<CouponItem> coupons;
    private OnGetCouponListener listener;

    public GetCouponDialog2(Context context, List<CouponItem> coupons) {
        super(context);
        this.coupons = coupons;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_get_coupon2;
    }

    @Override
    public void initViews() {
        // Puts one title per line, and trim then drops the trailing newline, so titles "A" and "B"
        // become "A\nB".
        StringBuilder titles = new StringBuilder();
        for (CouponItem item : coupons) {
            titles.append(item.getCouponTitle()).append('\n');
        }
        ((TextView) findViewById(R.id.tv_coupon)).setText(titles.toString().trim());
    }

    public void setListener(OnGetCouponListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.view_receive, R.id.view_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_receive:
                // A comma follows every id, so ids "a" and "b" are sent as "a,b," with a trailing
                // comma, and an empty list sends an empty string.
                StringBuilder ids = new StringBuilder();
                for (CouponItem item : coupons) {
                    ids.append(item.getId()).append(",");
                }
                Map<String, Object> params = new HashMap<>();
                params.put("couponIds", ids.toString());
                // The call carries the token, head token and device id held in App. The dialog
                // stays open whether the call succeeds or fails.
                ApiServices.getApi().receiveCoupon(params, App.token, App.headToken, App.deviceId)
                        .compose(new IoMainTransformer<>()).subscribe(new ResponseCompatObserver<Object>() {
                    @Override
                    public void onSuccess(Object o, String message) {
                        ToastManager.getInstance().show("优惠券领取成功~");
                        // listener is optional; with none set, a successful claim only shows the
                        // toast.
                        if (listener != null) {
                            listener.onGetCoupon();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(Throwable cause, String msg) {
                        ToastManager.getInstance().show(msg);
                    }
                });
                break;
            case R.id.view_cancel:
                dismiss();
                break;
        }
    }

    public interface OnGetCouponListener {
        void onGetCoupon();
    }
}
