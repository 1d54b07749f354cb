/*
 * Stacks a seven-column emoji grid above a delete key aligned to the end. Both forward their taps
 * to one OnSelectEmojiListener. The grid's data comes from EmojiManager.getAllDrawables, and a tap
 * maps its position back to a name through getEmojiName, so both must follow the same order. Taps
 * made while no listener is set are dropped.
 */
package com.quanevan.meditation.module.chat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FasterAdapter;
import app.chat.adapter.DrawableEmojiItem;
import app.chat.message.EmojiManager;
import app.density.DensityUtils;

/**
 * Emoji panel: a grid of the emoji of the assets and a delete key. A tapped emoji is handed over
 * by its bracketed name, e.g. "[微笑]".
 */
public class PanelEmojiLayout2 extends LinearLayout {

    public interface OnSelectEmojiListener {
        void onEmojiSelected(String name);

        void onDelete();
    }

    /**
     * Read by both click handlers when a tap happens rather than when the panel is built, so it
     * can be set or replaced at any time.
     */
    private OnSelectEmojiListener listener;

    public PanelEmojiLayout2(Context context) {
        this(context, null);
    }

    public PanelEmojiLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 7));
        FasterAdapter<Drawable> adapter = new FasterAdapter.Builder<Drawable>()
                .setOnItemClickListener(new FasterAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(FasterAdapter adapter, View view, int position) {
                        // The grid starts at emoji 1, as EmojiManager.getAllDrawables does.
                        if (listener != null) {
                            // Position 0 asks for emoji 1 and position 6 for emoji 7.
                            listener.onEmojiSelected(EmojiManager.getInstance().getEmojiName(position + 1));
                        }
                    }
                })
                .build();
        adapter.setData(EmojiManager.getInstance().getAllDrawables(context), new DrawableEmojiItem());
        grid.setAdapter(adapter);
        // Zero height with weight 1 lets the grid take whatever height the delete key leaves.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dpToPx(8);
        delete.setPadding(padding * 2, padding, padding * 2, padding);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only signals the delete; removing text is up to the listener.
                    listener.onDelete();
                }
            }
        });
        LayoutParams deleteParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        deleteParams.gravity = Gravity.END;
        addView(delete, deleteParams);
    }

    public void setOnSelectEmojiListener(OnSelectEmojiListener listener) {
        this.listener = listener;
    }
}
