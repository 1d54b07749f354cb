/*
 * An ArrayList whose add and addAll calls each end with a trim that drops the oldest entries from
 * the front until the size is back within the limit of 256. The optional listener is told how many
 * entries were dropped, and a new limit takes effect at the next add.
 */
package app.util.collect;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Utility alike {@link ArrayList} that removes old values
 * when it exceeds specified limit.
 */
public class RecycleList<E> extends ArrayList<E> {

    private int limit = 256;

    // Callbacks
    private OnRecycleListener onRecycleListener;

    @Override
    public boolean add(E element) {
        boolean result = super.add(element);
        trimToLimit();
        return result;
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean result = super.addAll(c);
        trimToLimit();
        return result;
    }

    @Override
    public void add(int index, E element) {
        super.add(index, element);
        // Trimming always cuts from the front, so with limit 3 and [a, b, c], add(0, x) gives [x,
        // a, b, c] and then removes x again.
        trimToLimit();
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        boolean result = super.addAll(index, c);
        trimToLimit();
        return result;
    }

    private synchronized void trimToLimit() {
        int difference = size() - limit;

        if (difference > 0) {
            // With limit 256 and size 260, difference is 4, so indexes 0 to 3 go in one range
            // removal and the listener receives 4.
            subList(0, difference).clear();

            if (onRecycleListener != null) {
                onRecycleListener.onRecycle(difference);
            }
        }
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOnRecycleListener(OnRecycleListener onRecycleListener) {
        this.onRecycleListener = onRecycleListener;
    }

    /**
     * Callback when old objects cleared from list.
     */
    public interface OnRecycleListener {

        void onRecycle(int count);
    }
}
