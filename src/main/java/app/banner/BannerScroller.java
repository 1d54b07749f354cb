/*
 * Scroller that applies a quintic ease-out curve and one configurable duration, 1000 ms by
 * default, to every scroll; both startScroll overloads ignore the caller's duration, and the
 * two-argument constructor ignores its interpolator.
 */
package app.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class BannerScroller extends Scroller {

    private static final Interpolator QUINT_OUT_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            // Maps 0 to 0 and 1 to 1; at t = 0.5 it gives (-0.5)^5 + 1 = 0.96875, so most of the
            // motion happens early.
            return t * t * t * t * t + 1.0f;
        }
    };

    private int duration = 1000;

    public BannerScroller(Context context) {
        this(context, null);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public BannerScroller(Context context, Interpolator interpolator) {
        super(context, QUINT_OUT_INTERPOLATOR);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

}
