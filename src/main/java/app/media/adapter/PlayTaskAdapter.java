/*
 * Displays sleep-timer options with a ring that is checked on the option whose taskId equals
 * selectedTaskId. A tap on another row checks its ring at once, reports the option through the
 * ResultCallback and refreshes the previously checked row. updateSelection changes the selection
 * from outside without any callback and refreshes both the old and new rows.
 */
package app.media.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.RingView;

import app.adapter.BaseViewHolder;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import app.adapter.ItemEntry;
import app.media.player.SleepTimerOption;

import java.util.List;

public class PlayTaskAdapter extends ItemDelegate<SleepTimerOption> {

    private ResultCallback<SleepTimerOption> listener;
    /**
     * taskId of the checked option; it is 0 until a tap or updateSelection, so an option whose
     * taskId is 0 starts checked.
     */
    private int selectedTaskId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.item_media_play_task;
    }

    @Override
    public void bind(final BaseViewHolder holder, final SleepTimerOption data) {
        RingView ringView = (RingView) holder.setText(R.id.item, data.taskFormat)
                .setOnClickListener(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedTaskId is always updated; the previously selected row is
                        // refreshed only when its id is found in the data.
                        if (selectedTaskId != data.taskId) {
                            ((RingView) holder.getView(R.id.select_view)).setChecked(true);
                            if (listener != null) {
                                listener.onResult(data);
                            }
                            FasterAdapter<SleepTimerOption> adapter = holder.getAdapter();
                            int previousTaskId = selectedTaskId;
                            selectedTaskId = data.taskId;
                            for (int i = 0; i < adapter.getDataCount(); i++) {
                                if (adapter.getItem(i).taskId == previousTaskId) {
                                    // Data index plus header count gives the adapter position; for
                                    // example, a previous option at data index 2 with one header
                                    // refreshes position 3.
                                    adapter.notifyItemChanged(i + adapter.getHeaderCount());
                                    break;
                                }
                            }
                        }
                    }
                }).getView(R.id.select_view);

        // Set on every bind, so a recycled ring never keeps another option's checked state.
        ringView.setChecked(selectedTaskId == data.taskId);
    }

    public void setListener(ResultCallback<SleepTimerOption> listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when taskId is already selected, and it never calls the listener.
     */
    public void updateSelection(int taskId, FasterAdapter<SleepTimerOption> adapter) {
        if (selectedTaskId != taskId) {
            List<ItemEntry<SleepTimerOption>> items = adapter.getEntries();
            int startPos = 0, endPos = 0;
            // If an id matches several entries the last one wins, and an id with no match leaves
            // its position at 0.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getValue().taskId == selectedTaskId) {
                    startPos = i;
                }
                if (items.get(i).getValue().taskId == taskId) {
                    endPos = i;
                }
            }
            selectedTaskId = taskId;
            adapter.notifyItemChanged(startPos);
            adapter.notifyItemChanged(endPos);
        }
    }

}
