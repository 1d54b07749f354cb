/*
 * Shows a notice that slides in and then out. The constructors inflate view_heart_vip_enter and
 * keep the avatar image, the nickname label and the container. Each setData call sets the text,
 * loads the avatar with Glide, and runs the enter animation on the container. When the enter
 * animation ends, the leave animation starts, and when that ends the container is hidden. setData
 * works only after construction has found these views.
 */
package com.quanevan.meditation.module.heart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.quanevan.meditation.R;
import com.quanevan.meditation.utils.RoundedImageView;
import com.quanevan.meditation.view.tui.TUITextView;

import com.bumptech.glide.Glide;

/**
 * Silences the lint warning for the concatenated text passed to setText in setData.
 */
@SuppressLint("SetTextI18n")
public class HeartVipEnterView extends LinearLayout {

    private Context context;
    private RoundedImageView headerImage;
    private TUITextView nicknameView;
    /**
     * The view that both animations move and whose visibility setData toggles.
     */
    private RelativeLayout container;

    public HeartVipEnterView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HeartVipEnterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HeartVipEnterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_heart_vip_enter, this, true);
        headerImage = view.findViewById(R.id.img_header);
        nicknameView = view.findViewById(R.id.tv_nickname);
        container = view.findViewById(R.id.rl_container);
    }

    public void setData(String vip, String avatar) {
        nicknameView.setText("VIP" + vip + "进入心窝");

        Glide.with(this.context).load(avatar).into(headerImage);

        // Both animations are loaded fresh on every call, so each call has its own listeners. The
        // casts require heart_vip_enter and heart_vip_leave to define TranslateAnimation roots.
        final TranslateAnimation anim = (TranslateAnimation) AnimationUtils.loadAnimation(this.context, R.anim.heart_vip_enter);
        final TranslateAnimation leaveAnim = (TranslateAnimation) AnimationUtils.loadAnimation(this.context, R.anim.heart_vip_leave);

        // The listeners below are attached after startAnimation. This still comes before the first
        // animated frame, because the animation only begins on the next draw.
        container.startAnimation(anim);
        container.setVisibility(View.VISIBLE);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the exit, so one setData call plays enter and then leave without any
                // other trigger.
                container.startAnimation(leaveAnim);
            }
        });
        leaveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE removes the container from layout once it has slid out, and the next
                // setData makes it VISIBLE again.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
