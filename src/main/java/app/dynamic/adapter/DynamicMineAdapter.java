/*
 * Variant of DynamicListAdapter for the user's own posts. It always uses the own-post layout and,
 * after the parent binds a row, wires the delete button to a MineListener. The same MineListener
 * object also receives the parent's item, avatar and warm callbacks.
 */
package app.dynamic.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;

import app.adapter.BaseViewHolder;

import java.util.List;

public class DynamicMineAdapter extends DynamicListAdapter {
    private MineListener mineListener;

    /**
     * Fixed to the own-post layout, whatever the parent's mine flag holds.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_dynamic_mine;
    }

    @Override
    public void bindWithPayloads(BaseViewHolder holder, DynamicItemBean bean, List<Object> payloads) {
        super.bindWithPayloads(holder, bean, payloads);

        // Set after the parent's work on every bind through this method, including payload-only
        // updates, so the listener always captures the bean just bound.
        holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mineListener != null) {
                    mineListener.onDeleteClick(bean);
                }
            }
        });
    }

    public void setMineListener(MineListener listener) {
        // Registered with the parent as its Listener too, so a single object gets all row
        // callbacks plus onDeleteClick.
        super.setListener(listener);
        this.mineListener = listener;
    }

    public interface MineListener extends Listener {
        void onDeleteClick(DynamicItemBean bean);
    }


}
