/*
 * Base fragment for the post screens. It routes onPause and onResume to onPauseSuper and
 * onResumeSuper, stops the shared AudioPlayer whenever the fragment stops, and turns on lazy
 * loading.
 */
package app.dynamic.base;

import android.annotation.SuppressLint;

import app.base.MvpFragment;
import app.base.MvpPresenter;
import app.util.AudioPlayer;

public abstract class DynamicBaseFragment<P extends MvpPresenter> extends MvpFragment<P> {
    @SuppressLint("MissingSuperCall")
    @Override
    public void onPause() {
        // Does not call super.onPause()
        onPauseSuper();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onResume() {
        // Does not call super.onResume()
        onResumeSuper();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs after the framework's onStop, so any post audio playing through the shared player
        // is stopped when this screen leaves view.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public boolean useLazyLoad() {
        // Enables the lazy-load mode of MvpFragment for every subclass.
        return true;
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onEmptyData() {

    }
}
