/*
 * Binds one mentor service order row. The order's numeric status picks the status label and what
 * the first action button does, and the row then gets its avatar, nickname, price and a summary
 * line. Every button callback forwards the order's data to the OrderActionListener, which is read
 * at click time, so taps do nothing while it is null. Buttons two and three get the invalid style
 * in every status branch, leaving only the first button with an action. The pour-out and heart
 * type checks run after the status switch and overwrite the summary text, and heart orders also
 * restyle the first button.
 */
package app.mentor.order.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.order.bean.OrderListBean;
import com.quanevan.meditation.module.order.view.OrderFunctionButton;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.common.constant.OrderDetailTypes;
import app.mentor.order.OrderUtils;
import app.util.PriceSpans;
import app.util.SafeClickListener;

public class MentorOrderAdapter extends ItemDelegate<OrderListBean.OrderInfo> {

    private OrderActionListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_service_order;
    }

    @Override
    public void bind(BaseViewHolder holder, final OrderListBean.OrderInfo item) {
        // toServiceType never returns null, so kind is always usable below, and unknown types
        // display as a phone consultation.
        final OrderDetailTypes.Kind kind = OrderUtils.toServiceType(item.getType());
        holder.setText(R.id.order_create_time, item.getCreatedAt());//设置订单创建时间
        // Held in a final local so the click callbacks can report whether the order's source was
        // 0.
        final boolean fromSource = item.getSource() == 0;
        switch (item.getStatus()) {
            // 待付款
            case 0:
                holder.setText(R.id.order_status, "待付款");
                ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setOrangeSolidStyle("立即付款", new SafeClickListener() {
                    @Override
                    public void onSafeClick(View view) {
                        if (listener != null) {
                            listener.onPay(item.getId(), kind);
                        }
                    }
                });
                // This runs after the pay style, so for source 0 the invalid style is the last one
                // set on the first button.
                if (item.getSource() == 0){
                    ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setInvalidStyle();
                }
                ((OrderFunctionButton) holder.getView(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.getView(R.id.btn_function_3)).setInvalidStyle();
                break;
            // 待确认
            case 1:
                holder.setText(R.id.order_status, "待确认");
                ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setInvalidStyle();
                ((OrderFunctionButton) holder.getView(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.getView(R.id.btn_function_3)).setInvalidStyle();
                break;
            // 待服务
            case 2:
                holder.setText(R.id.order_status, "待服务");
                // Menu and appointment orders get no completion button while waiting for service;
                // every other type can mark the consultation complete.
                if (item.getType() == OrderUtils.MENU || item.getType() == OrderUtils.APPOINT  ){
                    ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setInvalidStyle();
                }else {
                    ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setOrangeSolidStyle("咨询完成", new SafeClickListener() {
                        @Override
                        public void onSafeClick(View view) {
                            if (listener != null) {
                                // The mentor id is parsed only when tapped, so a non-numeric id
                                // throws NumberFormatException at click time rather than during
                                // binding.
                                listener.onConsultComplete(item.getId(), Long.parseLong(item.getMentorId()), fromSource);
                            }
                        }
                    });
                }
                // This is the same source-0 override as in the pending-payment branch, applied
                // after the completion style.
                if (item.getSource() == 0){
                    ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setInvalidStyle();
                }
                ((OrderFunctionButton) holder.getView(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.getView(R.id.btn_function_3)).setInvalidStyle();
                break;
            // 服务中
            case 3:
                holder.setText(R.id.order_status, "咨询中");
                ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setInvalidStyle();
                ((OrderFunctionButton) holder.getView(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.getView(R.id.btn_function_3)).setInvalidStyle();
                break;
            case 4:
                // Status 4 reads as finished for type 6, the HEART code, and as awaiting
                // evaluation for every other type.
                holder.setText(R.id.order_status, item.getType() == 6 ? "已完成" : "待评价");
                ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setOrangeSolidStyle("咨询完成", new SafeClickListener() {
                    @Override
                    public void onSafeClick(View view) {
                        if (listener != null) {
                            listener.onConsultComplete(item.getId(), Long.parseLong(item.getMentorId()), fromSource);
                        }
                    }
                });
                if (item.getSource() == 0){
                    ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setInvalidStyle();
                }
                ((OrderFunctionButton) holder.getView(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.getView(R.id.btn_function_3)).setInvalidStyle();
                break;
            // 已完成
            case 5:
                // hasEvaluate decides both the label and whether the first button offers
                // evaluation. Heart orders are then relabelled as finished whatever hasEvaluate
                // says.
                final boolean hasEvaluate = item.getHasEvaluate() == 1;
                if (hasEvaluate) {//已评价
                    holder.setText(R.id.order_status, "已完成");
                } else {
                    holder.setText(R.id.order_status, "待评价");
                }
                if (item.getType() == OrderUtils.HEART) {
                    holder.setText(R.id.order_status, "已完成");
                }

                if (hasEvaluate) {
                    ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setInvalidStyle();
                } else {
                    ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setOrangeSolidStyle("立即评价", new SafeClickListener() {
                        @Override
                        public void onSafeClick(View view) {
                            if (listener != null) {
                                listener.onEvaluate(item.getId(), item.getMentorPhotoUrl(), item.getMentorNickname(), item.getMentorTitle());
                            }
                        }
                    });
                }
                if (item.getSource() == 0){
                    ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setInvalidStyle();
                }
                ((OrderFunctionButton) holder.getView(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.getView(R.id.btn_function_3)).setInvalidStyle();
                break;
            // Status 6 and any unlisted status land here and show as closed. Cases 7 and 8 are
            // still matched by value even though they follow default.
            case 6:
            default:
                holder.setText(R.id.order_status, "已关闭");
                ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setInvalidStyle();
                ((OrderFunctionButton) holder.getView(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.getView(R.id.btn_function_3)).setInvalidStyle();
                break;
            // Refund states give the first button refund details with no source check, though a
            // heart order has this button restyled further below.
            case 7:
                ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setDarkStrokeStyle("退款详情", new SafeClickListener() {
                    @Override
                    public void onSafeClick(View view) {
                        if (listener != null) {
                            listener.onRefundDetail(item.getId());
                        }
                    }
                });
                holder.setText(R.id.order_status, "退款中");
                ((OrderFunctionButton) holder.getView(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.getView(R.id.btn_function_3)).setInvalidStyle();
                break;

            case 8:
                ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setDarkStrokeStyle("退款详情", new SafeClickListener() {
                    @Override
                    public void onSafeClick(View view) {
                        if (listener != null) {
                            listener.onRefundDetail(item.getId());
                        }
                    }
                });
                holder.setText(R.id.order_status, "已退款");
                ((OrderFunctionButton) holder.getView(R.id.btn_function_2)).setInvalidStyle();
                ((OrderFunctionButton) holder.getView(R.id.btn_function_3)).setInvalidStyle();
                break;
        }

        holder.loadImageWithPlaceholder(R.id.mentor_avatar, item.getMentorPhotoUrl(), R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder);
        holder.setOnClickListener(R.id.mentor_avatar, new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (listener != null){
                    // Passes getMentorUserId, a separate field from the getMentorId string that is
                    // parsed for consultation completion.
                    listener.onMentorClick(item.getMentorUserId(), item.getMentorNickname());
                }
            }
        });
        holder.setText(R.id.B, item.getMentorNickname());//，名字
        holder.setText(R.id.order_price, PriceSpans.buildDarkPriceSpan(item.getActualPrice()).build());//价格

        // Builds "<kind title> (<method label>) 订单 时长<minutes>分钟". The time is divided by 60 with
        // integer division, so 150 becomes 2 and any value under 60 shows 0.
        StringBuilder builder = new StringBuilder();
        if (kind != null) {
            builder.append(kind.getTitle());
        }
        builder.append(" (");
        if (item.getMethodId() == 3) {
            builder.append("图文+语音条");
        }
        else {
            builder.append(OrderUtils.getMethodLabel(item.getMethodId()));
        }
        holder.setText(R.id.content, builder.append(") ").append("订单 ").append("时长").append(item.getTime() / 60).append("分钟"));

        // Pour-out orders replace the whole summary with a fixed prefix and the duration,
        // discarding the text built above.
        if (item.getType() == OrderUtils.POUR_OUT)
            holder.setText(R.id.content, "倾诉订单 " + "时长" + item.getTime() / 60 + "分钟");

        // Because this runs after the status switch, the view-details style is the last one set on
        // the first button for heart orders, after whatever the status branch applied, including
        // the source-0 invalid style.
        if (item.getType() == OrderUtils.HEART) {
            holder.setText(R.id.content, "心窝倾诉订单 " + "时长" + item.getTime() / 60 + "分钟");
            ((OrderFunctionButton) holder.getView(R.id.btn_function_1)).setOrangeSolidStyle("查看详情", new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    if (listener != null) {
                        listener.onViewDetail(item.getId());
                    }
                }
            });
        }

        // kind is non-null here because toServiceType always returns a value.
        holder.setText(R.id.order_tip, kind.getTitle());
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks fired from this row pass item.getId() as the order id, except onMentorClick, which
     * gets the mentor user id and nickname.
     */
    public interface OrderActionListener {
        void onPay(long orderId, OrderDetailTypes.Kind kind);
        void onEvaluate(long orederId, String mentorAvatar, String mentorNickname, String mentorTitle);
        void onRefundDetail(long orderId);
        void onConsultComplete(long orderId, long mentorId, boolean isFromSource);
        void onMoreAction(long orderId);
        void onViewDetail(long orderId);
        void onMentorClick(long mentorId, String mentorName);
    }
}
