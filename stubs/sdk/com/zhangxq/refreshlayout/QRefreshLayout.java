// Stand-in for QRefreshLayout (com.zhangxq.refreshlayout), which no registry serves: a pull-down
// refresh layout built on AndroidX SwipeRefreshLayout (its OnRefreshListener, setRefreshing and
// setColorSchemeColors), which also passes its content's scroll changes to an OnNestedListener.
package com.zhangxq.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class QRefreshLayout extends SwipeRefreshLayout {

    public interface OnNestedListener {
        void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public QRefreshLayout(Context context) {
        this(context, null);
    }

    public QRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNestedListener(final OnNestedListener listener) {
        // the spinner is the first child, added by SwipeRefreshLayout itself; the content follows it
        if (getChildCount() < 2) {
            return;
        }
        View content = getChildAt(getChildCount() - 1);
        content.setOnScrollChangeListener(listener == null ? null : new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                listener.onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });
    }
}
