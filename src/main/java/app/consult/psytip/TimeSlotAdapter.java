/*
 * Shows one day's bookable time slots and toggles them on tap under a per-adapter limit. Each
 * label runs from a slot's start to the next slot's start. The selected state comes from the
 * inherited isChecked lookup by start time, so rebinding restores it. Taps on disabled slots are
 * ignored; every other tap tells the listener whether it was an add.
 */
package app.consult.psytip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.meditation.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.core.util.Pair;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class TimeSlotAdapter extends ItemDelegate<AppointPagerAdapter.Slot> {
    public interface SelectionListener {
        void onSelectionChanged(boolean added);
    }

    private SelectionListener listener;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final int maxSelect;
    /**
     * Counts selections made by tapping in this adapter; used only to enforce the maxSelect limit.
     */
    private int selectedCount = 0;
    /**
     * Used only when maxSelect is 1; holds the adapter position and start time of the current
     * single choice.
     */
    private Pair<Integer, Long> selectedPair = null;

    public TimeSlotAdapter(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dialog_pager_appoint;
    }

    @Override
    public void bind(BaseViewHolder holder, AppointPagerAdapter.Slot data) {
        // For example, slots at 09:00 and 10:00 make the first row read "09:00-10:00". The last
        // row always gets the fixed closing label, whatever its start time.
        if (holder.getRealPosition() != holder.getAdapter().getDataCount() - 1) {
            long nextTime = ((AppointPagerAdapter.Slot) holder.getAdapter().getDataList().get(holder.getRealPosition() + 1)).startTime;
            holder.setText(R.id.item, timeFormat.format(new Date(data.startTime)) + "-" + timeFormat.format(new Date(nextTime)));
        } else {
            holder.setText(R.id.item, "23:00-00:00");
        }
        holder.setEnabled(R.id.item, data.enabled);
        holder.setSelected(R.id.item, isChecked(holder, data.startTime));
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), parent, false)) {
            @Override
            public void onViewCreated(View view) {
                final BaseViewHolder holder = this;
                getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled slots return before the listener is called, so they never count
                        // as a change.
                        if (!getView(R.id.item).isEnabled()) {
                            return;
                        }
                        long curTime = ((AppointPagerAdapter.Slot) getAdapter().getItem(getRealPosition())).startTime;
                        boolean added = !getView(R.id.item).isSelected();
                        if (added) {
                            // A maxSelect of zero or less means there is no limit.
                            if (maxSelect <= 0) {
                                selectedCount++;
                                getView(R.id.item).setSelected(true);
                                select(holder, curTime);
                            } else if (maxSelect == 1) {
                                getView(R.id.item).setSelected(true);
                                select(holder, curTime);
                                if (selectedPair != null) {
                                    deselect(holder, selectedPair.second);
                                    getAdapter().notifyItemChanged(selectedPair.first, new Object());
                                }
                                selectedCount = 1;
                                selectedPair = new Pair<>(getAdapterPosition(), curTime);
                            } else if (selectedCount < maxSelect) {
                                selectedCount++;
                                getView(R.id.item).setSelected(true);
                                select(holder, curTime);
                            }
                        } else {
                            // The count is clamped at zero so extra deselects never drive it
                            // negative.
                            selectedCount--;
                            selectedCount = Math.max(0, selectedCount);
                            getView(R.id.item).setSelected(false);
                            deselect(holder, curTime);
                        }
                        if (listener != null) {
                            listener.onSelectionChanged(added);
                        }
                    }
                });
            }
        };
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
}
