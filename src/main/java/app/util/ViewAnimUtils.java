/*
 * Plays a short pop-in on a view. Its scale on both axes and its alpha animate together from 0.4
 * to 1 over 350 ms.
 */
package app.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * View动画帮助类
 */
public final class ViewAnimUtils {
    private ViewAnimUtils() {
        throw new IllegalStateException();
    }

    /**
     * 入场动画
     *
     * @param view 作用View
     */
    public static void playEntranceAnimation(View view) {
        ObjectAnimator zoomX = ObjectAnimator.ofFloat(view, "scaleX", 0.4f, 1.0f);
        ObjectAnimator zoomY = ObjectAnimator.ofFloat(view, "scaleY", 0.4f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.4f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(350);
        // OvershootInterpolator lets the animated values pass their end value briefly before
        // settling at 1, which gives a slight bounce.
        animSet.setInterpolator(new OvershootInterpolator());
        animSet.playTogether(zoomX, zoomY, alpha);
        animSet.start();
    }


}
