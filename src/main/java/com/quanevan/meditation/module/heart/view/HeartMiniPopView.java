/*
 * Inflates view_heart_mini_pop into this LinearLayout and starts the frame animation set as the
 * iv_anim background. Unlike views that delegate to the three-argument constructor, each
 * constructor here calls its own super and then playAnimation directly. Either way, the layout is
 * inflated once per instance.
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

public class HeartMiniPopView extends LinearLayout {
    private Context context;

    public HeartMiniPopView(Context context) {
        super(context);
        this.context = context;

        playAnimation();
    }

    public HeartMiniPopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        playAnimation();
    }

    public HeartMiniPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        playAnimation();
    }


    private void playAnimation() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_heart_mini_pop, this, true);
        ImageView imageView = view.findViewById(R.id.iv_anim);
        // A null background skips the start; a background of any other drawable type fails at this
        // cast.
        AnimationDrawable animDrawable = (AnimationDrawable) imageView.getBackground();
        if (animDrawable != null) {
            animDrawable.start();
        }
    }

}
