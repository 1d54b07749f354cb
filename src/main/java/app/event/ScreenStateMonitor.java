/*
 * Reports screen on, screen off and user-present changes to one listener. start stores the
 * listener, registers a broadcast receiver for the three actions, and immediately reports the
 * current screen state, so the listener does not wait for the next change. stop unregisters the
 * receiver; the receiver calls the listener the monitor holds at that moment.
 */
package app.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenStateMonitor {

    private Context context;
    private ScreenStateReceiver receiver;
    private ScreenStateListener listener;

    public ScreenStateMonitor(Context context) {
        this.context = context;
        this.receiver = new ScreenStateReceiver();
    }

    /**
     * Asks PowerManager whether the screen is on now. It never reports user-present, which is only
     * available from broadcasts.
     */
    private void dispatchScreenState() {
        PowerManager powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        if (powerManager.isScreenOn()) {
            if (null != listener) {
                listener.onScreenOn();
            }
        } else {
            if (null != listener) {
                listener.onScreenOff();
            }
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        this.context.registerReceiver(receiver, filter);
    }

    public void start(ScreenStateListener listener) {
        this.listener = listener;
        this.registerReceiver();
        this.dispatchScreenState();
    }

    /**
     * Must follow a start call; unregisterReceiver throws IllegalArgumentException for a receiver
     * that is not registered.
     */
    public void stop() {
        this.context.unregisterReceiver(receiver);
    }

    public interface ScreenStateListener {
        public void onScreenOn();

        public void onScreenOff();

        public void onUserPresent();
    }

    public class ScreenStateReceiver extends BroadcastReceiver {

        private String lastAction = null;

        private ScreenStateReceiver() {
        }

        /**
         * Calls the listener without a null check, which relies on start having set it before
         * registering.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
                listener.onUserPresent();
            }
        }
    }
}
