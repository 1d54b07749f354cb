/*
 * Shows an animated icon beside a text line. Construction inflates
 * view_heart_mentor_list_anim_icon, starts the AnimationDrawable on iv_anim and keeps tv_number.
 * setData then fills that label, so the constructor must run before setData; every constructor
 * guarantees this.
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
import com.quanevan.meditation.view.tui.TUITextView;

import app.util.SpanBuilder;

/**
 * 心窝导师列表动画
 */
public class HeartMentorListAnimView extends LinearLayout {
    private Context context;
    private View inflatedView;
    /**
     * Found inside playAnimation, so it is set on every instance before setData can be called.
     */
    private TUITextView numberView;

    public HeartMentorListAnimView(Context context) {
        this(context,null);
    }

    public HeartMentorListAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartMentorListAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        playAnimation();
    }


    private void playAnimation() {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.view_heart_mentor_list_anim_icon, this, true);
        ImageView imageView = inflatedView.findViewById(R.id.iv_anim);
        AnimationDrawable animDrawable = (AnimationDrawable) imageView.getBackground();
        if (animDrawable != null) {
            animDrawable.start();
        }

        numberView = inflatedView.findViewById(R.id.tv_number);
    }

    public void setData(String nick){
        // Builds a two-part span: the given value followed by a fixed label, then a second fixed
        // phrase colored with color_v2_ffb444. A null argument becomes the text "null" through
        // string concatenation.
        numberView.setText(SpanBuilder.of(nick + "人旁听 ")
                .append("心窝倾诉中").setForegroundColorRes(R.color.color_v2_ffb444)
                .create());
    }

}
