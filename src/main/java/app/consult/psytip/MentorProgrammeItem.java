/*
 * Renders one consulting programme row: title, a discount badge when the unit price is below the
 * market price, a price span and a session description. It also wires an appointment button whose
 * clicks reach the registered ProgrammeClickListener with the holder's real position. setListener
 * keeps only the first non-null listener.
 */
package app.consult.psytip;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorsProgrammeV2Bean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.PriceSpans;

/**
 * 项目
 */
public class MentorProgrammeItem extends ItemDelegate<MentorsProgrammeV2Bean> {

    private ProgrammeClickListener listener;

    public interface ProgrammeClickListener {
        void onAppoint(int position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_programme_v2;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorsProgrammeV2Bean data) {
        if (data.getUnitPrice() < data.getMarketPrice()) {
            holder.setVisibilityValue(R.id.tv_discount2, View.VISIBLE);
            // Computes the discount in tenths: a unit price of 80 against a market price of 100
            // gives 8.0 before PriceSpans formats it.
            double discount = data.getUnitPrice() * 10.0 / data.getMarketPrice();
            holder.setText(R.id.tv_discount2, PriceSpans.formatPriceText(discount) + " 折");
            holder.setText(R.id.tv_title, data.getTitle());
        } else {
            holder.setVisibilityValue(R.id.tv_discount2, View.GONE);
            holder.setText(R.id.tv_title, data.getTitle());
        }
        // getTime() is divided by 60 to give the minutes shown in the session label.
        String time = data.getTime() / 60 + "";
        String dayNum = data.getMinTime() + "";
        String method = data.getMethod() != null ? data.getMethod() : "";
        holder.setText(R.id.tv_price, PriceSpans.buildPriceSpan(data.getUnitPrice()).build());
        holder.setText(R.id.tv_time, "/次 (" + time + "分钟) " + dayNum + "次起 " + method);
        holder.setOnClickListener(R.id.img_appointment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the button is clicked, not when the row is bound.
                    listener.onAppoint(holder.getRealPosition());
                }
            }
        });
    }

    public void setListener(ProgrammeClickListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }
}
