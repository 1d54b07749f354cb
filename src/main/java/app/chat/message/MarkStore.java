/*
 * Records which item ids, and which ordered id pairs, have been marked, in a lazily created
 * instance. Each method is synchronized on that instance.
 */
package app.chat.message;

import android.util.ArrayMap;
import android.util.SparseBooleanArray;

import java.util.Map;

public class MarkStore {
    private static volatile MarkStore instance;

    private SparseBooleanArray markedIds;
    /**
     * Pair keys are "from-to" strings, so (1, 2) and (2, 1) are separate marks.
     */
    private Map<String, Boolean> markedPairs;

    private MarkStore() {
        markedIds = new SparseBooleanArray();
        markedPairs = new ArrayMap<>();
    }

    public static MarkStore getInstance() {
        if (null == instance) {
            synchronized (MarkStore.class) {
                if (null == instance) {
                    instance = new MarkStore();
                }
            }
        }
        return instance;
    }

    public synchronized void mark(int itemId) {
        markedIds.put(itemId, true);
    }

    public synchronized void markPair(int from, int to) {
        markedPairs.put(from + "-" + to, true);
    }

    /**
     * Ids never marked, or unmarked later, read as false.
     */
    public synchronized boolean isMarked(int itemId) {
        return markedIds.get(itemId, false);
    }

    /**
     * A pair with no entry reads as false rather than null.
     */
    public synchronized boolean isPairMarked(int from, int to) {
        Boolean result = markedPairs.get(from + "-" + to);
        return null == result ? false : result;
    }

    /**
     * Removing an id that was never marked has no effect; the same holds for unmarkPair.
     */
    public synchronized void unmark(int itemId) {
        markedIds.delete(itemId);
    }

    public synchronized void unmarkPair(int from, int to) {
        markedPairs.remove(from + "-" + to);
    }
}
