/*
 * Seek bar that paints a time string over its track, near the thumb, and reports where that label
 * sits to an optional listener on every draw. The constructor sizes a 64 dp indicator, then sets
 * up the paint and side padding. Touch start and stop are forwarded to the
 * OnIndicatorSeekListener. Progress changes only trigger a redraw, and the next onDraw repositions
 * the text and calls onIndicatorMove.
 */
package com.quanevan.meditation.module.course.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.quanevan.meditation.R;

public class IndicatorSeekBar extends AppCompatSeekBar {
    private int indicatorWidth, indicatorHeight;
    private Rect textBounds = new Rect();
    private Paint paint;
    /**
     * Label painted by onDraw; setTime replaces it, and the new text appears on the next redraw.
     */
    private String timeText = "00:00/00:00";
    private OnIndicatorSeekListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        indicatorWidth = dpToPx(64);
        indicatorHeight = dpToPx(64);
        initPaint();
    }

    public interface OnIndicatorSeekListener {

        void onStopTrackingTouch(SeekBar seekBar);

        void onStartTrackingTouch(SeekBar seekBar);

        void onIndicatorMove(SeekBar seekBar, int progress, float indicatorX);

    }


    private void initPaint() {
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setTextSize(spToPx(10));
        // Insets the track by half the indicator width on each side, e.g. 32 dp left and right for
        // the 64 dp indicator.
        setPadding(indicatorWidth / 2, 0, indicatorWidth / 2, 0);
        // This resolves to the framework overload taking SeekBar.OnSeekBarChangeListener, not the
        // public overload below. That lets this internal listener and the custom
        // OnIndicatorSeekListener exist side by side.
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 更新指示器内容和位置
                invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    private int spToPx(float sp) {
        float spValue = sp;
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, r.getDisplayMetrics());
        return (int) px;
    }

    public int dpToPx(float dp) {
        float dpValue = dp;
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics());
        return (int) px;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算指示器位置
        String text = getProgress() + "%";
        String timeText = this.timeText;

        paint.getTextBounds(timeText, 0, timeText.length(), textBounds);

        // offset of the time text relative to the progress position
        float indicator_x = (indicatorWidth - textBounds.width()) / 2 -
                (float) indicatorWidth * ((float) getProgress() / (float) getMax());

        // 绘制指示器
        canvas.drawText(timeText, (float) (getWidth() * ((float) getProgress() / (float) getMax())) + indicator_x, getHeight() / 2.0F + textBounds.height() / 2.0F, paint);
        if (listener != null) {
            // Both indicator sizes are 64 dp, so the middle term is 0 and this reduces to width *
            // fraction - indicatorWidth * fraction. For example, 1000 * 0.5 - 64 * 0.5 = 468.
            float new_indicator_x = (float) (getWidth() * (getProgress() / (float) getMax()))
                    - (float) ((indicatorHeight - indicatorWidth) / 2)
                    - (float) (indicatorWidth * (getProgress() / (float) getMax()));
            listener.onIndicatorMove(
                    IndicatorSeekBar.this,
                    getProgress(),
                    new_indicator_x
            );
        }
    }

    public void setOnSeekBarChangeListener(OnIndicatorSeekListener listener) {
        this.listener = listener;
    }

    public void setTime(String time) {
        this.timeText = time;
    }
}
