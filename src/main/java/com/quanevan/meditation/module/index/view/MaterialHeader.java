/*
 * Pull-to-refresh header that shows a circular progress spinner sliding down with the pull and, if
 * enabled, a filled wave beneath it. The refresh layout calls onInitialized once, then onMoving on
 * each drag or scroll step, onStateChanged on every state change, onReleased when the finger lifts
 * and onFinish when refreshing ends. These calls share refreshState, finished and the two wave
 * offsets. onMoving turns the pull distance into the spinner's arc length, arrow size, rotation,
 * position and opacity, and dispatchDraw uses headerOffset and extraOffset to shape the wave.
 */
package com.quanevan.meditation.module.index.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;
import com.scwang.smartrefresh.header.material.CircleImageView;
import com.scwang.smartrefresh.header.material.MaterialProgressDrawable;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class MaterialHeader extends InternalAbstract implements RefreshHeader {
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_SMALL = 1;

    public static final int PRIMARY_COLOR = 0xfffafafa;
    /**
     * Largest fraction of the circle the arc covers while pulling. It is reached once the pull
     * reaches the header height, where adjustedPercent becomes 1.
     */
    public static final float MAX_ARC_END = 0.8f;

    /**
     * Both sizes are in dp and are multiplied by the display density to get circleSize in pixels.
     */
    @VisibleForTesting
    public static final int SIZE_SMALL = 40;
    @VisibleForTesting
    public static final int SIZE_DEFAULT = 56;

    /**
     * Part of the pull beyond the header height, or 0 for a shorter pull. It sets how far the
     * wave's curve bulges below headerOffset.
     */
    public int extraOffset;
    public Path wavePath;
    public Paint wavePaint;

    /**
     * Set by onFinish and cleared when a new pull enters PullDownToRefresh. While it is set and
     * the user is not dragging, onMoving leaves the spinner untouched, so the collapse after a
     * refresh does not redraw the arrow.
     */
    public boolean finished;
    public boolean showWave = false;
    public boolean autoScale = true;
    /**
     * Pull distance capped at the header height. The wave's straight side edges end at this y.
     */
    public int headerOffset;
    public int circleSize; //Progress 的尺寸
    public RefreshState refreshState;
    public MaterialProgressDrawable progressDrawable;//刷新动画
    public ImageView circleImageView;//盛放 progressDrawable 的容器

    //<editor-fold desc="Constructor">
    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mSpinnerStyle = SpinnerStyle.MatchLayout;

        setMinimumHeight(SmartUtil.dp2px(100));
        progressDrawable = new MaterialProgressDrawable(this);
        progressDrawable.setBackgroundColor(PRIMARY_COLOR);
        progressDrawable.setAlpha(255);
        progressDrawable.setColorSchemeColors(ContextCompat.getColor(context, R.color.baseColor));//加载动画主色调

        circleImageView = new CircleImageView(context, PRIMARY_COLOR);
        circleImageView.setImageDrawable(progressDrawable);//加载动画
        // Starts fully transparent. onMoving raises the alpha as the pull grows.
        circleImageView.setAlpha(0f);
        addView(circleImageView);//将刷新容器 加入 头部视图

        // Starts at the small size, which setProgressStyle can change. For example, density 2
        // gives 80 px.
        circleSize = (int) (SIZE_SMALL * getResources().getDisplayMetrics().density);//40dp
        wavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);

        // The numbers are positions in R.styleable.MaterialHeader: 0 is the wave colour, 1
        // autoScale, 2 the shadow colour, 3 the shadow radius and 4 showWave. The current field
        // values act as defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialHeader);
        showWave = a.getBoolean(4, showWave);// 默认不显示波浪
        autoScale = a.getBoolean(1, autoScale);//默认需要自动缩放
        wavePaint.setColor(a.getColor(0, 0xff11bbff));
        if (a.hasValue(3)) {//设置阴影 默认无
            int m = a.getDimensionPixelOffset(3, 0);
            int c = a.getColor(2, 0xff000000);
            wavePaint.setShadowLayer(m, 0, 0, c);
            // A paint shadow layer on a filled shape needs software rendering on older
            // hardware-accelerated views. The layer type is switched only when a shadow radius is
            // given.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        a.recycle();
    }

    //</editor-fold>

    //<editor-fold desc="View">
    @Override
    public void dispatchDraw(Canvas canvas) {
        // The path runs from the top-left corner down to headerOffset, curves to the right edge
        // and returns to the top, and the fill closes it. With headerOffset 200 and extraOffset
        // 100, the curve's control point lies at mid-width, y 200 + 190 = 390.
        if (showWave) {//波浪效果绘制
            wavePath.reset();
            wavePath.lineTo(0, headerOffset);
            wavePath.quadTo(getMeasuredWidth() / 2f, headerOffset + extraOffset * 1.9f, getMeasuredWidth(), headerOffset);
            wavePath.lineTo(getMeasuredWidth(), 0);
            canvas.drawPath(wavePath, wavePaint);
        }
        // The wave is drawn before the children, so the spinner appears on top of it.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Accepts whatever sizes the parent offers, whatever the mode. The spinner is always
        // measured as an exact circleSize square.
        super.setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        circleImageView.measure(View.MeasureSpec.makeMeasureSpec(circleSize, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(circleSize, View.MeasureSpec.EXACTLY));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 0) {
            return;
        }

        //1.构造一个正方形的内容视图（progress 视图）
        final View childView = circleImageView;
        final int parentWidth = getMeasuredWidth();
        final int childWidth = childView.getMeasuredWidth();
        final int childHeight = childView.getMeasuredHeight();
        int l, t, r, b;
        // In the layout editor, once onInitialized has set a preview offset, a fully drawn spinner
        // is centred on that offset so the preview shows something.
        if (isInEditMode() && headerOffset > 0) {
            t = headerOffset - childHeight / 2;
            l = parentWidth / 2 - childWidth / 2;
            r = parentWidth / 2 + childWidth / 2;
            b = childHeight + t;

            childView.layout(l, t, r, b);
            progressDrawable.showArrow(true);
            progressDrawable.setStartEndTrim(0, MAX_ARC_END);
            progressDrawable.setArrowScale(1f);
            childView.setAlpha(1f);
            childView.setVisibility(View.VISIBLE);

        } else {
            // At run time the spinner sits just above the header's top edge, with its bottom at 0.
            // It stays hidden until onMoving translates it down.
            t = -childHeight;
            l = parentWidth / 2 - childWidth / 2;//x-左边
            r = parentWidth / 2 + childWidth / 2;//x-右边
            b = childHeight + t;//y

            childView.layout(l, t, r, b);
        }
    }
    //</editor-fold>

    //<editor-fold desc="RefreshHeader">
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        if (!showWave) {
            //不显示波浪
            kernel.requestDefaultTranslationContentFor(this, false);
        }
        if (isInEditMode()) {
            // The editor preview places both the wave edge and the spinner at half the header
            // height.
            extraOffset = headerOffset = height / 2;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Once refreshing, the spinner keeps its position and animation, and further pull changes
        // are ignored.
        if (refreshState == RefreshState.Refreshing) {
            return;
        }

        // Example: with height 200 and offset 300, headerOffset becomes 200 and extraOffset
        // becomes 100. With offset 150 they are 150 and 0.
        if (showWave) {//波浪比较高度
            headerOffset = Math.min(offset, height);
            extraOffset = Math.max(0, offset - height);
            postInvalidate();
        }

        // Updates happen while dragging, or during a rebound that happens after release when the
        // spinner is not running and no refresh has just finished.
        if (isDragging || (!progressDrawable.isRunning() && !finished)) {
            if (refreshState != RefreshState.Refreshing) {

                // Example with height 200 and offset 150: dragPercent 0.75 and adjustedPercent
                // (0.75 - 0.4) * 5/3 ≈ 0.583. extraOS is -50, so tension is 0 and strokeStart ≈
                // -0.008. The arc ends at 0.467 and the arrow scale is 0.583. Below 40% of the
                // height nothing is drawn.
                float dragPercent = Math.min(1f, Math.abs(offset * 1f / height));
                float adjustedPercent = (float) Math.max(dragPercent - .4, 0) * 5 / 3;
                float extraOS = Math.abs(offset) - height;
                // Tension only grows past the header height and is capped at three times it. With
                // offset 300 and height 200 the slingshot value is 0.5, tensionPercent is (0.125 -
                // 0.0156) * 2 ≈ 0.219 and strokeStart ≈ 0.294.
                float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, height * 2f) / height);
                float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow(
                        (tensionSlingshotPercent / 4), 2)) * 2f;

                float strokeStart = ((-0.25f + .4f * adjustedPercent + tensionPercent * 2) * 0.5f);
                progressDrawable.showArrow(true);
                progressDrawable.setStartEndTrim(0f, Math.min(MAX_ARC_END, adjustedPercent * MAX_ARC_END));
                progressDrawable.setArrowScale(Math.min(1f, adjustedPercent));
                progressDrawable.setProgressRotation(strokeStart);
            }
            // The spinner moves at half the pull plus half its size, never past the pull itself.
            // With offset 150 and circleSize 80 that is min(150, 115) = 115.
            circleImageView.setTranslationY(Math.min(offset, offset / 2f + circleSize / 2f));//头部视图 Y坐标
            // Reaches full opacity once the pull is a quarter of circleSize. With circleSize 80,
            // an offset of 10 gives 0.5.
            circleImageView.setAlpha(Math.min(1f, offset * 4f / circleSize));
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {
        progressDrawable.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        final View circleView = circleImageView;
        progressDrawable.stop();
        // Shrinks the spinner to zero scale with an animation. The PullDownToRefresh branch of
        // onStateChanged restores scale 1 for the next pull.
        circleView.animate().scaleX(0).scaleY(0);
        finished = true;
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        final View circleView = circleImageView;
        refreshState = newState;
        // Only PullDownToRefresh resets the spinner's visibility, translation, scale and finished
        // flag, undoing what onFinish did. Other states only record refreshState for onMoving.
        switch (newState) {
            case PullDownToRefresh:
                finished = false;
                circleView.setVisibility(View.VISIBLE);
                circleView.setTranslationY(0);
                circleView.setScaleX(1f);
                circleView.setScaleY(1f);
                break;
            default:
                break;
        }
    }
    //</editor-fold>

    //<editor-fold desc="API">
    public MaterialHeader setColorSchemeColors(@ColorInt int... colors) {
        progressDrawable.setColorSchemeColors(colors);
        return this;
    }

    /**
     * Resolves each resource id to a colour in order. An empty array passes an empty colour list
     * on.
     */
    public MaterialHeader setColorSchemeResources(@ColorRes int... resIds) {
        final Context context = getContext();
        int[] colorRes = new int[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            colorRes[i] = ContextCompat.getColor(context, resIds[i]);
        }
        return setColorSchemeColors(colorRes);
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Only the first colour is used, as the wave colour. An empty array changes nothing.
        if (colors.length > 0) {
            wavePaint.setColor(colors[0]);
        }
    }

    /**
     * Colours both the disc view and the drawable's own background, so they match.
     */
    public MaterialHeader setProgressBackgroundColor(@ColorInt int color) {
        circleImageView.setBackgroundColor(color);
        progressDrawable.setBackgroundColor(color);
        return this;
    }

    public MaterialHeader setProgressBackgroundColorRes(@ColorRes int colorRes) {
        return setProgressBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public MaterialHeader setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
        return this;
    }

    public MaterialHeader setShowWave(boolean showWave) {
        this.showWave = showWave;
        return this;
    }

    public MaterialHeader setProgressStyle(int styleSize) {
        // Any value other than the two style constants is ignored and nothing changes.
        if (styleSize != STYLE_DEFAULT && styleSize != STYLE_SMALL) {
            return this;
        }

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (styleSize == STYLE_DEFAULT) {
            circleSize = (int) (metrics.density * SIZE_DEFAULT);
        } else {
            circleSize = (int) (metrics.density * SIZE_SMALL);
        }
        // ImageView ignores setImageDrawable with the drawable it already holds. Clearing it first
        // makes the view pick up the drawable's new size.
        circleImageView.setImageDrawable(null);
        progressDrawable.updateSizes(styleSize);
        circleImageView.setImageDrawable(progressDrawable);
        return this;
    }
    //</editor-fold>
}
