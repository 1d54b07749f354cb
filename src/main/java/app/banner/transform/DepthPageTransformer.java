/*
 * Squeezes pages horizontally during a swipe: the page left of center shrinks toward its right
 * edge and the page right of center toward its left edge, both to width 1 - |position|; pages
 * further away are untouched.
 */
package app.banner.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            return;
        }
        if (position < 0) {
            page.setPivotX(page.getMeasuredWidth());
            page.setPivotY(page.getMeasuredHeight() >> 1);
            page.setScaleX(position + 1f);
            page.setTranslationX(0f);
        } else if (position < 1) {
            page.setPivotX(0);
            page.setPivotY(page.getMeasuredHeight() >> 1);
            page.setScaleX(1 - position);
        }
    }
}
