/*
 * Binds one row of the coupon list with the selected-coupon layout, using the same field rules as
 * PourStrategy. These are a remark only for type 1, the formatted due date, the time value, and a
 * use button labelled and selected by status. Taps on the button reach the listener whenever one
 * is set, whatever the status.
 */
package app.pour.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.pour.bean.CouponItem;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.DateTimeUtils;

public class SelectedCouponAdapter extends ItemDelegate<CouponItem> {

    private SelectedCouponUseListener listener;



    @Override
    public void bind(BaseViewHolder holder, CouponItem data) {
        holder.setText(R.id.tv_title,data.getCouponTitle());
        holder.setText(R.id.tv_desc,data.getRemark())
                .setVisibilityValue(R.id.tv_desc,data.getType() == 1 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_date, "有效期至 " + DateTimeUtils.formatDashDate(data.getDueTime()));
        // The number of milliseconds left. An expired coupon gives a negative value and hides the
        // hint, while one due in an hour gives 3,600,000, which is under 4,320,000, so the hint
        // shows.
        long r = (data.getDueTime() - System.currentTimeMillis());
        // expiry hint is shown when less than 72 minutes remain
        holder.setVisibilityValue(R.id.tv_time_out,r > 0 && r < 72 * 60 * 1000 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_time, String.valueOf(data.getTime()));
        // Only status 0 leaves the button unselected; 1 and any other value select it, each with a
        // different label.
        if(data.getStatus() == 0){
            holder.setText(R.id.tv_use_now,"立即使用")
                    .setSelected(R.id.tv_use_now,false);
        }else if(data.getStatus() == 1){
            holder.setText(R.id.tv_use_now,"已使用")
                    .setSelected(R.id.tv_use_now,true);
        }else{
            holder.setText(R.id.tv_use_now,"已过期")
                    .setSelected(R.id.tv_use_now,true);
        }
        holder.setOnClickListener(R.id.tv_use_now, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCouponUse(data);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_selected_coupon;
    }

    public void setListener(SelectedCouponUseListener listener) {
        this.listener = listener;
    }

    public interface SelectedCouponUseListener{
        void onCouponUse(CouponItem coupon);
    }
}
