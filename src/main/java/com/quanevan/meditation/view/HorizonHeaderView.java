/*
 * A horizontal strip that shows up to six header images followed by an optional "+total" counter
 * cell. The constructor inflates the layout into this view and sets up a horizontal, fixed-size
 * RecyclerView backed by a String adapter. setHeaderImages trims the list and passes it with
 * HeaderItem to AdapterDataUtils.fillData. HeaderItem.bind then decides for each string whether to
 * show a counter or load an image.
 */
package com.quanevan.meditation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.R;

import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import app.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HorizonHeaderView extends LinearLayout {

    public RecyclerView recyclerView;
    private FasterAdapter<String> adapter = new FasterAdapter.AdapterBuilder<String>().build();
    private HeaderItem itemAdapter;

    public HorizonHeaderView(Context context) {
        this(context, null);
    }

    public HorizonHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated layout, so rootView is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_horizon_header, this);
        recyclerView = rootView.findViewById(R.id.recycler_content);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        itemAdapter = new HeaderItem();
        recyclerView.setAdapter(adapter);
    }

    public void setHeaderImages(List<String> images, int total) {
        // A null or empty list returns early and leaves the current items in place.
        if (images == null || images.isEmpty()) return;
        if (images.size() >= 6) {
            // Copies the first six into a new list, so the add below leaves the caller's list
            // unchanged; e.g. 10 images with total 25 give six URLs plus "+25".
            images = new ArrayList<>(images.subList(0, 6));
            // The counter appears only when at least six entries were given; 4 images with total
            // 25 show just the four.
            if (total > 6) {
                images.add("+" + total);
            }
        }
        AdapterDataUtils.fillData(images, itemAdapter, adapter);
    }

    public static class HeaderItem extends ItemDelegate<String> {

        @Override
        public int getLayoutId() {
            return R.layout.item_horizon_header;
        }

        @Override
        public void bind(BaseViewHolder helper, String img) {
            // Strings beginning with "+" are counters built by setHeaderImages; the text view
            // shows them and the image view is removed from the layout.
            if (img.startsWith("+")) {
                helper.setText(R.id.tv_number, img)
                        .setVisibilityValue(R.id.tv_number, View.VISIBLE)
                        .setVisibilityValue(R.id.img_header, View.GONE);
            } else {
                helper.loadImageWithPlaceholder(R.id.img_header, img, R.drawable.image_rect_placeholder, R.drawable.image_rect_placeholder)
                        .setVisibilityValue(R.id.tv_number, View.GONE)
                        .setVisibilityValue(R.id.img_header, View.VISIBLE);
            }
        }
    }
}
