package app.ui.anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import app.adapter.BaseViewHolder;

import androidx.annotation.FloatRange;

/**
 * The type Value animator view holder.
 * Use {@link ValueAnimator} to finish changing view state.
 * You need to implement the change of view state by yourself.
 */
public abstract class ValueAnimatorToggle extends BaseViewHolder
    implements ConfigurableAnimToggle, ValueAnimator.AnimatorUpdateListener {
    private ValueAnimator valueAnimator;

    /**
     * Instantiates a new Value animator view holder.
     * @param itemView the item view
     */
    public ValueAnimatorToggle(View itemView) {
        super(itemView);
    }

    /**
     * Sets progress with value {@link ValueAnimator#getAnimatedValue()}.
     * 0 means hide, 1 means the final result.
     *
     * @param animatedFraction the animated fraction
     */
    public abstract void setProgress(@FloatRange(from = 0f, to = 1f) float animatedFraction);

    /**
     * Show immediately.
     */
    public abstract void showImmediately();

    /**
     * Hide immediately.
     */
    public abstract void hideImmediately();


    @Override
    public void setup(int duration, Interpolator interpolator) {
        // Setup must run before show or hide with animation, or the animator is null. Each call
        // creates a new animator, and the previous one keeps its listener.
        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(this);
    }

    @Override
    public void show(boolean immediately) {
        if (immediately) {
            showImmediately();
        } else {
            // Cancel leaves the value where it stopped. start then runs from 0, so an interrupted
            // hide jumps back to 0 before showing.
            if (valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            valueAnimator.start();
        }
    }

    @Override
    public void hide(boolean immediately) {
        if (immediately) {
            hideImmediately();
        } else {
            if (valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            // reverse plays from the current point back toward 0, giving the hide direction over
            // the same duration.
            valueAnimator.reverse();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator was built with ofFloat, so the boxed value is always a Float between 0 and
        // 1.
        setProgress((Float) animation.getAnimatedValue());
    }
}
