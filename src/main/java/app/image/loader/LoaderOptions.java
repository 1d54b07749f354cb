/*
 * Extends Glide's RequestOptions so that every chained call returns LoaderOptions instead of the
 * base type. The static ...Of methods each start from a new instance and apply one setting. The
 * ...Options methods build a shared preset on first use, make it auto-clone and keep it in a
 * static field. Each override only calls the superclass and casts the result, so the behavior is
 * Glide's own. The cast holds because the superclass returns either this object or a clone of it,
 * and clone keeps the runtime class.
 */
package app.image.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Subclass of {@link RequestOptions} with static factory methods
 * and overrides returning this type.
 *
 * @see RequestOptions
 */
@SuppressWarnings({"unused", "rawtypes", "deprecation"})
public final class LoaderOptions extends RequestOptions implements Cloneable {

    // Each preset stays null until its method first runs; after that, every call returns the same
    // object rather than a fresh one.
    private static LoaderOptions noTransformCache;
    private static LoaderOptions dontTransformCache;
    private static LoaderOptions dontAnimateCache;
    private static LoaderOptions centerCropCache;
    private static LoaderOptions fitCenterCache;
    private static LoaderOptions circleCropCache;


    @NonNull
    @CheckResult
    public static LoaderOptions sizeMultiplierOf(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // With a multiplier of 0.5, a 600x400 target is loaded at 300x200; the range annotation is
        // only a lint hint, and nothing in this class checks it.
        return new LoaderOptions().sizeMultiplier(sizeMultiplier);
    }

    /**
     * @see #skipMemoryCache(boolean)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        // true keeps results of requests using these options out of Glide's memory cache; the disk
        // cache is governed separately, by diskCacheStrategyOf.
        return new LoaderOptions().skipMemoryCache(skipMemoryCache);
    }

    /**
     * @see #decode(Class)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions decodeTypeOf(@NonNull Class<?> resourceClass) {
        // Restricts decoding to the given resource class, for example Bitmap.class.
        return new LoaderOptions().decode(resourceClass);
    }

    /**
     * @see #timeout(int)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions timeoutOf(@IntRange(from = 0) int value) {
        // value is handed to Glide unchanged; the annotation asks for 0 or more, but nothing here
        // rejects a negative number.
        return new LoaderOptions().timeout(value);
    }

    /**
     * @see #diskCacheStrategy(DiskCacheStrategy)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
        // For example, DiskCacheStrategy.NONE turns off disk caching for requests built from these
        // options, while ALL keeps both the source data and the transformed results.
        return new LoaderOptions().diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * @see #downsample(DownsampleStrategy)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions downsampleOf(@NonNull DownsampleStrategy downsampleStrategy) {
        // Chooses how Glide scales the decoded image down toward the target size before any
        // transformation runs.
        return new LoaderOptions().downsample(downsampleStrategy);
    }

    /**
     * @see #encodeFormat(Bitmap.CompressFormat)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        return new LoaderOptions().encodeFormat(format);
    }

    /**
     * @see #encodeQuality(int)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions encodeQualityOf(@IntRange(from = 0, to = 100) int quality) {
        // Quality from 0 to 100 applies to bitmaps Glide encodes, alongside the format set by
        // encodeFormatOf.
        return new LoaderOptions().encodeQuality(quality);
    }

    /**
     * @see #placeholder(int)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions placeholderOf(@DrawableRes int placeholderResId) {
        // Both placeholder factories show their image while the load runs; this one takes a
        // resource id, and placeholderDrawableOf takes a drawable instance, which may be null.
        return new LoaderOptions().placeholder(placeholderResId);
    }

    /**
     * @see #placeholder(Drawable)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions placeholderDrawableOf(@Nullable Drawable placeholderDrawable) {
        return new LoaderOptions().placeholder(placeholderDrawable);
    }

    //region Default transformations

    @NonNull
    @CheckResult
    public static LoaderOptions noTransformOptions() {
        if (noTransformCache == null) {
            // autoClone() is applied before caching so the shared preset is locked against changes;
            // changing it later means working on a clone.
            noTransformCache = new LoaderOptions().dontTransform().autoClone();
        }

        return noTransformCache;
    }

    @NonNull
    @CheckResult
    public static LoaderOptions circleCropOptions() {
        if (circleCropCache == null) {
            // Built once like the other presets; circleCrop goes through the override below, so
            // the stored value is already a LoaderOptions.
            circleCropCache = new LoaderOptions().circleCrop().autoClone();
        }

        return circleCropCache;
    }


    @NonNull
    @CheckResult
    public static LoaderOptions centerCropOptions() {
        if (centerCropCache == null) {
            // Center-crop preset, built once and shared.
            centerCropCache = new LoaderOptions().centerCrop().autoClone();
        }

        return centerCropCache;
    }

    @NonNull
    @CheckResult
    public static LoaderOptions fitCenterOptions() {
        if (fitCenterCache == null) {
            // Fit-center preset, built once and shared.
            fitCenterCache = new LoaderOptions().fitCenter().autoClone();
        }

        return fitCenterCache;
    }

    @NonNull
    @CheckResult
    public static LoaderOptions dontTransformOptions() {
        if (dontTransformCache == null) {
            // Preset with dontTransform() applied, built once and shared.
            dontTransformCache = new LoaderOptions().dontTransform().autoClone();
        }

        return dontTransformCache;
    }

    //endregion


    /**
     * @see #format(DecodeFormat)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions decodeFormatOf(@NonNull DecodeFormat decodeFormat) {
        // Chooses the bitmap config Glide prefers when decoding; for example,
        // DecodeFormat.PREFER_RGB_565 uses two bytes per pixel instead of ARGB_8888's four.
        return new LoaderOptions().format(decodeFormat);
    }

    /**
     * @see #frame(long)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions frameTimeOf(@IntRange(from = 0) long frameTimeMicros) {
        // The time is in microseconds, so 2,000,000 asks for the video frame at two seconds.
        return new LoaderOptions().frame(frameTimeMicros);
    }

    @NonNull
    @CheckResult
    public static <T> LoaderOptions optionOf(@NonNull Option<T> option, @NonNull T value) {
        // Sets any Glide Option to value, which covers settings that have no dedicated factory
        // here.
        return new LoaderOptions().set(option, value);
    }

    /**
     * @see #override(int)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions overrideSizeOf(@IntRange(from = 0) int size) {
        // One size sets both dimensions, so overrideSizeOf(100) matches overrideDimensionsOf(100,
        // 100).
        return new LoaderOptions().override(size);
    }

    /**
     * @see #override(int, int)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions overrideDimensionsOf(@IntRange(from = 0) int width,
                                                     @IntRange(from = 0) int height) {
        return new LoaderOptions().override(width, height);
    }

    /**
     * @see #error(int)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions errorResourceOf(@DrawableRes int errorResId) {
        return new LoaderOptions().error(errorResId);
    }

    /**
     * @see #error(Drawable)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions errorDrawableOf(@Nullable Drawable errorDrawable) {
        // The error drawable replaces the image only after the load fails, while a placeholder
        // covers the time before that.
        return new LoaderOptions().error(errorDrawable);
    }

    /**
     * @see #transform(Transformation)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions transformOf(@NonNull Transformation<Bitmap> transform) {
        // Applies one bitmap transformation, such as a crop, to the loaded image; the varargs
        // transform combines several in the given order.
        return new LoaderOptions().transform(transform);
    }

    /**
     * @see #priority(Priority)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions priorityOf(@NonNull Priority priority) {
        // A priority such as HIGH, which GlideImageLoader uses, orders this request against others
        // still waiting to load.
        return new LoaderOptions().priority(priority);
    }

    /**
     * @see #dontAnimate()
     */
    @NonNull
    @CheckResult
    public static LoaderOptions dontAnimateOptions() {
        if (dontAnimateCache == null) {
            // Uses the same lazy preset pattern with Glide's dontAnimate setting; later changes to
            // the result go to a copy.
            dontAnimateCache = new LoaderOptions().dontAnimate().autoClone();
        }

        return dontAnimateCache;
    }

