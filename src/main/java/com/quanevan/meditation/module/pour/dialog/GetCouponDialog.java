/*
 * Shows a coupon dialog that cannot be cancelled, plays a one-shot image animation and offers to
 * claim a given list of coupons. initViews tallies the counts of two coupon types from the list.
 * For a logged-in user, the claim button joins all coupon ids and posts them through
 * receiveCoupons. On success it broadcasts an event, opens a web page carrying both counts and
 * shows a toast. Logged-out users are sent to login instead, and OnCouponListener hears about
 * claim results and closing.
 */
package com.quanevan.meditation.module.pour.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.pour.bean.CouponItem;
import com.quanevan.meditation.ui.activity.CouponWebActivity;
import com.quanevan.meditation.ui.activity.LoginActivity;

import app.base.BaseDialog;
import app.base.ValueCallback;
import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.event.EventBusHelper;
import app.rxbinding.IoMainTransformer;
import app.ui.toast.ToastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class GetCouponDialog extends BaseDialog {

    /**
     * Coupons on offer; the list must be non-null, since initViews and the claim button both
     * iterate it.
     */
    private List<CouponItem> coupons;
    @BindView(R.id.img_pic)
    public ImageView imgPic;
    public OnCouponListener listener;
    /**
     * Counts for coupon types 1 and 3, copied from the list and sent as query values in the result
     * page URL.
     */
    private int pourCount = 0, heartCount = 0;
    public GetCouponDialog(Context context, List<CouponItem> coupons) {
        super(context);
        this.coupons = coupons;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_get_coupon;
    }

    @Override
    public void initViews() {
        // Back presses and outside touches no longer close it; only the two buttons do.
        setCancelable(false);
        // The image background must be an AnimationDrawable, or this cast throws; one-shot plays
        // the frames once and stops on the last one.
        AnimationDrawable animationDrawable = (AnimationDrawable) imgPic.getBackground();
        animationDrawable.setOneShot(true);
        animationDrawable.start();

        // Later coupons of the same type overwrite earlier counts; for example, type 1 with count
        // 2 and then type 1 with count 3 leave pourCount at 3. Other types are ignored.
        for (CouponItem bean : coupons) {
            if (bean.getType() == 1) {
                pourCount = bean.getCount();
            } else if (bean.getType() == 3) {
                heartCount = bean.getCount();
            }
        }
    }

    /**
     * cb receives true on success, and false only when the failure message matches the
     * already-claimed text. On any other failure cb is not called, so the dialog stays open after
     * the toast.
     */
    public void receiveCoupons(String couponIds, ValueCallback<Boolean> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("couponIds", couponIds);
        ApiServices.getApi().receiveCoupon(params, App.token, App.headToken, App.deviceId)
                .compose(new IoMainTransformer<>()).subscribe(new ResponseCompatObserver<Object>() {
            @Override
            public void onSuccess(Object o, String message) {
                cb.onResult(true);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(Throwable cause, String msg) {
                ToastManager.getInstance().show(msg);
                if (msg.equals("您已经领取该优惠券")) {
                    cb.onResult(false);
                }
            }
        });
    }

    public void setListener(OnCouponListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    @OnClick({R.id.img_get_coupon1, R.id.img_close1})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.img_get_coupon1:
                if (App.isLoggedIn()) {
                    // Each id is followed by a comma, so ids 7 and 9 produce "7,9,".
                    StringBuilder ids = new StringBuilder();
                    for (CouponItem bean : coupons) {
                        ids.append(bean.getId()).append(",");
                    }
                    receiveCoupons(ids.toString(), new ValueCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean data) {
                            // A success and an already-claimed result both notify the listener and
                            // dismiss; only success posts the event and opens the page.
                            if (data) {
                                // For example, pourCount 2 and heartCount 1 append
                                // ?pourCoupon=2&heartCoupon=1 to the page address taken from
                                // resources.
                                String url = getContext().getString(R.string.web_coupon_desc) + "?pourCoupon=" + pourCount + "&heartCoupon=" + heartCount;
                                EventBusHelper.postEmptyEvent("get_coupon_end");
                                CouponWebActivity.start(getContext(), "", url);
                                ToastManager.getInstance().show("优惠券领取成功~");
                            }
                            if (listener != null) {
                                listener.onReceived();
                            }
                            GetCouponDialog.this.dismiss();
                        }
                    });

                } else {
                    // Logged-out users go to login, and the listener is not notified.
                    LoginActivity.startLoginActivityFromContext(getContext());
                    GetCouponDialog.this.dismiss();
                }
                break;
            case R.id.img_close1:
                // Close reports onCancel before dismissing.
                if (listener != null) {
                    listener.onCancel();
                }
                this.dismiss();
                break;
        }
    }

    public interface OnCouponListener {
        void onReceived();

        void onCancel();
    }
}
