/*
 * Binds one coupon row: the title, a remark shown only for type 1, the formatted due date, the
 * time value, and a use button whose label and selected state follow the coupon's status. A tap on
 * the button passes the coupon to the listener whatever its status.
 */
package app.pour.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.pour.bean.CouponItem;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.DateTimeUtils;

public class PourStrategy extends ItemDelegate<CouponItem> {


    private  StrategyListener listener;

    @Override
    public void  bind(BaseViewHolder holder, CouponItem data) {
        holder.setText(R.id.tv_title, data.getCouponTitle());
        holder.setText(R.id.tv_desc, data.getRemark())
                .setVisibilityValue(R.id.tv_desc, data.getType() == 1 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_date, "有效期至 " + DateTimeUtils.formatDashDate(data.getDueTime()));
        // r is the number of milliseconds left, and it turns negative once the due time has
        // passed, which hides the hint. For example, a coupon due in 30 minutes gives 1,800,000,
        // which is below 4,320,000, so the hint shows.
        long r = (data.getDueTime() - System.currentTimeMillis());
        // expiry hint is shown when less than 72 minutes remain
        holder.setVisibilityValue(R.id.tv_time_out, r > 0 && r < 72 * 60 * 1000 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_time, String.valueOf(data.getTime()));
        // Status 0 leaves the button unselected; 1 and every other value select it, each with its
        // own label.
        if (data.getStatus() == 0) {
            holder.setText(R.id.tv_use_now, "立即使用")
                    .setSelected(R.id.tv_use_now, false);
        } else if (data.getStatus() == 1) {
            holder.setText(R.id.tv_use_now, "已使用")
                    .setSelected(R.id.tv_use_now, true);
        } else {
            holder.setText(R.id.tv_use_now, "已过期")
                    .setSelected(R.id.tv_use_now, true);
        }
        holder.setOnClickListener(R.id.tv_use_now, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponUse(data);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon;
    }

    public void setListener(StrategyListener listener) {
        this.listener = listener;
    }

    public interface StrategyListener{
        void onCouponUse(CouponItem item);
    }


}
