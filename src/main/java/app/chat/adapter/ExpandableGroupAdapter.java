/*
 * Base row delegate for group headers that expand and collapse their children inline in the same
 * adapter list. A tap on a fully bound header flips the group's expanded flag and either removes
 * the children from the rows right below it or inserts them there. It then asks the adapter to
 * redraw only the header with a shared payload. Subclasses draw the header in bind and refresh it
 * in bindGroupRow when that payload arrives.
 */
package app.chat.adapter;

import android.view.View;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableGroupAdapter<GroupBean extends ExpandableGroupAdapter.ExpandableGroup<?>> extends ItemDelegate<GroupBean> {

    // 展开/收起后局部刷新分组行所用的 payload
    private static final Object expandPayload = new Object();

    public static Object getExpandPayload() {
        return expandPayload;
    }

    @Override
    public final void bindWithPayloads(BaseViewHolder holder, GroupBean group, List<Object> payloads) {
        // A full bind (no payloads) installs the tap handler and calls bind. Any payload,
        // including expandPayload, goes to bindGroupRow instead, so the handler is not reinstalled
        // on a partial refresh.
        if (EmptyUtils.isNullOrEmpty(payloads)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View v) {
                    // Ignores the tap when the holder's current position no longer holds this
                    // group object.
                    if (group != holder.getAdapter().getItem(holder.getRealPosition())) return;
                    if (group.isExpanded()) {
                        // 收起：移除分组下方的子项
                        group.setExpanded(false);
                        List list = holder.getAdapter().getItems();
                        // Removal always happens at the index just below the header, so a group at
                        // real position 3 with 2 children removes index 4 twice, taking items 4
                        // and 5. This relies on those rows being exactly the group's children and
                        // on getChildCount being unchanged since the expand.
                        for (int i = holder.getRealPosition() + 1; i < (holder.getRealPosition() + 1 + group.getChildCount()); i++) {
                            list.remove(holder.getRealPosition() + 1);
                        }
                        holder.getAdapter().notifyItemRangeRemoved(holder.getAdapterPosition() + 1, group.getChildCount());
                    } else {
                        // 展开：在分组下方插入子项
                        group.setExpanded(true);
                        List list = new ArrayList();
                        for (int i = 0; i < group.getChildCount(); i++) {
                            list.add(group.getChildAt(i));
                        }
                        holder.getAdapter().addAll(holder.getRealPosition() + 1, list, null);
                    }
                    holder.getAdapter().notifyItemChanged(holder.getAdapterPosition(), getExpandPayload());
                }
            });
            bind(holder, group);
        } else {
            bindGroupRow(holder, group, payloads);
        }
    }

    public abstract void bindGroupRow(BaseViewHolder holder, GroupBean group, List<Object> payloads);

    public static abstract class ExpandableGroup<ChildBean> {
        private boolean isExpanded;

        public final boolean isExpanded() {
            return isExpanded;
        }

        public final void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }

        public abstract int getChildCount();

        public abstract ChildBean getChildAt(int index);
    }

}
