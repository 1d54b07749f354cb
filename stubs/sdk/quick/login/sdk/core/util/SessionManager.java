/* Stand-in for the China Mobile one-click login SDK's SessionManager: the listener of each running request by trace id, and which ended, timed out or were cancelled. */
package quick.login.sdk.core.util;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import auth.api.TokenListener;

public class SessionManager {
    private static final Map<String, TokenListener> listeners = new ConcurrentHashMap<>();
    private static final Set<String> removed = ConcurrentHashMap.newKeySet();
    private static final Set<String> timedOut = ConcurrentHashMap.newKeySet();
    private static final Set<String> canceled = ConcurrentHashMap.newKeySet();

    public static void putListener(String traceId, TokenListener listener) {
        if (listener != null) listeners.put(traceId, listener);
    }

    public static TokenListener getListener(String traceId) {
        return traceId == null ? null : listeners.get(traceId);
    }

    public static void removeListener(String traceId) {
        if (traceId == null) return;
        listeners.remove(traceId);
        removed.add(traceId);
    }

    public static boolean isRemoved(String traceId) {
        return traceId != null && removed.contains(traceId);
    }

    public static void markTimeout(String traceId) {
        if (traceId != null) timedOut.add(traceId);
    }

    public static boolean isCanceled(String traceId) {
        return traceId != null && canceled.contains(traceId);
    }

    public static boolean isEmpty() {
        return listeners.isEmpty();
    }
}
