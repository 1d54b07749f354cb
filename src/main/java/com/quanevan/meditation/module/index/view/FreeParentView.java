/*
 * Shows a free zone: a header with a cover image, the program title and a total button, followed
 * by one FreeItemView row for each entry of the zone's radio array. bindZone rebuilds the rows and
 * the itemViews list together, so position i in the list matches index i in the radio array.
 * onClick relies on that match to report the tapped row's URL, and updatePlayingState relies on it
 * to mark which row is playing. Clicks are sent through the FreeParentListener given to
 * setOnFreeParentListener and are dropped while none is set.
 */
package com.quanevan.meditation.module.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.bean.IndexDataBean;
import com.quanevan.meditation.view.tui.TUILinearLayout;
import com.quanevan.meditation.view.tui.TUITextView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.density.DensityUtils;
import app.image.loader.ImageLoaderFacade;
import app.image.loader.ImageRequestFactory;

import java.util.ArrayList;
import java.util.List;

public class FreeParentView extends TUILinearLayout implements View.OnClickListener {

    private CircleImageView coverImage;
    private TUITextView titleView;
    private AppCompatTextView totalButton;

    private FreeParentListener listener;

    private IndexDataBean.FreeZoneBean zone;
    /**
     * Holds the item rows in display order, below the header, and is index-aligned with the bound
     * zone's radio array.
     */
    private List<FreeItemView> itemViews = new ArrayList<>();

    public FreeParentView(Context context) {
        this(context, null);
    }

    public FreeParentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeParentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.item_free_parent, this);

        // Places a 6dp divider between the header and each item row.
        setDividerSize(DensityUtils.dpToPx(6.0f));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setOrientation(VERTICAL);

        initViews();
    }

    private void initViews() {
        coverImage = findViewById(R.id.image);
        titleView = findViewById(R.id.title);
        totalButton = findViewById(R.id.btn_total);
        totalButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before bindZone, zone is null, so a tap on the total button does nothing.
                if (listener != null && zone != null) {
                    listener.onTotalClick(zone.getProgramId());
                }
            }
        });
    }

    public void bindZone(IndexDataBean.FreeZoneBean zone) {
        this.zone = zone;
        ImageLoaderFacade.withContext(getContext()).load(ImageRequestFactory.create(zone.getCover(), coverImage)).into(coverImage);
        titleView.setText(zone.getProgramTitle());

        itemViews.clear();
        // Keep the header view and drop previously added item rows.
        if (getChildCount() > 1) {
            // Removal starts at index 1, so only child 0 survives as the header.
            removeViews(1, getChildCount() - 1);
        }
        // Each row is a new view whose clicks come back to this view's onClick, which finds the
        // row by position.
        for (int i = 0; i < zone.getRadioArray().size(); i++) {
            FreeItemView itemView = new FreeItemView(getContext());
            itemView.setOnClickListener(this);

            itemView.bindItem(zone.getRadioArray().get(i));
            itemViews.add(itemView);
            LinearLayout.LayoutParams lp = generateDefaultLayoutParams();
            // Only the first row gets an extra 6dp top margin, on top of the divider.
            if (i == 0) {
                lp.topMargin = DensityUtils.dpToPx(6.0f);
            }
            addView(itemView, lp);
        }
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped row by identity and uses its index in the current zone's radio array.
        // For example, tapping the third row gives i = 2 and reports the URL of element 2. This
        // holds only if the zone's list has not changed since bindZone.
        for (int i = 0; i < itemViews.size(); i++) {
            if (v == itemViews.get(i)) {
                if (listener != null) {
                    listener.onItemClick(zone.getRadioArray().get(i).getUrl());
                }
                break;
            }
        }
    }

    public void updatePlayingState(boolean isPlaying, String url) {
        for (FreeItemView itemView : itemViews) {
            // Exactly the rows whose URL equals url are selected, and only while isPlaying is
            // true. When isPlaying is false, every row is deselected.
            itemView.setPlaying(itemView.getItemUrl().equals(url) && isPlaying);
        }
    }

    public void setOnFreeParentListener(FreeParentListener listener) {
        this.listener = listener;
    }

    /**
     * onTotalClick receives the zone's program id, and onItemClick receives the tapped item's URL.
     */
    public interface FreeParentListener {
        void onTotalClick(int programId);
        void onItemClick(String url);
    }
}
