// Stand-in for marqueen's item click callback (com.gongwen.marqueen.util), which no registry
// serves: told the row view, its data item and its position when a marquee row is tapped.
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E mData, int mPosition);
}