    /**
     * @see #signature(Key)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions signatureOf(@NonNull Key signature) {
        // The signature becomes part of the cache key, so changing it, for example with a file's
        // modified time, forces a reload instead of a cache hit.
        return new LoaderOptions().signature(signature);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions circleCrop() {
        return (LoaderOptions) super.circleCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (LoaderOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    public LoaderOptions clone() {
        // super.clone() copies through Object.clone, so the copy keeps the LoaderOptions class;
        // this cast succeeds, and so do the casts in the overrides after an autoClone.
        return (LoaderOptions) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions skipMemoryCache(boolean skipMemoryCache) {
        return (LoaderOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions decode(@NonNull Class<?> resourceClass) {
        return (LoaderOptions) super.decode(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions theme(@Nullable Resources.Theme theme) {
        return (LoaderOptions) super.theme(theme);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions disallowHardwareConfig() {
        // Keeps Glide from decoding into hardware bitmaps, for callers that need to read or draw
        // on the result's pixels.
        return (LoaderOptions) super.disallowHardwareConfig();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions timeout(@IntRange(from = 0) int value) {
        return (LoaderOptions) super.timeout(value);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (LoaderOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (LoaderOptions) super.transform(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions dontAnimate() {
        return (LoaderOptions) super.dontAnimate();
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> LoaderOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Applies transformation only to resources of resourceClass, so a Bitmap and a GIF can
        // each get a different transformation.
        return (LoaderOptions) super.transform(resourceClass, transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions dontTransform() {
        // Removes every transformation, including one the target view's scale type would add, so
        // the image is shown as decoded.
        return (LoaderOptions) super.dontTransform();
    }

    // This method is final because Java accepts @SafeVarargs only on methods that cannot be
    // overridden.
    @SafeVarargs
    @NonNull
    @Override
    @CheckResult
    final public LoaderOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        return (LoaderOptions) super.transform(transformations);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (LoaderOptions) super.downsample(downsampleStrategy);
    }

    @NonNull
    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    final public LoaderOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Deprecated alias of the multi-transform call; transform(Transformation...) is the one to use.
        return (LoaderOptions) super.transforms(transformations);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions useAnimationPool(boolean isTransformationRequired) {
        // true asks Glide to decode on its executor reserved for animated resources instead of the
        // usual source pool.
        return (LoaderOptions) super.useAnimationPool(isTransformationRequired);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (LoaderOptions) super.encodeFormat(format);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions useUnlimitedSourceGeneratorsPool(boolean isTransformationAllowed) {
        // true lets the load run on Glide's unbounded source executor rather than the size-limited
        // one.
        return (LoaderOptions) super.useUnlimitedSourceGeneratorsPool(isTransformationAllowed);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (LoaderOptions) super.encodeQuality(quality);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions error(@DrawableRes int placeholderResId) {
        return (LoaderOptions) super.error(placeholderResId);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions error(@Nullable Drawable placeholderDrawable) {
        // This is the drawable variant of error; fallback below differs, covering a null model
        // rather than a failed load.
        return (LoaderOptions) super.error(placeholderDrawable);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions fallback(@DrawableRes int fallbackResId) {
        return (LoaderOptions) super.fallback(fallbackResId);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions fallback(@Nullable Drawable fallbackDrawable) {
        // Shown when the model passed to load is null, in place of the error drawable that would
        // otherwise apply.
        return (LoaderOptions) super.fallback(fallbackDrawable);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions fitCenter() {
        return (LoaderOptions) super.fitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions format(@NonNull DecodeFormat decodeFormat) {
        return (LoaderOptions) super.format(decodeFormat);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        return (LoaderOptions) super.frame(frameTimeMicros);
    }

    // lock has no @CheckResult because it changes and returns this same object, so ignoring the
    // return value still leaves the options locked.
    @NonNull
    @Override
    public LoaderOptions lock() {
        return (LoaderOptions) super.lock();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions onlyRetrieveFromCache(boolean isMemoryCacheable) {
        // true makes the request fail instead of fetching when the image is not already cached.
        return (LoaderOptions) super.onlyRetrieveFromCache(isMemoryCacheable);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions optionalCenterCrop() {
        // The optional variants skip resource types that have no matching transformation instead
        // of failing, unlike centerCrop, fitCenter and circleCrop.
        return (LoaderOptions) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions optionalCenterInside() {
        return (LoaderOptions) super.optionalCenterInside();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions optionalCircleCrop() {
        return (LoaderOptions) super.optionalCircleCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions optionalFitCenter() {
        return (LoaderOptions) super.optionalFitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (LoaderOptions) super.optionalTransform(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> LoaderOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (LoaderOptions) super.optionalTransform(resourceClass, transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions override(int size) {
        return (LoaderOptions) super.override(size);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions override(int width, int height) {
        // Loads at width x height pixels instead of the target view's size;
        // overrideDimensionsOf(300, 200) applies this to a new instance.
        return (LoaderOptions) super.override(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions placeholder(@DrawableRes int resId) {
        return (LoaderOptions) super.placeholder(resId);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions placeholder(@Nullable Drawable drawable) {
        return (LoaderOptions) super.placeholder(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions apply(@NonNull BaseRequestOptions<?> baseRequestOptions) {
        // Merges the settings from baseRequestOptions into this object, with their explicit values
        // winning; the result is this object or, when auto-cloning, a copy.
        return (LoaderOptions) super.apply(baseRequestOptions);
    }

    @NonNull
    @Override
    public LoaderOptions autoClone() {
        return (LoaderOptions) super.autoClone();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions priority(@NonNull Priority priority) {
        return (LoaderOptions) super.priority(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions centerCrop() {
        // Scales the image to fill the target and crops the overflow, the opposite of centerInside
        // below.
        return (LoaderOptions) super.centerCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> LoaderOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // Stores value under option; optionOf wraps this call on a new instance.
        return (LoaderOptions) super.set(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions centerInside() {
        // Scales the image down to fit inside the target without cropping it or scaling it up.
        return (LoaderOptions) super.centerInside();
    }


    @NonNull
    @Override
    @CheckResult
    public LoaderOptions signature(@NonNull Key signature) {
        // Together with the model, this key identifies cached results, so two option sets with
        // different signatures never share a cache entry.
        return (LoaderOptions) super.signature(signature);
    }
}
