/*
 * Lists a mentor's service packages as single-choice cards showing title, method, price and an
 * optional discount. The card at selectedIndex gets the selected background and check mark.
 * ServiceMenuHolder attaches ServiceMenuClickListener, which moves the selection and redraws only
 * the two affected cards.
 */
package app.consult.psytip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.PriceSpans;

public class ServiceMenuAdapter extends ItemDelegate<MentorServiceBean.TaocanBean> {

    public interface OnServiceSelectedListener {
        void onSelected(int index);
    }

    private OnServiceSelectedListener listener;
    private int selectedIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_service_menu;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new ServiceMenuHolder(this, LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    OnServiceSelectedListener getListener() {
        return listener;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorServiceBean.TaocanBean data) {
        holder.setText(R.id.B, data.getTitle()).setText(R.id.service_mode, data.getMethod());
        // The discount badge appears only when the market price exceeds the unit price. The ratio
        // is scaled to tenths; for example, unit 80 over market 100 gives 8.0 before formatting.
        if (data.getMarketPrice() > data.getUnitPrice()) {
            holder.setVisibility(R.id.menu_discount, View.VISIBLE)
                    .setText(R.id.menu_discount, (PriceSpans.formatPriceText(data.getUnitPrice() * 10.0 / data.getMarketPrice()) + "折"));
        } else {
            holder.setVisibility(R.id.menu_discount, View.GONE);
        }

        // getTime() / 60L is integer division, so 3000 shows 50 and 3059 still shows 50.
        holder.setText(R.id.price, PriceSpans.buildPriceSpan(data.getUnitPrice()).append("/次 (" + data.getTime() / 60L + "分钟)  " + data.getMinTime() + "次起")
                .setColor(R.color.color_v2_A8ACBE).build());

        LinearLayout container = (LinearLayout) holder.getView(R.id.item);
        // Both branches set the selected state and the background, so a recycled card never keeps
        // the previous selection's look.
        if (holder.getRealPosition() == selectedIndex) {
            holder.setSelected(R.id.item, true).setSelected(R.id.img_check, true);
            container.setBackgroundResource(R.drawable.icon_mentor_service_select);
        } else {
            holder.setSelected(R.id.item, false).setSelected(R.id.img_check, false);
            container.setBackgroundResource(R.drawable.icon_mentor_service_unselect);
        }
    }

    public void setListener(OnServiceSelectedListener listener) {
        this.listener = listener;
    }

}
