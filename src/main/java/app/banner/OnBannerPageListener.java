/*
 * Receives the selected page and scroll progress as a page index plus fractional offset.
 */
package app.banner;

public interface OnBannerPageListener {

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset);

}
