/*
 * Binds one appointment time row, showing the time and, when the row is selectable, either a
 * completed marker or a reselect button. Tapping reselect hands the row's bean to the
 * OnReselectListener. The listener is read at click time, so it may be set after rows are bound,
 * and taps are ignored while it is null.
 */
package app.mentor.order.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.order.bean.BespeakTimeBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class AppointTimeAdapter extends ItemDelegate<BespeakTimeBean> {

    private OnReselectListener listener;
    private boolean selectable = false;

    public AppointTimeAdapter(int kind) {
        selectable = kind == 1 || kind == 2 || kind == 3;
        selectable = true;
    }

    public AppointTimeAdapter(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_service_order_appoint;
    }

    @Override
    public void bind(BaseViewHolder holder, final BespeakTimeBean item) {
        holder.setText(R.id.item, item.getTime());
        if (selectable){
            // Status 3 or a teacher confirmation of 1 counts as settled, so the reselect button is
            // hidden and the completed text is shown.
            if (item.getStatus() == 3 || item.getTeacherConfirm() == 1){
                holder.setVisibility(R.id.btn_reselect, View.GONE).setVisibility(R.id.tv_complete, View.VISIBLE);
            }
            else {
                // Both views are set on every bind because a recycled row may still carry the
                // previous item's visibility.
                holder.setVisibility(R.id.tv_complete, View.GONE);
                holder.setVisibility(R.id.btn_reselect, View.VISIBLE).setOnClickListener(R.id.btn_reselect, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null){
                            listener.onReselect(item);
                        }
                    }
                });
            }
        }
        else {
            // When not selectable, both indicators are hidden whatever the status.
            holder.setVisibility(R.id.btn_reselect, View.GONE).setVisibility(R.id.tv_complete, View.GONE);
        }
    }

    public void setListener(OnReselectListener listener) {
        this.listener = listener;
    }

    public interface OnReselectListener {
        void onReselect(BespeakTimeBean item);
    }
}
