/*
 * A Toolbar that draws its own centred single-line title and an optional right icon button as
 * child views, leaving the built-in title unused. Attributes from the TitleToolBar styleable set
 * size, title, tints and right icon; -2 in a tint field disables tinting. The constructor always
 * sets icon_back_new as the navigation icon, whose tap finishes the Activity found from the view.
 * Icons set later through setNavigationIcon take the navigation tint, and the tint setters refresh
 * the icons already shown.
 */
package com.quanevan.meditation.view;

import android.annotation.SuppressLint;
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

import app.util.AppContextHolder;
import app.density.DensityUtils;
import app.util.DrawableUtils2;
import app.util.ViewUtils;

/**
 * Suppresses lint's API-level warnings for this class.
 */
@SuppressLint("NewApi")
public class TitleToolBarWhite extends Toolbar {

    /**
     * Typed as TitleToolBar.RightClickListener, so callers must pass that interface rather than
     * the one declared below.
     */
    private TitleToolBar.RightClickListener rightClickListener;

    public interface RightClickListener {
        void onClick();
    }

    private TextView titleView;
    private ImageButton rightButton;

    /**
     * Pixel value, written directly into the title's paint.
     */
    private int titleSize = DensityUtils.dpToPx(18.0F);
    /**
     * Not used when the title view is created; it reaches the view only through setTitleColor once
     * the view exists.
     */
    private int titleColor = 0xFF696969;
    /**
     * -2 means no tint; as ARGB it is 0xFFFFFFFE, so that colour cannot be used as a tint.
     */
    private int navigationTint = -2;
    private int rightTint = -2;

    private Drawable rightIcon = null;
    /**
     * Stays false while attributes are read, so the setNavigationIcon override leaves icons
     * untinted until then, including any from the superclass constructor.
     */
    private boolean initialized;

    public TitleToolBarWhite(Context context) {
        this(context, null);
    }

    public TitleToolBarWhite(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    /**
     * The two-argument constructor supplies toolbarStyle as the default style.
     */
    public TitleToolBarWhite(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {

            final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TitleToolBar);

            // Unset attributes keep the field defaults; a missing ttb_title gives null, which
            // still creates an empty title view.
            titleSize = attributes.getDimensionPixelSize(R.styleable.TitleToolBar_ttb_titleSize, titleSize);
            titleColor = attributes.getColor(R.styleable.TitleToolBar_ttb_titleColor, titleColor);
            navigationTint = attributes.getColor(R.styleable.TitleToolBar_ttb_navigationTint, navigationTint);
            rightTint = attributes.getColor(R.styleable.TitleToolBar_ttb_rightTint, rightTint);

            setTitle(attributes.getString(R.styleable.TitleToolBar_ttb_title)); //设置标题

            final Drawable drawable = DrawableUtils2.getDrawableFromTypedArray(attributes, 0); //设置右边按钮
            rightIcon = drawable;

            // The right icon is taken before recycle, since a TypedArray is unusable afterwards.
            attributes.recycle();
        }

        // Turned on before the icon calls below so the override applies the tint.
        initialized = true;
        if (-2 != navigationTint && getNavigationIcon() != null) {
            setNavigationIcon(DrawableUtils2.tintDrawable(getNavigationIcon(), navigationTint)); //设置返回箭头
        }

        // Overwrites any previous navigation icon, even the one tinted just above, and is tinted
        // by the override if a tint was given.
        setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.icon_back_new));

        // Has no effect unless a right icon came from the attributes, the only place rightIcon is
        // set.
        setRightButton(); //强制刷新控件
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a navigation icon the tap is ignored; otherwise the Activity found from
                // the view, if any, is finished.
                if (getNavigationIcon() != null) {
                    Activity activity = ViewUtils.findActivityFromView(TitleToolBarWhite.this); //返回操作
                    if (activity != null) {
                        activity.finish();  //结束当前Activity
                    }
                }
            }
        });
    }

    @Override
    public void setNavigationIcon(@Nullable Drawable icon) {
        super.setNavigationIcon(-2 != navigationTint && initialized ? DrawableUtils2.tintDrawable(icon, navigationTint) : icon);
    }

    public void setOnRightClickListener(TitleToolBar.RightClickListener listener) {
        rightClickListener = listener;
    }

    /**
     * Builds the button once, placed END|CENTER_VERTICAL with the navigation-button style, and on
     * every call sets its drawable with the current tint.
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
        // Reapplies via the override, tinting whatever icon is currently set, possibly already
        // tinted.
        setNavigationIcon(getNavigationIcon());
    }

    public void setTintRight(@ColorInt int color) {
        rightTint = color;
        // Nothing changes on screen if no right icon exists.
        setRightButton();
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Resource titles take the same path through the custom view and truncation.
        setTitle(getContext().getText(resId));
    }

    public void setTitleColor(int titleColor) {
        // Applied now only if the title view exists; otherwise it is just stored.
        this.titleColor = titleColor;
        if (titleView != null) {
            titleView.setTextColor(titleColor);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Made once; super.setTitle is never called, so the Toolbar's own title stays empty.
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.getPaint().setTextSize(titleSize);
            // The colour comes from a resource read through the application context, not from
            // titleColor.
            titleView.setTextColor(ContextCompat.getColor(AppContextHolder.getApplication(), R.color.color_v2_282828));
            final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addView(titleView, layoutParams);
        }

        CharSequence t_title = title;
        // Null passes through. Over 10 characters, the first 10 are kept plus "...", e.g. 15
        // characters become 13, and toString discards any spans.
        if (t_title != null && t_title.length() > 10) {
            t_title = t_title.toString().substring(0, 10) + "...";
        }
        titleView.setText(t_title);
    }
}
