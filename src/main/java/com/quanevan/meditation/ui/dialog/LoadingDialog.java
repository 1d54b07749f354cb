/*
 * Shows a centred loading dialog whose image plays a frame animation, and which a touch outside
 * does not close. initViews casts the image's drawable to AnimationDrawable, so the layout must
 * supply one.
 */
package com.quanevan.meditation.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import butterknife.BindView;

import com.quanevan.meditation.R;

import app.base.BaseDialog;

@SuppressLint("NonConstantResourceId")
public class LoadingDialog extends BaseDialog {
    @BindView(R.id.image)
    public ImageView image;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public void initViews() {
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        AnimationDrawable animationDrawable = (AnimationDrawable) image.getDrawable();
        animationDrawable.start();
    }
}
