/*
 * Shows an order-comment message as a 222dp-wide TIMOrderMessageContainer card in the sender or
 * receiver bubble. onRecycle shows a loading dialog, fetches the order by the comment's id, and
 * opens either the payment screen or the order detail screen. The loadingDialog field is shared
 * between onRecycle and the observer's onFinish, which dismisses it whether the request succeeds
 * or fails.
 */
package app.chat.bubble;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.bean.TIMOrderComment;
import com.quanevan.meditation.module.chat.view.ElseBubbleLayout;
import com.quanevan.meditation.module.chat.view.SelfBubbleLayout;
import com.quanevan.meditation.module.chat.view.TIMOrderMessageContainer;
import com.quanevan.meditation.module.order.activity.MentorServiceOrderDetailActivity;
import com.quanevan.meditation.module.order.activity.PayForOrderActivity;
import com.quanevan.meditation.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.meditation.ui.dialog.LoadingDialog;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.BaseViewHolder;
import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.order.pay.MentorServicePayOrder;
import app.rxbinding.IoMainTransformer;
import app.util.LogUtils;
import app.density.DensityUtils;
import app.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderCommentMessageRenderer extends BubbleItem {
    /**
     * A fixed card width in pixels, converted at class load. The height wraps the content.
     */
    private final static int containerWidth = DensityUtils.dp2px(222);
    private final TIMOrderComment comment;
    /**
     * Replaced on each onRecycle call, so onFinish dismisses whichever dialog the field holds when
     * the response arrives.
     */
    private LoadingDialog loadingDialog;

    public OrderCommentMessageRenderer(V2TIMMessage message, TIMOrderComment comment) {
        super(message);
        this.comment = comment;
    }

    @Override
    public void onRecycle(BaseViewHolder holder) {
        // Both target screens are started from an Activity, so no dialog or request happens
        // without one.
        Activity activity = ViewUtils.findActivity(holder.getContext());
        if (activity != null) {
            loadingDialog = new LoadingDialog(holder.getContext());
            loadingDialog.show();
            requestOrderDetail(activity);
        }
    }

    private void requestOrderDetail(Activity activity) {
        // 查询订单详情的请求参数
        Map<String, Object> orderParams = new HashMap<>();

        // The comment's id is sent under the consultationId key.
        orderParams.put("consultationId", comment.getId());

        // Both tokens are read from App static fields when the request is built.
        ApiServices.getApi().getUserOrderInfo(orderParams, App.token, App.headToken)
            .compose(new IoMainTransformer<>())
            .subscribe(new ResponseCompatObserver<MentorServiceOrderDetailBean>() {
                @Override
                public void onSuccess(MentorServiceOrderDetailBean data, String message) {
                    // Status 0 opens the payment screen for that order id and type. Any other
                    // status opens the detail screen with the id as a string.
                    if (data.getStatus() == 0) {
                        PayForOrderActivity.start(activity, MentorServicePayOrder.createByOrderId(data.getId(), data.getType()));
                    } else {
                        MentorServiceOrderDetailActivity.start(activity, String.valueOf(data.getId()));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The base observer's error handling runs first, then a short failure toast is
                    // shown.
                    super.onError(e);
                    Toast.makeText(activity, "获取订单详情失败!", Toast.LENGTH_SHORT).show();
                    LogUtils.e("请求失败");
                }

                @Override
                public void onFinish() {
                    // The null check guards the case where onFinish runs before onRecycle has set
                    // a dialog.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
    }

    @Override
    public void bindView(BaseViewHolder holder) {
        holder.getView(R.id.only_bubble).setVisibility(View.GONE);

        TIMOrderMessageContainer container = new TIMOrderMessageContainer(holder.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(containerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);


        if (isSelf()) {
            hideSelfSoundLength(holder);
            ((SelfBubbleLayout) holder.getView(R.id.self_bubble)).setBubbleStyleCircle();
            ((SelfBubbleLayout) holder.getView(R.id.self_bubble)).removeAllViews();
            // Data is bound after the old children are removed and before the card is attached.
            container.setData(comment);
            ((SelfBubbleLayout) holder.getView(R.id.self_bubble)).addView(container, params);
        } else {
            hideElseSoundInfo(holder);
            ((ElseBubbleLayout) holder.getView(R.id.else_bubble)).setBubbleStyleCircle();
            ((ElseBubbleLayout) holder.getView(R.id.else_bubble)).removeAllViews();
            container.setData(comment);
            ((ElseBubbleLayout) holder.getView(R.id.else_bubble)).addView(container, params);
        }
    }
}
