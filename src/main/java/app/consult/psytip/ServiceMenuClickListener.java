/*
 * Moves the service-package selection to the tapped card and redraws only the old and new cards.
 * Tapping the already selected card does nothing, including not calling the listener.
 */
package app.consult.psytip;

import android.view.View;

public class ServiceMenuClickListener implements View.OnClickListener {
    public final ServiceMenuHolder holder;

    public ServiceMenuClickListener(ServiceMenuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!v.isSelected()) {
            int old = holder.menuAdapter.getSelectedIndex();
            holder.menuAdapter.setSelectedIndex(holder.getRealPosition());
            // selectedIndex counts data items, so the header count is added to get adapter
            // positions; for example, with one header, data index 2 is adapter position 3. The
            // non-null payload asks for a partial rebind.
            holder.getAdapter().notifyItemChanged(old + holder.getAdapter().getHeaderCount(), new Object());
            holder.getAdapter().notifyItemChanged(holder.menuAdapter.getSelectedIndex() + holder.getAdapter().getHeaderCount(), new Object());
            if (holder.menuAdapter.getListener() != null) {
                holder.menuAdapter.getListener().onSelected(holder.menuAdapter.getSelectedIndex());
            }
        }
    }
}
