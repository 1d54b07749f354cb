/*
 * The view is itself the four-column grid. setItems builds a new adapter over the given list and
 * replaces any earlier one. A tap reports both the position and the item at that position.
 */
package com.quanevan.meditation.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.FasterAdapter;
import app.chat.adapter.PanelFunctionItem;
import model.CodeTextHolder;

/**
 * The "+" panel of the chat input: a grid of functions (camera, album ...), each an icon and a
 * label.
 */
public class PanelFunctionLayout extends RecyclerView {

    public interface OnFunctionItemClickListener {
        void onItemClick(int position, CodeTextHolder item);
    }

    public PanelFunctionLayout(Context context) {
        this(context, null);
    }

    public PanelFunctionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 4));
    }

    /**
     * The list is read again when a tap happens, so a tap reports whatever the list holds at that
     * moment.
     */
    public void setItems(final List<CodeTextHolder> items, final OnFunctionItemClickListener listener) {
        FasterAdapter<CodeTextHolder> adapter = new FasterAdapter.Builder<CodeTextHolder>()
                .setOnItemClickListener(new FasterAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(FasterAdapter adapter, View view, int position) {
                        // With a null listener, taps do nothing.
                        if (listener != null) {
                            listener.onItemClick(position, items.get(position));
                        }
                    }
                })
                .build();
        adapter.setData(items, new PanelFunctionItem());
        setAdapter(adapter);
    }
}
