/*
 * Base for play-history rows that support a slide-in selection mode. Every holder it creates is an
 * animated toggle registered with one shared AnimSet, so showing or hiding selection mode scrolls
 * all rows together by swipeWidth to reveal the select button. Selection state lives in the outer
 * FasterAdapter's selected map, keyed by media id: bind reads it, the select button changes it and
 * notifies the SelectionListener. The bulk helpers act only while selection mode is shown.
 */
package app.media.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import app.adapter.ItemEntry;
import app.database.entity.MediaPlayHistory;
import app.ui.anim.AnimSet;
import app.ui.anim.ValueAnimatorToggle;
import app.util.CollectionUtils.Predicate;
import app.density.DensityUtils;
import app.util.TimeUtil;

import java.util.LinkedList;
import java.util.List;

public abstract class PlayHistoryBaseAdapter extends ItemDelegate<MediaPlayHistory> {
    /**
     * Holds every holder created by this delegate; its isShown state gates getSelectedIds,
     * removeSelected, selectAll and clearSelection.
     */
    private final AnimSet selectionManager = AnimSet.createDefault();
    /**
     * Distance a row slides in selection mode: 50dp converted to pixels once, when the adapter is
     * constructed.
     */
    private final int swipeWidth = DensityUtils.dpToPx(50.0F);
    private SelectionListener listener;

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new ValueAnimatorToggle(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), parent, false)) {

            @Override
            public void hideImmediately() {
                itemView.scrollTo(0, 0);
            }

            @Override
            public void setProgress(float progress) {
                // A negative scroll moves the content right. Progress 0 leaves the row in place
                // and 1 shifts it by swipeWidth; e.g. 0.5 with a 150px width scrolls to -75.
                itemView.scrollTo((int) (-progress * swipeWidth), 0);
            }

            @Override
            public void showImmediately() {
                itemView.scrollTo(-swipeWidth, 0);
            }

            @Override
            public void onViewCreated(View itemView) {
                super.onViewCreated(itemView);
                // Registering here lets the shared AnimSet drive this row along with all the
                // others when selection mode toggles.
                selectionManager.add(this);
            }
        };
    }

    public List<Long> getSelectedIds(FasterAdapter<MediaPlayHistory> mAdapter) {
        List<Long> selectedIds = new LinkedList<>();
        // Outside selection mode the result is an empty list, even if the map still holds entries.
        if (!getSelectionManager().isShown()) {
            return selectedIds;
        }
        for (ItemEntry<MediaPlayHistory> entry : mAdapter.getEntries()) {
            long mediaId = entry.getValue().getId();
            // Ids missing from the map default to false, so only rows explicitly marked true are
            // collected, in adapter order.
            if (mAdapter.getSelectedMap().get(mediaId, false).equals(true)) {
                selectedIds.add(mediaId);
            }
        }
        return selectedIds;
    }

    public AnimSet getSelectionManager() {
        return selectionManager;
    }

    public boolean isAllSelected(FasterAdapter<MediaPlayHistory> mAdapter) {
        // Compares counts only: true when the selected map has as many entries as there are data
        // items.
        return mAdapter.getDataCount() == mAdapter.getSelectedMap().size();
    }

    @Override
    public void bind(final BaseViewHolder holder, final MediaPlayHistory item) {
        // Applies the shared selection-mode state to this holder before its fields are bound.
        selectionManager.applyToHolder(holder);
        // The select button's state comes from isChecked for this item's id, and the last line
        // shows the stored duration after a fixed prefix.
        holder.loadImageUrl(R.id.image, item.getImageUrl())
                .setSelected(R.id.btn_select, isChecked(holder, item.getId()))
                .setText(R.id.title, item.getTitle())
                .setText(R.id.sub_title, item.getParentTitle())
                .setText(R.id.author, item.getAuthor())
                .setText(R.id.last_position, "上次播放到" + TimeUtil.formatDuration(item.getDurationMs()));
        holder.setOnClickListener(R.id.btn_select_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own selected flag decides the direction. select or deselect then
                // records the change for this id, and the listener hears about it after either
                // branch.
                if (holder.getView(R.id.btn_select).isSelected()) {
                    holder.setSelected(R.id.btn_select, false);
                    deselect(holder, item.getId());
                } else {
                    holder.setSelected(R.id.btn_select, true);
                    select(holder, item.getId());
                }
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });
    }

    /**
     * selectedIds is changed in place: each id that matches a row is taken out of it and out of
     * the selected map. Afterwards the list holds only ids that matched no row.
     */
    public void removeSelected(final FasterAdapter<MediaPlayHistory> adapter, final List<Long> selectedIds) {
        if (!getSelectionManager().isShown()) {
            return;
        }
        adapter.removeIf(new Predicate<MediaPlayHistory>() {
            @Override
            public boolean test(MediaPlayHistory item) {
                boolean removed = selectedIds.contains(item.getId());
                if(removed){
                    selectedIds.remove(item.getId());
                    adapter.getSelectedMap().remove(item.getId());
                }
                return removed;
            }
        });
    }

    public void selectAll(FasterAdapter<MediaPlayHistory> mAdapter) {
        if (!getSelectionManager().isShown()) {
            return;
        }
        for (int i = 0; i < mAdapter.getEntries().size(); i++) {
            long mediaId = mAdapter.getItem(i).getId();
            // Only rows not yet selected are written and redrawn. The fresh Object passed as a
            // payload makes each notify a partial change rather than a full one.
            if (mAdapter.getSelectedMap().get(mediaId, false).equals(false)) {
                mAdapter.getSelectedMap().put(mediaId, true);
                // Adapter positions are offset by the header count; e.g. item 0 with one header is
                // position 1.
                mAdapter.notifyItemChanged(i + mAdapter.getHeaderCount(), new Object());
            }
        }

    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void clearSelection(FasterAdapter<MediaPlayHistory> mAdapter) {
        if (!getSelectionManager().isShown()) {
            return;
        }
        for (int i = 0; i < mAdapter.getEntries().size(); i++) {
            long mediaId = mAdapter.getItem(i).getId();
            if (mAdapter.getSelectedMap().get(mediaId, false).equals(true)) {
                // Selected ids are deleted from the map rather than set to false, so the map
                // shrinks back as rows are cleared.
                mAdapter.getSelectedMap().delete(mediaId);
                mAdapter.notifyItemChanged(i + mAdapter.getHeaderCount(), new Object());
            }
        }
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }
}
