// Stand-in for marqueen's MarqueeFactory (com.gongwen.marqueen), which no registry serves: turns
// each data item into its row view through generateMarqueeItemView, for a MarqueeView to show.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {

    protected Context mContext;
    private final List<T> views = new ArrayList<>();
    private final List<E> data = new ArrayList<>();
    private MarqueeView<T, E> marqueeView;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        data.clear();
        views.clear();
        if (datas != null) {
            for (E item : datas) {
                data.add(item);
                views.add(generateMarqueeItemView(item));
            }
        }
        if (marqueeView != null) {
            marqueeView.showItems();
        }
    }

    List<T> getMarqueeViews() {
        return views;
    }

    List<E> getData() {
        return data;
    }

    void attachedTo(MarqueeView<T, E> view) {
        marqueeView = view;
    }
}
