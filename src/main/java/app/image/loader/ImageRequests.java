/*
 * Subclasses Glide's RequestManager only to add two named entry points, one for a url string and
 * one for a drawable resource. Each returns the Drawable RequestBuilder that the matching
 * RequestManager.load overload gives.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's {@link RequestManager}: Glide hands these out (see GeneratedRequestManagerFactory) for
 * the loads started through {@link ImageLoaderFacade}.
 */
public class ImageRequests extends RequestManager {

    public ImageRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // The constructor adds nothing; the lifecycle and request tree are passed through to
        // RequestManager unchanged.
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    public RequestBuilder<Drawable> loadUrl(@Nullable String url) {
        return load(url);
    }

    @NonNull
    public RequestBuilder<Drawable> loadResource(@DrawableRes int resourceId) {
        return load(resourceId);
    }
}
