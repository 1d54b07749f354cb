/*
 * Glide bitmap transformation that center-crops an image to the target size and then blurs a
 * half-size version with RenderScript's intrinsic blur. transform passes the cropped bitmap into
 * blurBitmap, which creates and destroys its RenderScript objects on every call. All instances are
 * equal and share one disk cache key, so Glide reuses cached results whichever Context built the
 * transformation.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class BlurTransformation extends CenterCrop {
    /**
     * Fixed key written into the disk cache digest and used for hashCode. Changing it makes
     * earlier cached blurred images unreachable by key.
     */
    private static final String ID = "app.util.BlurTransformation";
    private Context context;

    public BlurTransformation(Context context)
    {
        this.context = context;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                                 int outWidth, int outHeight)
    {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        // The result is half the target size in each dimension, truncated; for example, a 401 by
        // 300 target gives 200 by 150. A width or height below 2 truncates to 0, which
        // createScaledBitmap rejects. Radius 25 is the largest value the intrinsic blur accepts.
        return blurBitmap(context, bitmap, 25f, (int)(0.5*outWidth), (int)(0.5*outHeight));
    }

    /**
     * Writes this transformation's id to the digest, so the cache key tells it apart from other
     * transformations with the same key input.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode()
    {
        return ID.hashCode();
    }

    /**
     * 　　* 用于进行图片的模糊化
     * 　　* @param context
     * 　　* @param image  需要进行模糊化的图片
     * 　　* @param radius  进行模糊化的范围
     * 　　* @param width   需要模糊化的图像的宽
     * 　　* @param height  需要模糊化的图像的高
     * 　　* @return   返回模糊化之后的图像
     *
     */

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blurBitmap(Context context, Bitmap image, float radius,
                             int width, int height) {
        image = Bitmap.createScaledBitmap(image, width, height, false);
        // Built from the scaled image, so the input and output allocations share its size and
        // pixel format.
        Bitmap outputBitmap = Bitmap.createBitmap(image);
        RenderScript rs = RenderScript.create(context);
        // U8_4 is four 8-bit channels per pixel, the layout of the ARGB_8888 bitmaps the blur
        // works on.
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs,Element.U8_4(rs));
        Allocation tmpin = Allocation.createFromBitmap(rs, image);
        Allocation tmpout = Allocation.createFromBitmap(rs, outputBitmap);
        //设置渲染的模糊程度
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            scriptIntrinsicBlur.setRadius(radius);
        }
        // 设置intrinsicBlur的输入数据
        scriptIntrinsicBlur.setInput(tmpin);
        //开始操作,将结果输出到tmpout中
        scriptIntrinsicBlur.forEach(tmpout);
        // The blurred pixels live only in the output allocation until they are copied back here.
        // Each call creates its own native objects, so all of them are destroyed afterwards.
        tmpout.copyTo(outputBitmap);
        tmpin.destroy();
        tmpout.destroy();
        scriptIntrinsicBlur.destroy();
        rs.destroy();
        return outputBitmap;
    }
}
