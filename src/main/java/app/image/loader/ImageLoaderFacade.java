package app.image.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Proxy over {@link Glide} disallowed instantiation.
 *
 * @see Glide
 */
@SuppressWarnings("unused")
public final class ImageLoaderFacade {

    /**
     * Has only static methods; instances are never needed.
     */
    private ImageLoaderFacade() {
        // Do nothing
    }

    /**
     * Returns the {@link Glide} instance for the given context.
     *
     * @param context Context implementation.
     */
    @NonNull
    public static Glide withApplication(@NonNull Context context) {
        // Returns the Glide singleton for the given context.
        return Glide.get(context);
    }

    /**
     * Returns {@link File} represented cache directory.
     *
     * @param context Context implementation.
     */
    @Nullable
    public static File getCacheDirectory(@NonNull Context context) {
        // Null when there is no cache directory to return.
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Returns {@link File} represented cache directory
     * relative to specified subDirectory.
     *
     * @param context Context implementation.
     */
    @Nullable
    public static File getNamedCacheDirectory(@NonNull Context context,
                                              @NonNull String subDirectory) {
        // The same as getCacheDirectory, but resolved to the given subdirectory; it can also be
        // null.
        return Glide.getPhotoCacheDir(context, subDirectory);
    }

    /**
     * Initializes {@link Glide} with the given builder.
     *
     * @param context Context implementation.
     * @param builder {@link GlideBuilder} to initialize with.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initialize(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Meant for tests; it sets up the singleton from the given builder.
        Glide.init(context, builder);
    }

    /**
     * Initializes {@link Glide} with the given instance.
     *
     * @param glide Instance to use.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDownLegacy(Glide glide) {
        // Swaps in a ready-made Glide instance; kept only for older tests.
        Glide.init(glide);
    }

    /**
     * Tears down the {@link Glide} instance.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Resets the singleton so a test can start from a fresh state.
        Glide.tearDown();
    }

    /**
     * Begin a load for the given {@link Activity}.
     *
     * @param activity to load images for.
     */
    @NonNull
    public static ImageRequests withActivity(@NonNull Activity activity) {
        // The cast assumes Glide returns ImageRequests instances; any other request manager would
        // throw ClassCastException here.
        return (ImageRequests) Glide.with(activity);
    }

    /**
     * Begin a load for the given {@link Fragment}.
     *
     * @param fragment to load images for.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @NonNull
    public static ImageRequests withFragment(@NonNull Fragment fragment) {
        // Uses the platform Fragment, which is deprecated; prefer withSupportFragment.
        return (ImageRequests) Glide.with(fragment);
    }

    /**
     * Begin a load for the given {@link Context}.
     *
     * @param context Any context.
     */
    @NonNull
    public static ImageRequests withContext(@NonNull Context context) {
        // Both GlideImageLoader methods go through this entry point.
        return (ImageRequests) Glide.with(context);
    }

    /**
     * Begin a load for the given {@link View}.
     *
     * @param view A view to load images for.
     */
    @NonNull
    public static ImageRequests withView(@NonNull View view) {
        // Load requests follow the lifecycle of the view's host.
        return (ImageRequests) Glide.with(view);
    }

    /**
     * Begin a load for the given support fragment.
     *
     * @param fragment to load images for.
     */
    @NonNull
    public static ImageRequests withSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
        // Takes the androidx Fragment, as opposed to the platform one.
        return (ImageRequests) Glide.with(fragment);
    }

    /**
     * Begin a load for the given {@link FragmentActivity}.
     *
     * @param activity to load images for.
     */
    @NonNull
    public static ImageRequests withFragmentActivity(@NonNull FragmentActivity activity) {
        // Same cast assumption as the other entry points.
        return (ImageRequests) Glide.with(activity);
    }

}
