/*
 * Handles a tap on a service-mode row: an unselected row becomes the selected index and the whole
 * list redraws. The listener is told the current index on every tap, including repeat taps on the
 * selected row.
 */
package app.consult.psytip;

import android.view.View;

public class ModeClickListener implements View.OnClickListener {
    public final ModeHolder holder;

    public ModeClickListener(ModeHolder holder) {
        this.holder = holder;
    }

    @Override public void onClick(View v) {
        if (!v.isSelected()) {
            v.setSelected(true);
            int old = holder.modeAdapter.getSelectedIndex();
            holder.modeAdapter.setSelectedIndex(holder.getRealPosition());
            // The full refresh is what clears the previous row's highlight.
            holder.getAdapter().notifyDataSetChanged();
        }
        if (holder.modeAdapter.getListener() != null) {
            holder.modeAdapter.getListener().onSelected(holder.modeAdapter.getSelectedIndex());
        }
    }
}
