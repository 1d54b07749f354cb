/*
 * ImageView subclass that adds setStateImage, which installs a drawable as the image content
 * rather than the background. Its constructors forward unchanged, so XML attributes behave as on a
 * plain ImageView.
 */
package com.quanevan.meditation.view.tui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 对应安卓开发中风格样式的ImageView
 */
@SuppressLint("AppCompatCustomView")
public class TUIImageView extends ImageView {

    public TUIImageView(Context context) {
        super(context);
    }

    public TUIImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TUIImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The state image built by BackgroundBuilder.applyImage (normal, selected, pressed, disabled,
     * checked) becomes the image shown.
     */
    public void setStateImage(@NonNull Drawable drawable) {
        // ImageView passes its own drawable state to the image, so a state list set here follows
        // the view's pressed, selected and enabled changes.
        setImageDrawable(drawable);
    }
}
