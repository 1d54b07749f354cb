/*
 * Tracks whether the app is in the foreground and pushes each change to RxJava subscribers. A
 * single shared instance is registered on the Application as both component and activity-lifecycle
 * callbacks. A trim-memory signal that the UI is hidden marks the app as background. The next
 * activity resume marks it as foreground again. The subject does not replay, so late subscribers
 * should read isForeground for the current value.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** app前后台监听 */

public final class AppForegroundMonitor implements ComponentCallbacks2, Application.ActivityLifecycleCallbacks {

    private static volatile AppForegroundMonitor instance;

    /**
     * The subject only delivers changes that happen after a subscription; nothing is emitted on
     * subscribe.
     */
    private final Subject<Boolean> foregroundSubject = PublishSubject.create();
    /**
     * Starts true, so the state reads as foreground until the first UI_HIDDEN trim arrives.
     */
    private boolean foreground = true;

    private AppForegroundMonitor() {
    }

    public static AppForegroundMonitor getInstance() {
        if (instance == null) {
            synchronized (AppForegroundMonitor.class) {
                if (instance == null) {
                    instance = new AppForegroundMonitor();
                }
            }
        }
        return instance;
    }

    public Observable<Boolean> getForegroundSubject() {
        return foregroundSubject;
    }

    /**
     * Nothing is tracked until this is called; unregister must receive the same Application to
     * detach both callbacks.
     */
    public void register(@NonNull Application application) {
        application.registerComponentCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isForeground() {
        return foreground;
    }

    public void unregister(@NonNull Application application) {
        application.unregisterComponentCallbacks(this);
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onTrimMemory(int level) {
        // UI_HIDDEN is the only trim level that counts as going to the background. It emits false
        // each time it arrives, even if the app is already in the background.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            this.foreground = false;
            foregroundSubject.onNext(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The guard turns repeated resumes, such as moving between activities, into a single true
        // emission after each background period.
        if (!foreground) {
            this.foreground = true;
            foregroundSubject.onNext(true);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
