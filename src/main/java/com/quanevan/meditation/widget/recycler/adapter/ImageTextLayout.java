/*
 * A vertical, horizontally centered placeholder that inflates an image, text and refresh button
 * into itself. The setters only store the image resource and the strings; onAttachedToWindow
 * copies the text and image into the views, so they must be set before attaching. The constructor
 * gives the refresh button a listener that shows a toast and then calls the EmptyRefListener. Both
 * network-error factories replace that listener with one that only calls the EmptyRefListener.
 */
package com.quanevan.meditation.widget.recycler.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;

import app.ui.toast.ToastManager;

/**
 * Placeholder with an image and a text, applied on attach. Each instance keeps its own refresh
 * listener.
 */
public class ImageTextLayout extends LinearLayout {
    /**
     * Zero means no image was chosen, so nothing is set on attach.
     */
    private int imageRes;
    private int tipResId;
    /**
     * Written by setTextRes or setTextWithBackground; a null or empty value is skipped on attach.
     */
    private String text;
    private String subText;

    public ImageTextLayout(Context context) {
        this(context, null);
    }

    /**
     * Held by this layout, so the refresh button reloads the screen that set it.
     */
    private EmptyRefListener emptyRefListener;

    public EmptyRefListener getEmptyRefListener() {
        return emptyRefListener;
    }

    /**
     * Presets the network-error image and strings. Its refresh handler replaces the constructor's,
     * so a tap calls the listener without a toast.
     */
    public static ImageTextLayout createNetError(@NonNull Context context) {
        ImageTextLayout imageTextLayout = new ImageTextLayout(context);
        imageTextLayout.setImageRes(R.drawable.icon_empty_net_error)
                .setTextRes(R.string.http_failure)
                .setSubTextRes(R.string.http_failure);
        imageTextLayout.findViewById(R.id.tv_onRefresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imageTextLayout.getEmptyRefListener() != null) {
                    imageTextLayout.getEmptyRefListener().onClick();
                }
            }
        });
        return imageTextLayout;
    }

    public static ImageTextLayout createNetErrorWithRefresh(@NonNull Context context, boolean onRefresh) {
        ImageTextLayout imageTextLayout = new ImageTextLayout(context);
        imageTextLayout.setImageRes(R.drawable.icon_empty_net_error)
                .setTextRes(R.string.http_failure)
                .setSubTextRes(R.string.http_failure);
        // GONE hides the button without reserving space. The click listener is still installed, so
        // showing the button later works.
        imageTextLayout.findViewById(R.id.tv_onRefresh).setVisibility(onRefresh?VISIBLE:GONE);
        imageTextLayout.findViewById(R.id.tv_onRefresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imageTextLayout.getEmptyRefListener() != null) {
                    imageTextLayout.getEmptyRefListener().onClick();
                }
            }
        });
        return imageTextLayout;
    }

    public ImageTextLayout setSubTextRes(@StringRes int stringRes) {
        this.subText = getResources().getString(stringRes);
        return this;
    }

    public ImageTextLayout setTextRes(@StringRes int stringRes) {
        this.text = getResources().getString(stringRes);
        return this;
    }

    /**
     * Stores content as the text and, for one specific literal, also recolors the ll_container
     * background. A null content throws NullPointerException at equals.
     */
    public ImageTextLayout setTextWithBackground(String content) {
        this.text = content;
        if (content.equals("还没体验券哦～")) {
            LinearLayout viewGroup = findViewById(R.id.ll_container);
            viewGroup.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_v2_fff7f7fa));
        }
        return this;
    }

    public ImageTextLayout setImageRes(@DrawableRes int resId) {
        imageRes = resId;
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!TextUtils.isEmpty(text)) {
            TextView content = findViewById(R.id.content);
            content.setText(text);
        }
        // 0 is never a valid resource id, so it marks "no image".
        if (imageRes != 0) {
            ImageView image = findViewById(R.id.image);
            image.setImageResource(imageRes);
        }
    }

    public interface EmptyRefListener {
        void onClick();
    }

    /**
     * Only the first listener set on this layout is stored; later calls on the same layout are
     * ignored. Another screen's layout keeps its own.
     */
    public void setOnEmptyRefListener(EmptyRefListener listener) {
        if (emptyRefListener == null) {
            emptyRefListener = listener;
        }
    }

    public ImageTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as root adds the views as children, so the factories and
        // onAttachedToWindow find them with findViewById.
        View baseView = LayoutInflater.from(context).inflate(R.layout.empty_image_layout, this);
        // The default refresh handler shows a toast and then calls the listener if one is set;
        // either factory overwrites it.
        baseView.findViewById(R.id.tv_onRefresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastManager.getInstance().show("我点击了按钮");
                if(getEmptyRefListener() != null) {
                    getEmptyRefListener().onClick();
                }
            }
        });
        // Tapping the image only shows a toast.
        baseView.findViewById(R.id.image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastManager.getInstance().show("我点击了图片");
            }
        });

    }
}
