/*
 * A dialog built from the dialog_empty_bg layout; its window sits centred with no background
 * dimming and is not dismissed by touching outside it.
 */
package com.quanevan.meditation.module.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import butterknife.BindView;

import com.quanevan.meditation.R;

import app.base.BaseDialog;

@SuppressLint("NonConstantResourceId")
public class CourseLoadingDialog extends BaseDialog {

    //内部的布局图片
    @BindView(R.id.image)
    public ImageView image;

    public CourseLoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // initViews calls getWindow(), so it relies on the dialog already having a window.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setDimAmount(0);
        setCanceledOnTouchOutside(false);


    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_empty_bg;
    }


}
