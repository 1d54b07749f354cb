/*
 * Inflates its layout into itself and binds the progress bar and the text; tapping the text hides
 * it and shows the progress bar in its place.
 */
package com.quanevan.meditation.module.index.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.R;

/**
 * Footer of a list: a progress bar while more items load, and a text the user taps to load again.
 */
public class LoadMoreFooter extends FrameLayout {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_text)
    TextView tvText;

    /**
     * Only the XML constructor exists, so the footer comes from a layout or needs an AttributeSet.
     */
    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the children directly; bind must come after,
        // because it looks the views up among them.
        LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_text)
    public void onBtnTextClick() {
        tvText.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }
}
