/*
 * Shows a floating coupon image that can slide away with a leave animation, and opens
 * GetCouponDialog with the coupons given to setPageData when tapped. The enter and leave
 * animations are loaded from resources in the constructor. canAnimate lets the leave animation
 * play once until resetAnimation allows it again.
 */
package com.quanevan.meditation.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.pour.bean.CouponItem;
import com.quanevan.meditation.module.pour.dialog.GetCouponDialog;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class IndexCouponAnimView extends LinearLayout {
    @BindView(R.id.img_pic)
    public ImageView imgGetCoupon;
    /**
     * Loaded from resources and cast to TranslateAnimation, so each resource must define a
     * translate animation.
     */
    public TranslateAnimation enterAnimation, leaveAnimation;
    private FragmentActivity activity;
    /**
     * animationIdle is false only while the leave animation is running, from onAnimationStart to
     * onAnimationEnd.
     */
    private boolean canAnimate = true, shown = true, animationIdle = true;
    public List<CouponItem> pageData;

    public IndexCouponAnimView(Context context) {
        this(context, null);
    }

    public IndexCouponAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexCouponAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_index_coupon, this);
        ButterKnife.bind(this);
        enterAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.coupon_enter);
        leaveAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.coupon_leave);
    }

    public void startLeaveAnimation() {
        // Later calls do nothing until resetAnimation sets canAnimate again.
        if (canAnimate) {
            canAnimate = false;
            imgGetCoupon.startAnimation(leaveAnimation);
            leaveAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animationIdle = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animationIdle = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    public void resetAnimation() {
        // Clearing snaps the image back from any leave translation and lets the next
        // startLeaveAnimation run.
        imgGetCoupon.clearAnimation();
        canAnimate = true;
    }

    @OnClick(R.id.img_pic)
    public void onClick() {
        // Without coupons the tap is ignored and the image stays visible.
        if (pageData == null || pageData.isEmpty()) return;
        // The image is hidden while the dialog is open; it comes back only if the dialog is
        // cancelled and stays hidden once coupons are received.
        imgGetCoupon.setVisibility(GONE);
        GetCouponDialog dialog = new GetCouponDialog(getContext(), pageData);
        dialog.setListener(new GetCouponDialog.OnCouponListener() {
            @Override
            public void onReceived() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                imgGetCoupon.setVisibility(VISIBLE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPageData(List<CouponItem> pageData) {
        this.pageData = pageData;
    }
}
