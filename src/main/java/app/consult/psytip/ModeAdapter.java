/*
 * Lists a mentor's service modes as a single-choice row. selectedIndex marks the chosen position,
 * and ModeHolder wires each row to ModeClickListener, which updates that index and notifies the
 * listener. Icons are picked by position, not by the mode's data.
 */
package app.consult.psytip;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.EmptyUtils;

import java.util.Collections;
import java.util.List;

public class ModeAdapter extends ItemDelegate<MentorServiceBean.PriceArrayBean> {

    public interface OnModeSelectedListener {
        void onSelected(int index);
    }

    private OnModeSelectedListener listener;
    /**
     * Data position of the chosen mode; defaults to the first.
     */
    private int selectedIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_service_mode;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        // The custom holder keeps a reference back to this adapter so its click listener can read
        // and change the selection.
        return new ModeHolder(this, LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    OnModeSelectedListener getListener() {
        return listener;
    }

    /**
     * Sorts the given list in place by the items' natural order; a null or empty list is left as
     * is.
     */
    public void sortPrices(List<MentorServiceBean.PriceArrayBean> prices) {
        if (EmptyUtils.isNullOrEmpty(prices)) {
            return;
        }
        Collections.sort(prices);
    }


    @Override
    public void bind(BaseViewHolder holder, MentorServiceBean.PriceArrayBean data) {
        // getMethod() must be non-null, since equals is called on it. One literal method name is
        // shown under a different label; other names are shown as given.
        holder.setText(R.id.tv_item, data.getMethod().equals("语音") ? "通话" : data.getMethod());
        holder.setSelected(R.id.ll_container, holder.getRealPosition() == selectedIndex);
        // Position 0 gets the phone icon pair, position 1 the video pair, and every later position
        // the offline pair, each in its selected or unselected form.
        if (holder.getRealPosition() == 0) {
            holder.setImageResource(R.id.img_item, holder.getRealPosition() == selectedIndex ? R.drawable.icon_order_call_phone : R.drawable.icon_order_call_phone_unselect);
        } else if (holder.getRealPosition() == 1) {
            holder.setImageResource(R.id.img_item, holder.getRealPosition() == selectedIndex ? R.drawable.icon_order_call_video : R.drawable.icon_order_call_video_unselect);
        } else {
            holder.setImageResource(R.id.img_item, holder.getRealPosition() == selectedIndex ? R.drawable.icon_order_off_line : R.drawable.icon_order_off_line_unselect);
        }
    }

    public void setListener(OnModeSelectedListener listener) {
        this.listener = listener;
    }
}
