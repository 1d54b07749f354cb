/*
 * Turns an image url plus a target size into the url to request. create(url, view) reads the
 * view's size and passes it to create(url, width, height), which appends a thumbnail parameter or
 * returns the url untouched.
 */
package app.image.loader;

import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

/**
 * Builds the url to load for an image view: the image host is asked for a copy scaled to the
 * view's size, so a list does not download full-size pictures.
 */
public final class ImageRequestFactory {

    private ImageRequestFactory() {
    }

    public static String create(String url, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not laid out yet has width 0, so the layout params are used instead; a missing
        // params object counts as 0.
        int width = view.getWidth() > 0 ? view.getWidth() : params == null ? 0 : params.width;
        int height = view.getHeight() > 0 ? view.getHeight() : params == null ? 0 : params.height;
        return create(url, width, height);
    }

    /**
     * A size that is not known yet (0, or MATCH_PARENT/WRAP_CONTENT) and a url that already asks
     * for processing leave the url as it is.
     */
    public static String create(String url, int width, int height) {
        // A url not starting with http, such as a local path, is also returned unchanged.
        if (url == null || !url.startsWith("http") || url.contains("?") || width <= 0 || height <= 0) {
            return url;
        }
        // For example, a 300 by 200 view turns url into url?imageMogr2/thumbnail/300x200.
        return String.format(Locale.US, "%s?imageMogr2/thumbnail/%dx%d", url, width, height);
    }
}
