/*
 * A styled text button for order actions. The constructor fixes centered 14sp text and padding,
 * and reads the theme and stroke colors once. Each style method sets visibility, text, text color,
 * a rounded background through getUiHelper and the click listener in one call. Switching the style
 * of a reused button therefore replaces all of these. setInvalidStyle only hides the button,
 * keeping its last text and listener.
 */
package com.quanevan.meditation.module.order.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUITextView;

import app.density.DensityUtils;

/**
 * 订单功能按钮
 *
 */
public class OrderFunctionButton extends TUITextView {
    private Context context;
    public int themeColor;
    public int strokeColor;

    public OrderFunctionButton(Context context) {
        this(context, null);
    }

    public OrderFunctionButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderFunctionButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setGravity(Gravity.CENTER);
        // With a single argument, setTextSize reads the value in sp units.
        setTextSize(14);
        // setPadding takes raw pixels, so these values do not scale with screen density.
        setPadding(12, 6, 12, 6);
        // Both colors are resolved here once. Because they are public fields, a later change to
        // either one shows on the next style call.
        themeColor = ContextCompat.getColor(context, R.color.baseColor);
        strokeColor = ContextCompat.getColor(context, R.color.color_v2_dadada);
    }

    /**
     * 深色描边
     */
    public void setDarkStrokeStyle(String text, OnClickListener listener) {
        setVisibility(VISIBLE);
        setText(text);
        setTextColor(ContextCompat.getColor(context, R.color.color_v2_757575));
        // The dark stroke style uses gray text, a transparent fill, and a border of
        // DARK_STROKE_WIDTH in strokeColor.
        getUiHelper().setRadius(DensityUtils.SHAPE_ROUND).setBorderWidth(DensityUtils.DARK_STROKE_WIDTH)
                .setBorderColor(strokeColor).setSolidColor(Color.TRANSPARENT).apply();
        setOnClickListener(listener);
    }

    public void setInvalidStyle() {
        setVisibility(GONE);
    }

    /**
     * 橙色实心
     */
    public void setOrangeSolidStyle(String text, OnClickListener listener) {
        setVisibility(VISIBLE);
        setText(text);
        setTextColor(Color.WHITE);
        // A border width of 0 removes the outline and leaves only the themeColor fill behind white
        // text.
        getUiHelper().setRadius(DensityUtils.SHAPE_ROUND).setBorderWidth(0).setSolidColor(themeColor).apply();
        setOnClickListener(listener);
    }

    /**
     * 橙色描边
     */
    public void setOrangeStrokeStyle(String text, OnClickListener listener) {
        setVisibility(VISIBLE);
        setText(text);
        setTextColor(themeColor);
        // Uses the same shape as the dark stroke, but the text and the border both take
        // themeColor.
        getUiHelper().setRadius(DensityUtils.SHAPE_ROUND).setBorderWidth(DensityUtils.ORANGE_STROKE_WIDTH)
                .setBorderColor(themeColor).setSolidColor(Color.TRANSPARENT).apply();
        setOnClickListener(listener);
    }
}
