/*
 * Keeps the page left of center at full size and opacity, while the page right of center stays in
 * place under it, fading and shrinking toward 0.75.
 */
package app.banner.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            return;
        }
        if (position < 0) {
            page.setAlpha(1);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position < 1) {
            page.setAlpha(1 - position);
            // Cancels the pager's sideways offset so the page does not slide with the swipe.
            page.setTranslationX(page.getMeasuredWidth() * -position);
            // At position 0.5: scale = 0.75 + 0.5 × 0.25 = 0.875, with alpha 0.5.
            float scale = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
