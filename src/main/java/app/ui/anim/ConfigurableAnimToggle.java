package app.ui.anim;

import android.view.animation.Interpolator;

/**
 * 可配置的显示与隐藏动画
 */
public interface ConfigurableAnimToggle extends AnimToggle {

    /**
     * Sets up.
     * @param duration the duration
     * @param interpolator the interpolator
     */
    void setup(int duration, Interpolator interpolator);
}
