/* Stand-in for Umeng's UMImage: an image to share (a resource, a bitmap or a URL), with its thumbnail. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    final int resId;
    final Bitmap bitmap;
    final String url;
    UMImage thumb;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.bitmap = null;
        this.url = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.resId = 0;
        this.bitmap = bitmap;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.bitmap = null;
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
