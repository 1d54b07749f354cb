/*
 * A Toolbar that adds its own centred, single-line title view and an optional right-hand image
 * button as child views, instead of using the built-in title. XML attributes supply title size,
 * colour and text, the two tint colours and the right icon; -2 in a tint field means no tint. The
 * constructor always installs icon_back_new as the navigation icon, and tapping it finishes the
 * Activity found from the view. setNavigationIcon is overridden so icons set after construction
 * take the navigation tint, and the tint setters reapply their colours to the current icons.
 */
package com.quanevan.meditation.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;

import app.density.DensityUtils;
import app.util.DrawableUtils2;
import app.util.ViewUtils;

/**
 * 自定义头部navigationBar
 * 支持单标题/icon
 */
public class TitleToolBar extends Toolbar {

    /**
     * Read when the button is tapped, so it may be set after the button exists.
     */
    private RightClickListener rightClickListener;

    public interface RightClickListener {
        void onClick();
    }

    private TextView titleView;
    private ImageButton rightButton;

    /**
     * Pixel size, later written straight into the title's paint.
     */
    private int titleSize = DensityUtils.dpToPx(18.0F);
    private int titleColor = 0xFF282828;
    /**
     * -2 marks no tint; as ARGB it is 0xFFFFFFFE, so that exact colour cannot serve as a tint.
     */
    private int navigationTint = -2;
    private int rightTint = -2;

    private Drawable rightIcon = null;
    /**
     * False until the attributes are read, so the setNavigationIcon override passes icons through
     * untinted until then, including any set by the superclass constructor.
     */
    private boolean initialized;

    public TitleToolBar(Context context) {
        this(context, null);
    }

    public TitleToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    /**
     * The two-argument constructor passes toolbarStyle as the default style.
     */
    public TitleToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {

            final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TitleToolBar);

            // Each read falls back to the field's current default; a missing ttb_title yields
            // null, and setTitle(null) still creates the empty title view.
            titleSize = attributes.getDimensionPixelSize(R.styleable.TitleToolBar_ttb_titleSize, titleSize);
            titleColor = attributes.getColor(R.styleable.TitleToolBar_ttb_titleColor, titleColor);
            navigationTint = attributes.getColor(R.styleable.TitleToolBar_ttb_navigationTint, navigationTint);
            rightTint = attributes.getColor(R.styleable.TitleToolBar_ttb_rightTint, rightTint);
            //设置标题
            setTitle(attributes.getString(R.styleable.TitleToolBar_ttb_title));
            //设置右边按钮
            final Drawable drawable = DrawableUtils2.getDrawableFromTypedArray(attributes, 0);
            rightIcon = drawable;

            // A TypedArray may not be used after recycle, so the right icon is read first.
            attributes.recycle();
        }

        // Set before the navigation icon calls below so the override tints them.
        initialized = true;
        if (-2 != navigationTint && getNavigationIcon() != null) {
            setNavigationIcon(DrawableUtils2.tintDrawable(getNavigationIcon(), navigationTint)); //设置返回箭头
        }

        // Replaces any earlier navigation icon, including one tinted just above; the override
        // tints this one when a navigation tint was given.
        setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.icon_back_new));

        // Does nothing unless the attributes supplied a right icon, since rightIcon is assigned
        // only in the constructor.
        setRightButton(); //强制刷新控件
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing without a navigation icon; otherwise the host Activity is
                // finished if one is found.
                if (getNavigationIcon() != null) {
                    Activity activity = ViewUtils.findActivityFromView(TitleToolBar.this); //返回操作
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
    }

    @Override
    public void setNavigationIcon(@Nullable Drawable icon) {
        super.setNavigationIcon(-2 != navigationTint && initialized ? DrawableUtils2.tintDrawable(icon, navigationTint) : icon);
    }

    public void setOnRightClickListener(RightClickListener listener) {
        rightClickListener = listener;
    }

    /**
     * Creates the button once, placed END|CENTER_VERTICAL with the navigation-button style, and on
     * each call refreshes its drawable with the current tint.
     */
    public void setRightButton() {
        if (rightIcon == null) {
            return;
        }

        if (rightButton == null) {
            rightButton = new ImageButton(getContext(), null, R.attr.toolbarNavigationButtonStyle);
            rightButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightClickListener != null) {
                        rightClickListener.onClick();
                    }
                }
            });
            final Toolbar.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
            addView(rightButton, layoutParams);
        }

        rightButton.setImageDrawable(-2 != rightTint ? DrawableUtils2.tintDrawable(rightIcon, rightTint) : rightIcon);
    }

    public void setTintNavigation(@ColorInt int color) {
        navigationTint = color;
        // Goes back through the override, tinting the icon now shown, which may already carry an
        // earlier tint.
        setNavigationIcon(getNavigationIcon());
    }

    public void setTintRight(@ColorInt int color) {
        rightTint = color;
        // No visible effect when no right icon was supplied.
        setRightButton();
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Sends resource titles through the same custom view and truncation.
        setTitle(getContext().getText(resId));
    }

    public void setTitleColor(int titleColor) {
        // Stored so a title view created later starts with this colour.
        this.titleColor = titleColor;
        if (titleView != null) {
            titleView.setTextColor(titleColor);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Created on the first call only; super.setTitle is never called, so the Toolbar's own
        // title stays unset.
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            // Paint.setTextSize takes pixels, so no sp scaling applies.
            titleView.getPaint().setTextSize(titleSize);
            titleView.setTextColor(titleColor);
            titleView.setMaxLines(1);
            titleView.setMaxEms(10);
            final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addView(titleView, layoutParams);
        }

        if (title != null) {
            if (!title.equals("")) {
                // Titles over 10 characters keep 10 and gain "...", so a 12-character title
                // becomes 13 characters, and toString drops any spans. Null and empty titles pass
                // unchanged.
                if (title.length() > 10) {
                    title = title.toString().substring(0, 10) + "...";
                }
            }
        }

        titleView.setText(title);
    }
}
