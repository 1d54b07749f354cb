package app.ui.anim;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

/**
 * Manager for configurable animator toggle.
 */
public class AnimSet implements AnimToggle {
    /**
     * Toggles receive the set's duration and interpolator when added, so the list only holds
     * configured entries.
     */
    private final List<ConfigurableAnimToggle> animators;
    private final int duration;
    private final Interpolator interpolator;
    /**
     * Starts false. Show and hide only act when this flag changes, so repeated calls are no-ops.
     */
    private boolean shown;

    private AnimSet(int duration, Interpolator interpolator) {
        this.animators = new LinkedList<>();
        this.shown = false;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    /**
     * Create default anim set.
     * @return the anim set
     */
    public static AnimSet createDefault() {
        return new AnimSet(250, new LinearInterpolator());
    }

    /**
     * Create an anim set.
     * @param duration the duration
     * @param interpolator the interpolator
     * @return the anim set
     */
    public static AnimSet create(int duration, Interpolator interpolator) {
        return new AnimSet(duration, interpolator);
    }

    /**
     * Add a controllable anim toggle to manager.
     * @param animator the animator
     */
    public void add(@NonNull ConfigurableAnimToggle animator) {
        animator.setup(duration, interpolator);
        animators.add(animator);
    }

    /**
     * Apply anim set to {@link RecyclerView.ViewHolder}.
     * @param viewHolder the view holder
     */
    public void applyToHolder(RecyclerView.ViewHolder viewHolder) {
        // Holders that don't implement the interface are ignored. Others are snapped to the
        // current state without animating, so recycled rows match the set.
        if (viewHolder instanceof ConfigurableAnimToggle) {
            if (shown) {
                ((ConfigurableAnimToggle) viewHolder).show(true);
            } else {
                ((ConfigurableAnimToggle) viewHolder).hide(true);
            }
        }
    }

    /**
     * Clear.
     */
    public void clear() {
        // Only drops the references. The shown flag and any running animations are left as they
        // are.
        animators.clear();
    }

    /**
     * Whether items shown.
     * @return true if shown
     */
    public boolean isShown() {
        return shown;
    }

    /**
     * Remove a controllable anim toggle from manager.
     * @param animator the animator
     */
    public void remove(@NonNull ConfigurableAnimToggle animator){
        animators.remove(animator);
    }

    /**
     * Returns early if already shown, so a second show never restarts the animations.
     */
    @Override
    public void show(boolean immediately) {
        if (shown)
            return;

        for (ConfigurableAnimToggle animator : animators) {
            if (animator != null) {
                animator.show(immediately);
            }
        }

        // Set after the loop, so any toggle added during it is not switched.
        shown = true;
    }

    @Override
    public void hide(boolean immediately) {
        // Returns early unless currently shown. A new set therefore ignores hide until show has
        // run once.
        if (!shown)
            return;

        for (ConfigurableAnimToggle animator : animators) {
            if (animator != null) {
                animator.hide(immediately);
            }
        }

        shown = false;
    }
}
