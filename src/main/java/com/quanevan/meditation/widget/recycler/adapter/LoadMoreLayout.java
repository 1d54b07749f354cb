/*
 * A paging footer row with a progress bar and a tip text that uses the DialogListener callbacks as
 * state switches. onConfirm shows the spinner with a loading tip, onShow hides it with an
 * all-loaded tip, and onCancel hides it with a network-error retry tip. The constructor inflates
 * and binds both views before any callback can touch them.
 */
package com.quanevan.meditation.widget.recycler.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.meditation.R;

import app.adapter.DialogListener;
import app.density.DensityUtils;

public class LoadMoreLayout extends LinearLayout implements DialogListener {
    @BindView(R.id.pull_progressbar)
    public ProgressBar pullProgressbar;

    @BindView(R.id.pull_tip)
    public TextView pullTip;

    public LoadMoreLayout(Context context) {
        this(context, null);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onShow() {
        pullProgressbar.setVisibility(GONE);
        pullTip.setText("已加载全部");
    }

    @Override
    public void onCancel() {
        pullProgressbar.setVisibility(GONE);
        pullTip.setText("网络异常，点击重试");
    }

    @Override
    public void onConfirm() {
        pullProgressbar.setVisibility(VISIBLE);
        pullTip.setText("卖力加载中");
    }


    public LoadMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.load_more_layout, this);
        // Binding must follow inflation, since it looks up pull_progressbar and pull_tip among the
        // inflated children; a missing view makes it throw.
        ButterKnife.bind(this);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Full width and 60 dp high, with the height converted to pixels for the screen density.
        setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(60.0F)));
    }
}
