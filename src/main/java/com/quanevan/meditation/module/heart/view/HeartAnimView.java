/*
 * Inflates view_heart_anim_icon into this LinearLayout during construction and starts the
 * AnimationDrawable set as the iv_anim background. All constructors funnel into the three-argument
 * one, which stores the context and then calls playAnimation, so the animation starts once per
 * instance.
 */
package com.quanevan.meditation.module.heart.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quanevan.meditation.R;

public class HeartAnimView extends LinearLayout {
    private Context context;

    public HeartAnimView(Context context) {
        this(context,null);
    }

    public HeartAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        playAnimation();
    }


    private void playAnimation() {
        // With a root and attachToRoot true, the layout is added as a child of this view, and the
        // returned view is this view, so the lookup below searches the new children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_heart_anim_icon, this, true);
        ImageView imageView = view.findViewById(R.id.iv_anim);
        AnimationDrawable animDrawable = (AnimationDrawable) imageView.getBackground();
        if (animDrawable != null) {
            animDrawable.start();
        }
    }

}
