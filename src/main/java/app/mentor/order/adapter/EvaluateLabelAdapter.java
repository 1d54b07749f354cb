/*
 * Binds evaluation label chips whose selected state is kept by the surrounding adapter, keyed by
 * label id, rather than by the view. A tap flips the view's selection and records it through
 * select or deselect. getSelectedIds later reads that selection back as an int array.
 */
package app.mentor.order.adapter;

import android.util.LongSparseArray;
import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.EvaluateLabelBean;

import app.adapter.BaseViewHolder;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;

public class EvaluateLabelAdapter extends ItemDelegate<EvaluateLabelBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_evaluate_order_label;
    }

    @Override
    public void bind(final BaseViewHolder holder, EvaluateLabelBean item) {
        // 标签使用FasterAdapter的多选功能
        final int id = item.getId();
        // Selection is restored from isChecked on every bind, so a recycled view shows the state
        // of its new label rather than its old one.
        holder.setSelected(R.id.item, isChecked(holder, id)).setText(R.id.item, item.getContent()).setOnClickListener(R.id.item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isSelected()) {
                    view.setSelected(false);
                    deselect(holder, id);
                } else {
                    view.setSelected(true);
                    select(holder, id);
                }
            }
        });
    }

    public int[] getSelectedIds(FasterAdapter<EvaluateLabelBean> adapter) {
        LongSparseArray<Boolean> selectedItems = adapter.getSelectedIds();
        // The array has one slot per selected id, so an empty selection yields an empty array.
        // Each long key is narrowed to int.
        int[] result = new int[selectedItems.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (int) selectedItems.keyAt(i);
        }
        return result;
    }
}
