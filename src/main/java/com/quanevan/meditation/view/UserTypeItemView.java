/*
 * A small role tag with a fixed height. Its text is white, 10sp and centred, with 8dp of side
 * padding. Each type setter writes a new label, styles the rounded background through
 * getUiHelper() with the shared corner radius, and then shows the view. setInvalidType only hides
 * it.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUITextView;

import app.density.DensityUtils;

/**
 * user type(区分 主播 和 咨询师)
 */

public class UserTypeItemView extends TUITextView {

    public UserTypeItemView(Context context) {
        this(context, null);
    }

    public UserTypeItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors both funnel here, so tags built in code and tags inflated from
     * XML get the same text style and padding.
     */
    public UserTypeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(Color.WHITE);
        int paddingLR = DensityUtils.dpToPx(8F);
        setPadding(paddingLR, 0, paddingLR, 0);
        setGravity(Gravity.CENTER);
        setTextSize(10);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly 16dp, whatever the parent asks. Width measurement is
        // left to TextView, so the tag grows with its label plus the 8dp on each side.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(16F), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setInvalidType() {
        // GONE rather than INVISIBLE, so the tag takes no space in the parent until a type setter
        // makes it visible again.
        setVisibility(GONE);
    }

    public void setAnchorType() {
        setText("主播");
        getUiHelper().setCornerRadius(DensityUtils.cornerRadius).setSolidColor(0xFFFF9A44).setStartColor(-2).setCenterColor(-2).setEndColor(-2).apply();
        setVisibility(VISIBLE);
    }

    public void setMentorType() {
        setText("咨询师");
        // Unlike the anchor and customer tags, this one uses a top-left to bottom-right gradient
        // between the start and end colours instead of a solid fill.
        getUiHelper().setCornerRadius(DensityUtils.cornerRadius).setStartColor(0xFFFB894B).setEndColor(0xFFF85863).setGradientOrientation(GradientDrawable.Orientation.TL_BR).setSolidColor(-2).apply();
        setVisibility(VISIBLE);
    }

    public void setCustomerType() {
        setText("客服");
        getUiHelper().setCornerRadius(DensityUtils.cornerRadius).setSolidColor(ContextCompat.getColor(getContext(), R.color.dark_bdbdbd)).setStartColor(-2).setCenterColor(-2).setEndColor(-2).apply();
        setVisibility(VISIBLE);
    }
}
