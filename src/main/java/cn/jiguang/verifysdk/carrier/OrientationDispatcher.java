/*
 * Tracks the last known screen orientation. When the system reports a configuration change with a
 * different orientation, it stores the new value and notifies each registered listener.
 */
package cn.jiguang.verifysdk.carrier;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import cn.jiguang.verifysdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class OrientationDispatcher implements ComponentCallbacks {

    /**
     * Starts at the constructor's value, and the first change is compared against it.
     */
    private int orientation;
    private List<OrientationListener> listeners = new ArrayList<>();

    public OrientationDispatcher(int orientation) {
        this.orientation = orientation;
    }

    private void notifyOrientationChanged(int orientation) {
        // Null entries are skipped. There is no duplicate check, so a listener added twice is
        // notified twice.
        for (OrientationListener it : listeners) {
            if (it != null) {
                it.onOrientationChanged(orientation);
            }
        }
    }

    public void addListener(OrientationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.debug("CMComponentCallback", "[onConfigurationChanged] new config = " + newConfig);
        // Changes that keep the same orientation, such as a locale change, notify nobody.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            notifyOrientationChanged(orientation);
        }
    }

    @Override
    public void onLowMemory() {

    }


}
