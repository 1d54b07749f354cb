/*
 * Loading placeholder that inflates its own layout, starts the frame animation in image_anim, and
 * closes an Activity when image_finish is tapped. The Activity comes from setActivity, so it must
 * be set before the close image is tapped, because the click handler calls finish on whatever
 * getActivity returns.
 */
package com.quanevan.meditation.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.meditation.R;

@SuppressLint("NonConstantResourceId")
public class ContentLoadingView extends LinearLayout {
    public ContentLoadingView(Context context) {
        this(context, null);
    }

    public ContentLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_content_loading, this);
        // ButterKnife fills imageAnim and imageFinish here through ContentLoadingView_ViewBinding;
        // the animation start below needs them, so inflation must come first.
        ButterKnife.bind(this);

        ((AnimationDrawable)(this.imageAnim.getDrawable())).start();

        this.imageFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ContentLoadingView.this).finish();
            }
        });
    }

    @BindView(R.id.image_anim)
    public ImageView imageAnim;
    @BindView(R.id.image_finish)
    public ImageView imageFinish;

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public static Activity getActivity(ContentLoadingView view) {
        return view.activity;
    }
}
