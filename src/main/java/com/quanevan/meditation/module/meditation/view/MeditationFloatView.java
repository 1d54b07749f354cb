/*
 * A horizontal bar built in code: a 40dp center-cropped cover followed by a name label, hidden
 * until it is shown from outside. setPageData stores the item and fills the views, and setActivity
 * supplies the activity a tap needs. A tap reopens the meditation page with the stored item only
 * when both are set.
 */
package com.quanevan.meditation.module.meditation.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.meditation.module.meditation.activity.MeditationActivity;
import com.quanevan.meditation.module.meditation.bean.MeditationItem;

import app.density.DensityUtils;
import app.image.loader.ImageLoaderFacade;

/**
 * 主页面底部的冥想播放浮窗：显示正在播放的冥想，点击回到冥想播放页
 */
public class MeditationFloatView extends LinearLayout {

    private final ImageView cover;
    private final TextView name;
    private Activity activity;
    private MeditationItem item;

    public MeditationFloatView(Context context) {
        // Delegates to the attribute constructor so both paths build the same views.
        this(context, null);
    }

    public MeditationFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The dp value is converted once and used for both width and height, giving a square
        // cover.
        int size = DensityUtils.dpToPx(context, 40);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(size, size));
        name = new TextView(context);
        name.setPadding(DensityUtils.dpToPx(context, 10), 0, 0, 0);
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // 有冥想在播放时才显示
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until both an activity and an item have been supplied.
                if (activity != null && item != null) {
                    MeditationActivity.openMeditation(activity, item);
                }
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPageData(MeditationItem item) {
        this.item = item;
        // A null item clears the stored item, but the name and cover already on screen stay as
        // they are.
        if (item == null) {
            return;
        }
        name.setText(item.getName());
        // The image load uses the application context rather than an activity.
        ImageLoaderFacade.withContext(getContext().getApplicationContext())
                .load(item.getCover())
                .into(cover);
    }
}
