package app.image.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b.b.CheckResult;
import b.b.DrawableRes;
import b.b.FloatRange;
import b.b.IntRange;
import b.b.NonNull;
import b.b.Nullable;

import f.d.a.Priority;
import f.d.a.v.Option;
import f.d.a.v.Transformation;
import f.d.a.v.DecodeFormat;
import f.d.a.v.Key;
import f.d.a.v.o.DiskCacheStrategy;
import f.d.a.v.q.c.DownsampleStrategy;
import f.d.a.z.BaseRequestOptions;
import f.d.a.z.RequestOptions;

/**
 * Subclass of {@link RequestOptions} with static factory methods
 * and overrides returning this type.
 *
 * @see RequestOptions
 */
@SuppressWarnings({"unused", "rawtypes", "deprecation"})
public final class LoaderOptions extends RequestOptions implements Cloneable {

    // These shared presets are built lazily without locking, so two threads may each build one;
    // only one ends up kept.
    private static LoaderOptions noTransformCache;
    private static LoaderOptions dontTransformCache;
    private static LoaderOptions dontAnimateCache;
    private static LoaderOptions centerCropCache;
    private static LoaderOptions fitCenterCache;
    private static LoaderOptions circleCropCache;


    @NonNull
    @CheckResult
    public static LoaderOptions sizeMultiplierOf(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Each factory returns a new, mutable instance, unlike the cached presets below.
        return new LoaderOptions().G0(sizeMultiplier);
    }

    /**
     * @see #H0(boolean)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new LoaderOptions().H0(skipMemoryCache);
    }

    /**
     * @see #p(Class)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions decodeTypeOf(@NonNull Class<?> resourceClass) {
        return new LoaderOptions().p(resourceClass);
    }

    /**
     * @see #J0(int)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions timeoutOf(@IntRange(from = 0) int value) {
        return new LoaderOptions().J0(value);
    }

    /**
     * @see #s(DiskCacheStrategy)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return new LoaderOptions().s(diskCacheStrategy);
    }

    /**
     * @see #v(DownsampleStrategy)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions downsampleOf(@NonNull DownsampleStrategy downsampleStrategy) {
        return new LoaderOptions().v(downsampleStrategy);
    }

    /**
     * @see #w(Bitmap.CompressFormat)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        return new LoaderOptions().w(format);
    }

    /**
     * @see #x(int)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions encodeQualityOf(@IntRange(from = 0, to = 100) int quality) {
        return new LoaderOptions().x(quality);
    }

    /**
     * @see #y(int)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions placeholderOf(@DrawableRes int placeholderResId) {
        return new LoaderOptions().y(placeholderResId);
    }

    /**
     * @see #z(Drawable)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions placeholderDrawableOf(@Nullable Drawable placeholderDrawable) {
        return new LoaderOptions().z(placeholderDrawable);
    }

    //region Default transformations

    @NonNull
    @CheckResult
    public static LoaderOptions noTransformOptions() {
        if (noTransformCache == null) {
            // i() is applied before caching so the shared preset is locked against changes;
            // changing it later means working on a clone.
            noTransformCache = new LoaderOptions().n().i();
        }

        return noTransformCache;
    }

    @NonNull
    @CheckResult
    public static LoaderOptions circleCropOptions() {
        if (circleCropCache == null) {
            // Circle-crop preset, built once and shared by all callers.
            circleCropCache = new LoaderOptions().m().i();
        }

        return circleCropCache;
    }


    @NonNull
    @CheckResult
    public static LoaderOptions centerCropOptions() {
        if (centerCropCache == null) {
            // Center-crop preset; GlideImageLoader applies the same C() to fresh options.
            centerCropCache = new LoaderOptions().C().i();
        }

        return centerCropCache;
    }

    @NonNull
    @CheckResult
    public static LoaderOptions fitCenterOptions() {
        if (fitCenterCache == null) {
            // Fit-center preset; d and e apply the same j() to their own options.
            fitCenterCache = new LoaderOptions().j().i();
        }

        return fitCenterCache;
    }

    @NonNull
    @CheckResult
    public static LoaderOptions dontTransformOptions() {
        if (dontTransformCache == null) {
            // Preset with u() applied, built once and shared.
            dontTransformCache = new LoaderOptions().u().i();
        }

        return dontTransformCache;
    }

    //endregion


    /**
     * @see #D(DecodeFormat)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions decodeFormatOf(@NonNull DecodeFormat decodeFormat) {
        return new LoaderOptions().D(decodeFormat);
    }

    /**
     * @see #E(long)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions frameTimeOf(@IntRange(from = 0) long frameTimeMicros) {
        return new LoaderOptions().E(frameTimeMicros);
    }

    @NonNull
    @CheckResult
    public static <T> LoaderOptions optionOf(@NonNull Option<T> option, @NonNull T value) {
        // The value type must match the option's type parameter.
        return new LoaderOptions().E0(option, value);
    }

    /**
     * @see #v0(int)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions overrideSizeOf(@IntRange(from = 0) int size) {
        // One size used for both width and height.
        return new LoaderOptions().v0(size);
    }

    /**
     * @see #w0(int, int)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions overrideDimensionsOf(@IntRange(from = 0) int width,
                                                     @IntRange(from = 0) int height) {
        return new LoaderOptions().w0(width, height);
    }

    /**
     * @see #x0(int)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions errorResourceOf(@DrawableRes int errorResId) {
        return new LoaderOptions().x0(errorResId);
    }

    /**
     * @see #y0(Drawable)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions errorDrawableOf(@Nullable Drawable errorDrawable) {
        return new LoaderOptions().y0(errorDrawable);
    }

    /**
     * @see #K0(Transformation)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions transformOf(@NonNull Transformation<Bitmap> transform) {
        return new LoaderOptions().K0(transform);
    }

    /**
     * @see #z0(Priority)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions priorityOf(@NonNull Priority priority) {
        return new LoaderOptions().z0(priority);
    }

    /**
     * @see #t()
     */
    @NonNull
    @CheckResult
    public static LoaderOptions dontAnimateOptions() {
        if (dontAnimateCache == null) {
            // Like the other presets, it is locked before being shared.
            dontAnimateCache = new LoaderOptions().t().i();
        }

        return dontAnimateCache;
    }

