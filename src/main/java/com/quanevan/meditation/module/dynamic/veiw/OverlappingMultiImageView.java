/*
 * Draws a row of circular avatars that overlap horizontally, each with a ring border. Images are
 * kept as key/bitmap pairs, newest first. A bitmap arrives asynchronously through the ImageLoader
 * and is matched back to its pair by key. onMeasure and onDraw use the same geometry: each circle
 * takes 2*(radius+borderWidth), and neighbours overlap by overlapOffset. At most maxCount circles
 * are shown. A loader must be set before addImage is called.
 */
package com.quanevan.meditation.module.dynamic.veiw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.quanevan.meditation.R;
import app.base.ValueCallback;
import app.density.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class OverlappingMultiImageView extends View {

    /**
     * Loads the bitmap for a key, here a URL, and reports it through the callback.
     */
    public interface ImageLoader<T>{
        void load(T key, ValueCallback<Bitmap> callback);
    }

    private int maxCount = 3;
    private int overlapOffset = DensityUtils.dp2px(8);
    private int borderWidth = DensityUtils.dp2px(1);
    private int borderColor = Color.WHITE;
    private Paint paint;
    private Matrix matrix;
    private int radius = DensityUtils.dp2px(14);
    /**
     * Index 0 is the most recent addImage call. A null bitmap means the image is still loading,
     * and that entry is not drawn.
     */
    private List<Pair<String, Bitmap>> images;
    private ImageLoader<String> loadListener;

    public OverlappingMultiImageView(Context context) {
        super(context);
        images = new ArrayList<>();
        paint = new Paint();
        matrix = new Matrix();
        initPaint();
    }

    public OverlappingMultiImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlappingMultiImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        images = new ArrayList<>();
        paint = new Paint();
        matrix = new Matrix();

        applyAttributes(attrs);

        initPaint();
    }

    // Scales the bitmap so that it covers the circle's diameter
    private BitmapShader createShader(Bitmap bitmap, int margin){
        // Builds a shader that maps the bitmap onto the circle's bounding box, starting margin
        // pixels from the left edge.
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();

        int diaMeter = radius<<1;

        matrix.set(null);

        float scale;
        float dx = 0.0f;
        // The condition reduces to width > height. A wide bitmap is scaled to the diameter by its
        // height and centred horizontally. For example, radius 14 gives diameter 28; a 100x50
        // bitmap gets scale 0.56, a width of 56, and dx -14. A tall or square bitmap is scaled by
        // its width and lines up with the top.
        if(bitmapWidth * diaMeter > diaMeter * bitmapHeight){
            scale = diaMeter/(float)bitmapHeight;
            dx = 0.5f * (diaMeter - bitmapWidth*scale);
        }else{
            scale = diaMeter/(float)bitmapWidth;
        }

        matrix.setScale(scale, scale);
        // The y offset of 1 equals the circle's top edge only when borderWidth is 1, which is the
        // default, since the top is at height/2 - radius = borderWidth.
        matrix.postTranslate((int) (dx+0.5f) + margin, 1.0f);

        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapShader.setLocalMatrix(matrix);

        return bitmapShader;
    }

    private void initPaint(){
        // Drawing with a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
    }

    /**
     * A placeholder is inserted right away, so ordering follows the calls and not the load order.
     * When the load finishes, the first entry with that key gets the bitmap. If the key was
     * removed in the meantime, nothing is updated, but a redraw is still requested.
     */
    public void addImage(String key, String url){
        images.add(0, new Pair<>(key, null));

        loadListener.load(url, new ValueCallback<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                for (int i=0; i<images.size(); i++){
                    if(images.get(i).first.equals(key)){
                        images.set(i, new Pair<>(key, bitmap));
                        break;
                    }
                }
                requestLayout();
                invalidate();
            }
        });
    }

    public void clearImages(){
        images.clear();

        requestLayout();
        invalidate();
    }

    public void applyAttributes(AttributeSet attrs){
        if(attrs == null){
            return;
        }

        // Each field reads its own attribute; an attribute left out keeps the field's default.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OverlappingMultiImageView);
        maxCount = a.getInt(R.styleable.OverlappingMultiImageView_omiv_maxCount, maxCount);
        overlapOffset = a.getDimensionPixelOffset(R.styleable.OverlappingMultiImageView_omiv_overlapOffset, overlapOffset);
        borderWidth = a.getDimensionPixelOffset(R.styleable.OverlappingMultiImageView_omiv_borderWidth, borderWidth);
        borderColor = a.getColor(R.styleable.OverlappingMultiImageView_omiv_borderColor, borderColor);
        radius = a.getDimensionPixelOffset(R.styleable.OverlappingMultiImageView_omiv_radius, radius);
        a.recycle();
    }

    /**
     * Only the first entry with a matching key is removed.
     */
    public void removeImage(String key){
        for(int i=0; i<images.size(); i++){
            if(images.get(i).first.equals(key)){
                images.remove(i);
                break;
            }
        }
        requestLayout();
        invalidate();
    }

    public int getCount(){
        return images.size();
    }

    public int getRadius() {
        return radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The centre of each circle starts one radius plus the border in from the left. The step
        // is 2r+2b-overlap; for example, 14, 1 and 8 give centres at 15, 37 and 59.
        int startX = radius + borderWidth;

        int count = Math.min(images.size(), maxCount);

        for(int i=0; i<count; i++){
            Pair<String, Bitmap> image = images.get(i);
            // A pending image is skipped without moving x forward, so later loaded images move
            // left and leave no gap.
            if(image.second == null){
                continue;
            }

            paint.setStyle(Paint.Style.FILL);
            // Each circle is drawn twice: a filled pass with the bitmap shader, then a stroke pass
            // with the shader removed, for the border ring.
            paint.setShader(createShader(image.second, startX-radius-borderWidth));
            canvas.drawCircle(startX, getMeasuredHeight()>>1, radius, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setShader(null);
            canvas.drawCircle(startX, getMeasuredHeight()>>1, radius, paint);

            startX += radius*2+borderWidth*2-overlapOffset;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, and the size comes only from content. With the defaults
        // and three images, the width is 30*3 - 2*8 = 74, which matches the last circle's right
        // edge, 59+15. With no images the width is 0.
        int count = Math.min(images.size(), maxCount);

        int width = (radius*2+borderWidth*2)*count-Math.max(count-1, 0)*overlapOffset;
        int height = radius*2+borderWidth*2;

        setMeasuredDimension(width, height);
    }

    public void setLoadListener(ImageLoader<String> loadListener) {
        this.loadListener = loadListener;
    }
}
