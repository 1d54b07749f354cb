/*
 * Inflates view_heart_index_anim_icon into this LinearLayout during construction and starts the
 * frame animation on the iv_anim background. The shorter constructors pass through to the
 * three-argument one, so every instance inflates the layout and starts the animation once.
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

public class HeartIndexAnimView extends LinearLayout {
    private Context context;

    public HeartIndexAnimView(Context context) {
        this(context,null);
    }

    public HeartIndexAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartIndexAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before playAnimation runs, because playAnimation reads this field to get the
        // inflater.
        this.context = context;

        playAnimation();
    }


    private void playAnimation() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_heart_index_anim_icon, this, true);
        ImageView imageView = view.findViewById(R.id.iv_anim);
        AnimationDrawable animDrawable = (AnimationDrawable) imageView.getBackground();
        if (animDrawable != null) {
            animDrawable.start();
        }
    }

}
