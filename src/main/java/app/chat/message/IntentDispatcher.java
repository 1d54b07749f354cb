/*
 * Holds three FIFO queues of intents, for activities, services and broadcasts, in a lazily created
 * instance. Callers enqueue intents and later pop and dispatch them one at a time through the
 * application context. All public methods are synchronized on the instance, so enqueueing and
 * dispatching from different threads stay consistent.
 */
package app.chat.message;

import android.content.Intent;

import app.util.AppContextHolder;

import java.util.LinkedList;

public class IntentDispatcher {
    private static volatile IntentDispatcher instance;

    private LinkedList<Intent> activityQueue;
    private LinkedList<Intent> serviceQueue;
    private LinkedList<Intent> broadcastQueue;

    private IntentDispatcher() {
        activityQueue = new LinkedList<>();
        serviceQueue = new LinkedList<>();
        broadcastQueue = new LinkedList<>();
    }

    public static IntentDispatcher getInstance() {
        if (null == instance) {
            synchronized (IntentDispatcher.class) {
                if (null == instance) {
                    instance = new IntentDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Pops the oldest queued activity intent and starts it, returning false only if the queue was
     * empty. FLAG_ACTIVITY_NEW_TASK is added because the intent is started from the application
     * context rather than an activity, which Android requires for that case.
     */
    public synchronized boolean startNextActivity() {
        Intent intent = activityQueue.poll();
        if (null != intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getApplication().startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Sends the oldest queued broadcast, one per call; returns whether one was sent.
     */
    public synchronized boolean sendNextBroadcast() {
        Intent intent = broadcastQueue.poll();
        if (null != intent) {
            AppContextHolder.getApplication().sendBroadcast(intent);
            return true;
        }
        return false;
    }

    /**
     * Starts the oldest queued service intent, if any, and reports whether one was started.
     */
    public synchronized boolean startNextService() {
        Intent intent = serviceQueue.poll();
        if (null != intent) {
            AppContextHolder.getApplication().startService(intent);
            return true;
        }
        return false;
    }

    /**
     * Reports the static UnreadPrefs.initialized flag; the queues themselves are not consulted.
     */
    public synchronized boolean isEnabled() {
        return UnreadPrefs.initialized;
    }

    public synchronized boolean isPaused() {
        return false;
    }

    public synchronized boolean isBusy() {
        return false;
    }

    public synchronized void enqueueActivity(Intent intent) {
        activityQueue.add(intent);
    }

    public synchronized void enqueueBroadcast(Intent intent) {
        broadcastQueue.add(intent);
    }

    public synchronized void enqueueService(Intent intent) {
        serviceQueue.add(intent);
    }
}
