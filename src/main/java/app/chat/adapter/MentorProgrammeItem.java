/*
 * Binds one mentor service package row with a title, a discount label shown only when unit and
 * market price differ, a styled price line, and an appointment button that reports the row's
 * position to a ProgrammeListener.
 */
package app.chat.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.SpanBuilder;
import app.util.TimeUtil;

public class MentorProgrammeItem extends ItemDelegate<MentorServiceBean.TaocanBean> {

    private ProgrammeListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_programme_v2;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorServiceBean.TaocanBean item) {
        holder.setText(R.id.tv_title, item.getTitle());

        String price = String.valueOf(item.getUnitPrice());
        // getTime is divided by 60 for the minutes shown, so 1800 gives 30.
        String duration = String.valueOf(item.getTime() / 60L);
        String minTime = String.valueOf(item.getMinTime());
        String method = item.getMethod() != null ? item.getMethod() : "";

        // When the price ratio is not 1, the label is unit price times ten over market price; for
        // example, 80 against 100 gives 8 followed by the discount suffix.
        if (item.getUnitPrice() / item.getMarketPrice() == 1) {
            holder.setVisibilityValue(R.id.tv_discount2, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.tv_discount2, View.VISIBLE);
            holder.setText(R.id.tv_discount2, TimeUtil.formatInteger(item.getUnitPrice() * 10d / item.getMarketPrice()) + "折");
        }

        // Only the price number is resized and coloured; the per-session text, duration, minimum
        // count and method are appended after it.
        holder.setText(R.id.tv_price,
                SpanBuilder.from(price)
                        .setTextSize(20, true)
                        .setTextColor(R.color.color_v2_FD7A60)
                        .append(" /次 (" + duration + "分钟) " + minTime + "次起 ")
                        .append(method)
                        .build());
        holder.setOnClickListener(R.id.img_appointment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the row's current place in the
                // adapter.
                if (listener != null)
                    listener.onAppointmentClick(holder.getRealPosition());
            }
        });
    }

    public void setListener(ProgrammeListener listener) {
        // Only the first listener is kept; later calls are ignored.
        if (this.listener == null)
            this.listener = listener;
    }

    public interface ProgrammeListener {
        void onAppointmentClick(int position);
    }
}
