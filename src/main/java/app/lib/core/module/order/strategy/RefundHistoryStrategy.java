/*
 * Binds one refund negotiation record into item_refund_history. The refund set through bindRefund
 * decides whether the record belongs to the applicant.
 */
package app.lib.core.module.order.strategy;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.order.bean.RefundDetailBean;
import com.quanevan.meditation.module.order.bean.RefundHistoryItem;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

/**
 * 退款协商记录的一行：操作人、时间、操作和说明；申请人本人的记录显示为"我"
 */
public class RefundHistoryStrategy extends ItemDelegate<RefundHistoryItem> {

    /**
     * Set through bindRefund before rows are bound; while it is null, no row is shown as the
     * applicant's.
     */
    private RefundDetailBean refund;

    public void bindRefund(RefundDetailBean refund) {
        this.refund = refund;
    }

    @Override
    public void bind(BaseViewHolder holder, RefundHistoryItem data) {
        // For example, applyUserId 7 and a record userId of 7 show 我 in place of the nickname.
        boolean mine = refund != null && refund.getApplyUserId() == data.getUserId();
        holder.loadImageUrl(R.id.iv_avatar, data.getPhotoUrl())
                .setText(R.id.tv_name, mine ? "我" : data.getNickname())
                .setText(R.id.tv_time, data.getCreatedAt())
                .setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_content, data.getContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_refund_history;
    }
}
