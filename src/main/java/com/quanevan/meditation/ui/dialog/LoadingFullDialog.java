/*
 * Full-screen loading overlay. The window is sized to the screen with no dimming, a frame
 * animation plays, and a close image finishes the host activity that was passed in. Touches
 * outside do not close the overlay.
 */
package com.quanevan.meditation.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.quanevan.meditation.R;

import app.base.BaseDialog;
import app.util.ScreenUtils;

@SuppressLint("NonConstantResourceId")
public class LoadingFullDialog extends BaseDialog {
    @BindView(R.id.image_anim)
    public ImageView imageAnim;
    @BindView(R.id.image_finish)
    public ImageView imageFinish;

    /**
     * Host activity closed by the close image; it is passed separately from the dialog's context.
     */
    private Activity activity;

    public LoadingFullDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_content_loading;
    }

    @Override
    public void initViews() {
        //设置全屏背景
        getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
        getWindow().getAttributes().height = ScreenUtils.getSystemScreenHeight();

        getWindow().setGravity(Gravity.CENTER);
        getWindow().setDimAmount(0.0f);
        setCanceledOnTouchOutside(false);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageAnim.getDrawable();
        animationDrawable.start();
        // Finishes the host activity instead of only dismissing the dialog.
        imageFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
