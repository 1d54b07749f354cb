/*
 * Binds one appointment time, given as a Long and formatted by TimeUtil.formatDateTime, as the
 * text of this row's item view.
 */
package app.consult.psytip;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.TimeUtil;

/**
 * 选择预约时间
 */
public class AppointTimeItem extends ItemDelegate<Long> {

    @Override
    public int getLayoutId() {
        return R.layout.item_pay_for_mentor_service_appoint;
    }

    @Override
    public void bind(BaseViewHolder holder, Long data) {
        holder.setText(R.id.item, TimeUtil.formatDateTime(data));
    }
}
