/*
 * Shows one free item as a horizontal row: its title, a play button whose selected state marks
 * playback, and an icon shown only when the item's update flag is 1. The row keeps the bound bean
 * so a parent can match rows by URL. getItemUrl returns null until bindItem has run.
 */
package com.quanevan.meditation.module.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.bean.FreeItemBean;
import com.quanevan.meditation.view.tui.TUIImageView;
import com.quanevan.meditation.view.tui.TUITextView;

public class FreeItemView extends LinearLayout {

    private TUIImageView playButton;
    private TUITextView titleView;
    private AppCompatImageView todayUpdateIcon;

    private FreeItemBean item;

    public FreeItemView(Context context) {
        this(context, null);
    }

    public FreeItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates into this row, so the child lookups in initViews can find the views.
        LayoutInflater.from(context).inflate(R.layout.item_free_item, this);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        initViews();
    }

    private void initViews() {
        playButton = findViewById(R.id.btn_play);
        titleView = findViewById(R.id.title);
        todayUpdateIcon = findViewById(R.id.iv_today_update);
    }

    public void bindItem(FreeItemBean item) {
        this.item = item;
        // Clears the selected state on every bind, so a rebound row never keeps the previous
        // item's playing mark.
        playButton.setSelected(false);
        titleView.setText(item.getTitle());
        // Example: an update flag of 1 shows the icon, while 0 or any other value hides it.
        todayUpdateIcon.setVisibility(item.getUpdateToday() == 1 ? View.VISIBLE : View.GONE);
    }

    public void setPlaying(boolean playing) {
        playButton.setSelected(playing);
    }

    /**
     * Returns null before the first bindItem call, and otherwise returns the bound item's URL.
     */
    public String getItemUrl() {
        if (item == null) {
            return null;
        } else {
            return item.getUrl();
        }
    }
}
