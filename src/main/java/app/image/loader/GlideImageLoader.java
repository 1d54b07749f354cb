/*
 * Serves the Matisse picker's image callbacks by turning each one into a Glide request started
 * through ImageLoaderFacade.withContext. Full-size loads are resized to the requested box at high
 * priority and fitted. Thumbnails, GIF thumbnails included, become still bitmaps cropped to a
 * square behind a placeholder. Only loadGifImage keeps GIF frames animated.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide image loader.
 */
public class GlideImageLoader implements com.zhihu.matisse.engine.ImageEngine {

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Resizes to the requested box at high priority, then fits it in the center.
        RequestOptions requestOptions = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .fitCenter();

        ImageLoaderFacade.withContext(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int fallbackRes, Drawable fallbackDrawable, ImageView imageView, Uri uri) {
        // fallbackRes is used as both width and height, so a value of 200 decodes a 200x200 square
        // that centerCrop fills without borders.
        RequestOptions options = new RequestOptions()
                .override(fallbackRes, fallbackRes)
                .placeholder(fallbackDrawable)
                .centerCrop();

        ImageLoaderFacade.withContext(context)
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int fallbackRes, Drawable fallbackDrawable, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
                .override(fallbackRes, fallbackRes)
                .placeholder(fallbackDrawable)
                .centerCrop();

        // asBitmap turns a GIF into its first still frame, so GIF entries in the grid stay static
        // like the other thumbnails.
        ImageLoaderFacade.withContext(context)
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestOptions requestOptions = new RequestOptions()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .fitCenter();

        // asGif, unlike the thumbnail path, keeps every frame so the GIF plays in the view.
        ImageLoaderFacade.withContext(context)
                .asGif()
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Reports animated GIF support, which loadGifImage provides through asGif.
        return true;
    }
}