    /**
     * @see #F0(Key)
     */
    @NonNull
    @CheckResult
    public static LoaderOptions signatureOf(@NonNull Key signature) {
        return new LoaderOptions().F0(signature);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions n() {
        // Every override below just narrows the return type so chained calls keep LoaderOptions;
        // the cast holds because the parent returns this object or a copy of it.
        return (LoaderOptions) super.n();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions G0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (LoaderOptions) super.G0(sizeMultiplier);
    }

    @Override
    @CheckResult
    public LoaderOptions clone() {
        // Calling clone on a locked shared preset gives an editable copy.
        return (LoaderOptions) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions H0(boolean skipMemoryCache) {
        return (LoaderOptions) super.H0(skipMemoryCache);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions p(@NonNull Class<?> resourceClass) {
        return (LoaderOptions) super.p(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions I0(@Nullable Resources.Theme theme) {
        return (LoaderOptions) super.I0(theme);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions r() {
        return (LoaderOptions) super.r();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions J0(@IntRange(from = 0) int value) {
        return (LoaderOptions) super.J0(value);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions s(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (LoaderOptions) super.s(diskCacheStrategy);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions K0(@NonNull Transformation<Bitmap> transformation) {
        return (LoaderOptions) super.K0(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions t() {
        return (LoaderOptions) super.t();
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> LoaderOptions N0(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (LoaderOptions) super.N0(resourceClass, transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions u() {
        return (LoaderOptions) super.u();
    }

    @SafeVarargs
    @NonNull
    @Override
    @CheckResult
    final public LoaderOptions P0(@NonNull Transformation<Bitmap>... transformations) {
        // Declared final because @SafeVarargs requires a method that can't be overridden.
        return (LoaderOptions) super.P0(transformations);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions v(@NonNull DownsampleStrategy downsampleStrategy) {
        return (LoaderOptions) super.v(downsampleStrategy);
    }

    @NonNull
    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    final public LoaderOptions Q0(@NonNull Transformation<Bitmap>... transformations) {
        // Deprecated alias of the multi-transform call; P0 is the one to use.
        return (LoaderOptions) super.Q0(transformations);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions R0(boolean isTransformationRequired) {
        return (LoaderOptions) super.R0(isTransformationRequired);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions w(@NonNull Bitmap.CompressFormat format) {
        return (LoaderOptions) super.w(format);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions S0(boolean isTransformationAllowed) {
        return (LoaderOptions) super.S0(isTransformationAllowed);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions x(@IntRange(from = 0, to = 100) int quality) {
        return (LoaderOptions) super.x(quality);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions y(@DrawableRes int placeholderResId) {
        return (LoaderOptions) super.y(placeholderResId);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions z(@Nullable Drawable placeholderDrawable) {
        return (LoaderOptions) super.z(placeholderDrawable);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions A(@DrawableRes int fallbackResId) {
        return (LoaderOptions) super.A(fallbackResId);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions B(@Nullable Drawable fallbackDrawable) {
        return (LoaderOptions) super.B(fallbackDrawable);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions C() {
        return (LoaderOptions) super.C();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions D(@NonNull DecodeFormat decodeFormat) {
        return (LoaderOptions) super.D(decodeFormat);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions E(@IntRange(from = 0) long frameTimeMicros) {
        return (LoaderOptions) super.E(frameTimeMicros);
    }

    @NonNull
    @Override
    public LoaderOptions l0() {
        // No @CheckResult on this one, since it changes this instance in place.
        return (LoaderOptions) super.l0();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions m0(boolean isMemoryCacheable) {
        return (LoaderOptions) super.m0(isMemoryCacheable);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions n0() {
        return (LoaderOptions) super.n0();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions o0() {
        return (LoaderOptions) super.o0();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions p0() {
        return (LoaderOptions) super.p0();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions q0() {
        return (LoaderOptions) super.q0();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions s0(@NonNull Transformation<Bitmap> transformation) {
        return (LoaderOptions) super.s0(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> LoaderOptions u0(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (LoaderOptions) super.u0(resourceClass, transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions v0(int size) {
        return (LoaderOptions) super.v0(size);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions w0(int width, int height) {
        return (LoaderOptions) super.w0(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions x0(@DrawableRes int resId) {
        return (LoaderOptions) super.x0(resId);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions y0(@Nullable Drawable drawable) {
        return (LoaderOptions) super.y0(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions a(@NonNull BaseRequestOptions<?> baseRequestOptions) {
        return (LoaderOptions) super.a(baseRequestOptions);
    }

    @NonNull
    @Override
    public LoaderOptions i() {
        // Locks these options; after this call they should only be read or cloned.
        return (LoaderOptions) super.i();
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions z0(@NonNull Priority priority) {
        return (LoaderOptions) super.z0(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions j() {
        return (LoaderOptions) super.j();
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> LoaderOptions E0(@NonNull Option<Y> option, @NonNull Y value) {
        return (LoaderOptions) super.E0(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public LoaderOptions m() {
        return (LoaderOptions) super.m();
    }


    @NonNull
    @Override
    @CheckResult
    public LoaderOptions F0(@NonNull Key signature) {
        return (LoaderOptions) super.F0(signature);
    }
}
