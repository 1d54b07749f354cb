package app.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import f.d.a.Priority;
import f.d.a.z.RequestOptions;

/**
 * Glide image loader.
 */
public class GlideImageLoader implements f.z.a.f.a_2 {

    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Resizes to the requested box at high priority, then applies C, which
        // LoaderOptions.centerCropOptions also uses.
        RequestOptions requestOptions = new RequestOptions()
                .w0(resizeX, resizeY)
                .z0(Priority.HIGH)
                .C();

        ImageLoaderFacade.withContext(context)
                .d(uri)
                .a(requestOptions)
                .j1(imageView);
    }

    @Override
    public void d(Context context, int fallbackRes, Drawable fallbackDrawable, ImageView imageView, Uri uri) {
        // Here the fallback value serves as both width and height, and the drawable passed in is
        // used as the error image.
        RequestOptions options = new RequestOptions()
                .w0(fallbackRes, fallbackRes)
                .y0(fallbackDrawable)
                .j();

        // Same request as e, with u applied before the load.
        ImageLoaderFacade.withContext(context)
                .u()
                .d(uri)
                .a(options)
                .j1(imageView);
    }

    @Override
    public void e(Context context, int fallbackRes, Drawable fallbackDrawable, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
                .w0(fallbackRes, fallbackRes)
                .y0(fallbackDrawable)
                .j();

        // Identical to d; the two callbacks share one path.
        ImageLoaderFacade.withContext(context)
                .u()
                .d(uri)
                .a(options)
                .j1(imageView);
    }

    @Override
    public void c(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestOptions requestOptions = new RequestOptions()
                .w0(resizeX, resizeY)
                .z0(Priority.HIGH)
                .C();

        // Same options as a; only the x step before loading differs.
        ImageLoaderFacade.withContext(context)
                .x()
                .d(uri)
                .a(requestOptions)
                .j1(imageView);
    }

    @Override
    public boolean b() {
        // Always reports true.
        return true;
    }
}
