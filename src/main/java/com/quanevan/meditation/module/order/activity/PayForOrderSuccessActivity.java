/*
 * Shows the screen that follows a paid order and tells the mentor about the payment.
 * launchFromOrder starts it with the order id under order_id. initData restores the mentorNotified
 * flag and loads the order details from the server. On a successful load the summary views are
 * filled and a TIMOrderPayment is sent to the mentor as a JSON custom IM message.
 * onSaveInstanceState writes the flag back so a recreated screen does not announce the same
 * payment twice. When the send succeeds, an event is posted so chat views can update the order's
 * payment status.
 */
package com.quanevan.meditation.module.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.meditation.module.chat.bean.TIMOrderPayment;
import com.quanevan.meditation.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.meditation.view.PFMTextView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.chat.bubble.OrderPaymentMessageRenderer;
import app.chat.message.MessageUtils;
import app.event.EventBusHelper;
import app.mentor.order.OrderUtils;
import app.order.pay.PayOrder;
import app.rxbinding.IoMainTransformer;
import app.ui.toast.ToastManager;
import app.util.ImMessageSender;
import app.util.SpanBuilder;
import app.util.StatusBarUtils2;
import app.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class PayForOrderSuccessActivity extends BaseActivity {
    /**
     * Intent extra carrying the order id as a long; initData reads it with a default of -1.
     */
    private static final String ORDER_ID_KEY = "order_id";
    /**
     * Saved-state key under which mentorNotified survives activity recreation.
     */
    private static final String MENTOR_NOTIFIED_KEY = "mentor_notified";

    /**
     * Set to true before the message is sent rather than after it succeeds, so a failed send is
     * never retried by this screen.
     */
    private boolean mentorNotified;

    @BindView(R.id.fl_container)
    public FrameLayout container;

    /**
     * Serializes the payment to JSON and sends it as a custom message to the mentor's encoded id.
     * The same JSON bytes go into the offline push extension, so a push recipient gets the full
     * payload along with a fixed description text.
     */
    private void sendPaymentToMentor(TIMOrderPayment payment) {
        String mentorId = MessageUtils.toEncodedId(payment.getMentorId());
        Gson gson = new Gson();
        String content = gson.toJson(payment);
        // getBytes uses the platform default charset, which on Android is UTF-8.
        V2TIMMessage imMessage = V2TIMManager.getMessageManager().createCustomMessage(content.getBytes());
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setIgnoreIOSBadge(true);
        v2TIMOfflinePushInfo.setExt(content.getBytes());
        v2TIMOfflinePushInfo.setDesc("订单支付成功");
        v2TIMOfflinePushInfo.setIOSSound("call.caf");
        // A null group id makes this a one-to-one message to mentorId. onlineUserOnly is false, so
        // the message is stored and can be pushed while the mentor is offline.
        V2TIMManager.getMessageManager().sendMessage(imMessage,
                mentorId, null, 1, false,
                v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(int code, String desc) {
                        // A failed send only shows a toast; mentorNotified stays true, so nothing
                        // resends it.
                        ToastManager.getInstance().show(ImMessageSender.getImErrorMessage(code, desc));
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        // Posts the sent message together with its payment under a fixed event
                        // key, for listeners that update the order status inside the chat.
                        EventBusHelper.postEvent("update_payment_order_status_chat",
                                new OrderPaymentMessageRenderer(imMessage, payment));
                    }
                });
    }

    /**
     * Requests the order details and delivers the result on the main thread through
     * IoMainTransformer. The order-detail button is wired right after subscribing, whether or not
     * the request succeeds.
     */
    private void loadOrderDetail(long orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        // The order id travels as consultationId; with no intent extra it is -1 and the request is
        // still made.
        params.put("consultationId", orderId);
        ApiServices.getApi().getUserOrderInfo(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .subscribe(new ResponseCompatObserver<MentorServiceOrderDetailBean>() {
                    @Override
                    public void onSuccess(MentorServiceOrderDetailBean bean, String message) {
                        // A menuId of 0 hides the whole menu row instead of showing an empty
                        // title.
                        if (bean.getMenuId() != 0) {
                            ((TextView) findViewById(R.id.tv_order_name)).setText(bean.getMenuTitle());
                        } else {
                            findViewById(R.id.ll_container).setVisibility(View.GONE);
                        }
                        ((TextView) findViewById(R.id.tv_order_number)).setText(bean.getNumber());
                        ((TextView) findViewById(R.id.tv_order_style)).setText(OrderUtils.getMethodLabel(bean.getMethodId()));
                        ((PFMTextView) findViewById(R.id.tv_order_price)).setText(SpanBuilder.create("¥").fontSize(14, true)
                                .append(TimeUtil.formatTwoDecimal(bean.getActualPrice())).build());

                        // The chat button opens a chat with the encoded mentorUserId, the same id
                        // the payment message is addressed to.
                        findViewById(R.id.btn_talk).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FaceMentorChatActivity.start(v.getContext(), MessageUtils.toEncodedId(bean.getMentorUserId()));
                            }
                        });

                        // Tell the mentor's chat that this order has been paid
                        TIMOrderPayment orderPayment = new TIMOrderPayment();
                        // The mentor field of the payload carries mentorUserId, and
                        // sendPaymentToMentor encodes it as the IM receiver.
                        orderPayment.setMentorId(bean.getMentorUserId());
                        orderPayment.setMentorName(bean.getMentorNickname());
                        // Sent as the double's plain string form, so an actualPrice of 99.5 goes
                        // out as "99.5", not in the two-decimal form shown on screen.
                        orderPayment.setPaidPrice(bean.getActualPrice() + "");
                        orderPayment.setCmd(351);
                        orderPayment.setName(App.userInfo.getNickname());
                        orderPayment.setOrderId(String.valueOf(orderId));
                        orderPayment.setId(orderId);
                        // Checked on every successful load, so only the first success for this
                        // screen, including a restored instance, sends the message.
                        if (!mentorNotified) {
                            mentorNotified = true;
                            notifyMentorOfPayment(PayForOrderSuccessActivity.this, orderPayment);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Toast.makeText(PayForOrderSuccessActivity.this, "获取订单详情失败!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {

                    }
                });

        findViewById(R.id.btn_order_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is passed on as a String, so a missing extra opens the detail
                // screen with "-1".
                MentorServiceOrderDetailActivity.start(PayForOrderSuccessActivity.this, String.valueOf(orderId));
            }
        });
    }

    /**
     * Static entry point that forwards to the private instance sender of the given activity.
     */
    public static void notifyMentorOfPayment(PayForOrderSuccessActivity activity, TIMOrderPayment orderPayment) {
        activity.sendPaymentToMentor(orderPayment);
    }

    @OnClick(R.id.img_finish)
    public void onClick() {
        finish();
    }

    /**
     * Starts this screen with the PayOrder's id. overridePendingTransition must follow
     * startActivity directly to apply the slide-in from the right.
     */
    public static void launchFromOrder(Activity launch, @NonNull PayOrder payOrder) {
        launch.startActivity(new Intent(launch, PayForOrderSuccessActivity.class)
                .putExtra(ORDER_ID_KEY, payOrder.getOrderId()));
        launch.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_for_order_success;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils2.setColor(this, 0);
        StatusBarUtils2.setLightMode(this, true);
        // A fresh launch starts false; a restored instance keeps the saved flag, so the mentor is
        // not notified again after rotation.
        mentorNotified = savedInstanceState != null && savedInstanceState.getBoolean(MENTOR_NOTIFIED_KEY, false);

        // Falls back to -1 when the launching intent has no order id.
        long orderId = getIntent().getLongExtra(ORDER_ID_KEY, -1);
        loadOrderDetail(orderId);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(MENTOR_NOTIFIED_KEY, mentorNotified);
    }
}
