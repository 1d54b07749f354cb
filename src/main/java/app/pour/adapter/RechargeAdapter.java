/*
 * Binds the recharge amount grid and keeps a single amount selected. bind compares each row's
 * adapter position with selectedPosition, which starts at 0, so the first amount is selected
 * before any tap. A custom holder attaches a click listener that moves selectedPosition, rebinds
 * the old and new rows, and reports the current selection to the listener.
 */
package app.pour.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.RechargeBalanceBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.SpanBuilder;
import app.util.SpanBuilder.SpannableBuilder;

public class RechargeAdapter extends ItemDelegate<RechargeBalanceBean> {

    private int selectedPosition = 0;

    private OnItemSelectListener listener;

    public RechargeAdapter() {
    }


    @Override
    public void bind(BaseViewHolder holder, RechargeBalanceBean rechargeBalanceBean) {
        bindItem(holder, holder.getAdapterPosition() == selectedPosition, rechargeBalanceBean);
    }

    /**
     * Selected rows apply white to the price and to the unit suffix. Unselected rows append the
     * suffix with no color call.
     */
    private void bindItem(BaseViewHolder holder, boolean selected, RechargeBalanceBean rechargeBalanceBean) {
        SpannableBuilder priceBuilder = SpanBuilder.getBuilder(Integer.toString(rechargeBalanceBean.getPrice()));
        if(selected){
            priceBuilder.setForegroundColor(R.color.white).append("元").setForegroundColor(R.color.white);
        }else{
            priceBuilder.append("元");
        }
        holder.setSelected(R.id.item,selected)
            .setText(R.id.item, priceBuilder.create());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_account_recharge;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        // Overridden so that each row gets a RechargeHolder tied to this adapter, which the click
        // listener needs in order to read and change selectedPosition and to reach the listener.
        return new RechargeHolder(this,LayoutInflater.from(parent.getContext()).inflate(getLayoutId(),parent,false));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    public static class RechargeHolder extends BaseViewHolder{

        final RechargeAdapter owner;

        public RechargeHolder(RechargeAdapter owner, View view) {
            super(view);
            this.owner = owner;
        }

        @Override
        public void onViewCreated(View view) {
            setOnClickListener(R.id.item, new SelectClickListener(this));
        }

        public static class SelectClickListener implements View.OnClickListener {

            final RechargeHolder holder;

            public SelectClickListener(RechargeHolder holder) {
                this.holder = holder;
            }

            @Override
            public void onClick(View v) {
                // move the selection and refresh both the old and the new item
                if(!v.isSelected()){
                    int originSelected = holder.owner.getSelectedPosition();
                    // The position is read at click time, so a recycled holder moves the selection
                    // to the row it currently shows. Example: with the selection at 0, a tap on
                    // row 2 rebinds rows 0 and 2, and the listener gets 2.
                    holder.owner.selectedPosition = holder.getAdapterPosition();
                    holder.getAdapter().notifyItemChanged(originSelected,new Object());
                    holder.getAdapter().notifyItemChanged(holder.owner.getSelectedPosition(),new Object());
                }
                // Runs even when the tapped row was already selected, and then reports the
                // unchanged position.
                if(holder.owner.listener != null){
                    holder.owner.listener.onItemSelected(holder.owner.getSelectedPosition());
                }
            }
        }
    }


    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener{
        void onItemSelected(int pos);
    }
}
