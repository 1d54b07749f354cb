/*
 * Runs fade and slide-plus-fade property animations on a view, keeping the last animators in
 * static fields shared by every caller. fadeAnimate and translateAndFade each replace the shared
 * animator, addListener attaches to whichever one was created last, and endAnimatorSet reaches
 * only the set from the most recent translateAndFade.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

public class AnimationUtil {
    private static ObjectAnimator animator;
    private static AnimatorSet animatorSet;

    /**
     * No-op listener for callers to subclass, overriding only the callbacks they need.
     */
    public static class EmptyAnimatorListener implements Animator.AnimatorListener{

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    //淡入淡出效果
    public static void fadeAnimate(View target, Interpolator interpolator, int duration, boolean showOrHide){
        if(showOrHide) animator = ObjectAnimator.ofFloat(target, "alpha", 0, 1f);
        else animator = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        if(interpolator != null) animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Call after a fade or slide: the listener joins the latest animator, which is already
     * running, and the call throws if no animator has been created yet.
     */
    public static void addListener(EmptyAnimatorListener listener){
        animator.addListener(listener);
    }

    /**
     * end() jumps the set to its final values; fade-only animations are not part of the set and
     * keep running.
     */
    public static void endAnimatorSet(){
        if(animatorSet != null) animatorSet.end();
    }

    public static final int DIRECTION_FROM_TOP = 0;
    public static final int DIRECTION_TO_TOP = 1;
    public static final int DIRECTION_FROM_BOTTOM = 2;
    public static final int DIRECTION_TO_BOTTOM = 3;

    //位移加淡入淡出效果
    public static void translateAndFade(View target, Interpolator interpolator, int duration, boolean showOrHide, int direction){
        animatorSet = new AnimatorSet();
        // direction should be one of the four constants, each moving 360 pixels, so
        // DIRECTION_FROM_TOP starts 360 above the resting position and slides down to it.
        switch(direction){
            case DIRECTION_FROM_TOP:
                animator = ObjectAnimator.ofFloat(target, "translationY", -360f, 0f); //向下飞出
                break;
            case DIRECTION_TO_TOP:
                animator = ObjectAnimator.ofFloat(target, "translationY", 0f, -360f); //向上消失
                break;
            case DIRECTION_FROM_BOTTOM:
                animator = ObjectAnimator.ofFloat(target, "translationY", 360f, 0f);//向上飞出
                break;
            case DIRECTION_TO_BOTTOM:
                animator = ObjectAnimator.ofFloat(target, "translationY", 0f, 360f);//向下消失
                break;
        }
        if(interpolator != null) animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        ObjectAnimator animator2;
        if(showOrHide) animator2 = ObjectAnimator.ofFloat(target, "alpha", 0, 1f);
        else animator2 = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        if(interpolator != null) animator2.setInterpolator(interpolator);
        animator2.setDuration(duration);
        // The slide and the fade start together and share the same duration and interpolator.
        animatorSet.play(animator).with(animator2);
        animatorSet.start();
    }
}
