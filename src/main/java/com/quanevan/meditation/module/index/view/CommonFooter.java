/*
 * Builds a load-more footer for the SmartRefresh layout. It inflates view_common_footer, stores
 * its arrow, progress and title views in the inherited fields, and styles them from CommonFooter
 * XML attributes. Each state text comes from its XML attribute, else from a static default, else
 * from a string resource. The static defaults therefore only affect footers built after they are
 * assigned. The emptyMode flag, switched by setNoMoreData, gates the state, animator and finish
 * callbacks. Once no more data is reported, the footer ignores load progress and shows the empty
 * container instead.
 */
package com.quanevan.meditation.module.index.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.quanevan.meditation.R;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;


/**
 * Load-more footer with two layouts: the normal pull and load layout, and an empty layout shown
 * once setNoMoreData(true) reports there is no more data.
 */
public class CommonFooter extends InternalClassics<CommonFooter> implements RefreshFooter {

    /**
     * These defaults are shared by every instance and read only in the constructor, so changing
     * them later does not update footers that already exist.
     */
    public static String defaultPullingText;
    public static String defaultReleaseText;
    public static String defaultLoadingText;
    public static String defaultRefreshingText;
    public static String defaultFinishText;
    public static String defaultFailedText;
    public static String defaultNothingText;

    /**
     * True while the empty layout is shown. Writing it directly skips the view switching that
     * setNoMoreData does, because that method acts only when the new value differs from this flag.
     */
    public boolean emptyMode = false;
    private TextView emptyText;
    private RelativeLayout loadContainer;
    private LinearLayout emptyContainer;

    /**
     * Per-instance texts, settled in the constructor. They are public, so callers can replace
     * them, and a change shows at the next state change that uses that text.
     */
    public String pullingText;
    public String releaseText;
    public String loadingText;
    public String refreshingText;
    public String finishText;
    public String failedText;
    public String nothingText;

    public CommonFooter(Context context) {
        this(context, null);
    }

    public CommonFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflates with this as the parent, so the findViewById calls below can find the layout's
        // children.
        View.inflate(context, R.layout.view_common_footer, this);

        ImageView arrowView = ((ImageView) findViewById(R.id.srl_classics_arrow));
        mArrowView = arrowView;
        ImageView progressView = (ImageView) findViewById(R.id.srl_classics_progress);
        mProgressView = progressView;

        emptyText = (TextView) findViewById(R.id.tv_content);
        loadContainer = (RelativeLayout) findViewById(R.id.rl_load_container);
        emptyContainer = (LinearLayout) findViewById(R.id.rl_empty_container);
        mTitleText = (TextView) findViewById(R.id.srl_classics_title);

        // Every attribute read must happen before ta.recycle() further down.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonFooter);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();

        // The chained assignment gives both icons the same right margin. When the attribute is
        // absent, that margin defaults to 20dp converted to pixels.
        lpArrow.rightMargin = lpProgress.rightMargin = ta.getDimensionPixelSize(R.styleable.CommonFooter_cf_drawableMarginRight, com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20.0f));
        // getLayoutDimension returns the given fallback when the attribute is unset, so the
        // layout's own size stays. For example, setting only cf_arrowSize to 24dp resizes the
        // arrow and leaves the progress icon alone.
        lpArrow.width = ta.getLayoutDimension(R.styleable.CommonFooter_cf_arrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.CommonFooter_cf_arrowSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.CommonFooter_cf_progressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.CommonFooter_cf_progressSize, lpProgress.height);
        // cf_drawableSize is read after cf_arrowSize and cf_progressSize, so when it is set it
        // overrides both icons' sizes.
        lpArrow.width = ta.getLayoutDimension(R.styleable.CommonFooter_cf_drawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.CommonFooter_cf_drawableSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.CommonFooter_cf_drawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.CommonFooter_cf_drawableSize, lpProgress.height);

        mFinishDuration = ta.getInt(R.styleable.CommonFooter_cf_finishDuration, mFinishDuration);
        // The stored int indexes straight into SpinnerStyle.values, so a value outside that array
        // throws during inflation.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.CommonFooter_cf_spinnerStyle, mSpinnerStyle.ordinal)];
        // The drawable is chosen in this order: the XML attribute, then a drawable already set by
        // the layout, then a grey ArrowDrawable built here. The progress icon below follows the
        // same order.
        if (ta.hasValue(R.styleable.CommonFooter_cf_arrowDrawable)) {
            mArrowView.setImageDrawable(ta.getDrawable(R.styleable.CommonFooter_cf_arrowDrawable));
        } else if (mArrowView.getDrawable() == null) {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            mArrowView.setImageDrawable(mArrowDrawable);
        }
        if (ta.hasValue(R.styleable.CommonFooter_cf_progressDrawable)) {
            mProgressView.setImageDrawable(ta.getDrawable(R.styleable.CommonFooter_cf_progressDrawable));
        } else if (mProgressView.getDrawable() == null) {
            mProgressDrawable = new com.scwang.smartrefresh.layout.internal.ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            mProgressView.setImageDrawable(mProgressDrawable);
        }
        // The size is applied in pixels because getDimensionPixelSize has already converted it.
        // The 16dp fallback is never used, since hasValue has confirmed the attribute exists.
        if (ta.hasValue(R.styleable.CommonFooter_cf_textSizeTitle)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.CommonFooter_cf_textSizeTitle, com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(16.0f)));
        }
        if (ta.hasValue(R.styleable.CommonFooter_cf_primaryColor)) {
            // Colors are applied only when the attribute is present; otherwise the base class's
            // colors remain.
            super.setPrimaryColor(ta.getColor(R.styleable.CommonFooter_cf_primaryColor, 0));
        }
        if (ta.hasValue(R.styleable.CommonFooter_cf_accentColor)) {
            super.setAccentColor(ta.getColor(R.styleable.CommonFooter_cf_accentColor, 0));
        }
        // The footer starts in the load layout, which matches emptyMode being false.
        emptyContainer.setVisibility(GONE);
        loadContainer.setVisibility(VISIBLE);

        // Example: with no cf_textPulling attribute and defaultPullingText still null, the text
        // falls through to R.string.srl_footer_pulling. The six text blocks below resolve the same
        // way.
        if (ta.hasValue(R.styleable.CommonFooter_cf_textPulling)) {
            pullingText = ta.getString(R.styleable.CommonFooter_cf_textPulling);
        } else if (defaultPullingText != null) {
            pullingText = defaultPullingText;
        } else {
            pullingText = context.getString(R.string.srl_footer_pulling);
        }

        if (ta.hasValue(R.styleable.CommonFooter_cf_textRelease)) {
            releaseText = ta.getString(R.styleable.CommonFooter_cf_textRelease);
        } else if (defaultReleaseText != null) {
            releaseText = defaultReleaseText;
        } else {
            releaseText = context.getString(R.string.srl_footer_release);
        }

        if (ta.hasValue(R.styleable.CommonFooter_cf_textLoading)) {
            loadingText = ta.getString(R.styleable.CommonFooter_cf_textLoading);
        } else if (defaultLoadingText != null) {
            loadingText = defaultLoadingText;
        } else {
            loadingText = context.getString(R.string.srl_footer_loading);
        }

        if (ta.hasValue(R.styleable.CommonFooter_cf_textRefreshing)) {
            refreshingText = ta.getString(R.styleable.CommonFooter_cf_textRefreshing);
        } else if (defaultRefreshingText != null) {
            refreshingText = defaultRefreshingText;
        } else {
            refreshingText = context.getString(R.string.srl_footer_refreshing);
        }

        if (ta.hasValue(R.styleable.CommonFooter_cf_textFinish)) {
            finishText = ta.getString(R.styleable.CommonFooter_cf_textFinish);
        } else if (defaultFinishText != null) {
            finishText = defaultFinishText;
        } else {
            finishText = context.getString(R.string.srl_footer_finish);
        }

        if (ta.hasValue(R.styleable.CommonFooter_cf_textFailed)) {
            failedText = ta.getString(R.styleable.CommonFooter_cf_textFailed);
        } else if (defaultFailedText != null) {
            failedText = defaultFailedText;
        } else {
            failedText = context.getString(R.string.srl_footer_failed);
        }
        if (ta.hasValue(R.styleable.CommonFooter_cf_textNothing)) {
            nothingText = ta.getString(R.styleable.CommonFooter_cf_textNothing);
        } else if (defaultNothingText != null) {
            nothingText = defaultNothingText;
        } else {
            nothingText = context.getString(R.string.srl_footer_nothing);
        }
        ta.recycle();

        // Clears any interpolator on the progress view's property animator.
        progressView.animate().setInterpolator(null);
        // In the layout preview the footer shows the loading text with the progress icon. At
        // runtime it shows the pulling text with the arrow, and the branch below hides the other
        // icon.
        mTitleText.setText(isInEditMode() ? loadingText : pullingText);
        if (isInEditMode()) {
            arrowView.setVisibility(GONE);
        } else {
            progressView.setVisibility(GONE);
        }
    }

    // Switches between the loading layout and the empty-content layout.
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Repeated calls with the same value change nothing. The method always returns true,
        // telling the refresh layout that the footer has handled the no-more-data request.
        if (emptyMode != noMoreData) {
            emptyMode = noMoreData;
            View arrowView = mArrowView;
            if (emptyMode) {
                mTitleText.setText(nothingText);
                // The arrow is hidden here and shown again in the else branch; the progress view's
                // visibility is not touched in either branch.
                arrowView.setVisibility(GONE);
                emptyContainer.setVisibility(VISIBLE);
                loadContainer.setVisibility(GONE);
            } else {
                mTitleText.setText(pullingText);
                arrowView.setVisibility(VISIBLE);

                emptyContainer.setVisibility(GONE);
                loadContainer.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = mArrowView;
        // In empty mode, state changes leave the text and arrow as setNoMoreData left them.
        if (emptyMode) {
            return;
        }
        switch (newState) {
            // None has no break and falls into PullUpToLoad. Returning to None therefore shows the
            // arrow again, and also sets the pulling text and rotates the arrow to 180.
            case None:
                arrowView.setVisibility(VISIBLE);
            case PullUpToLoad:
                mTitleText.setText(pullingText);
                // Pulling turns the arrow to 180 degrees, and ReleaseToLoad turns it back to 0, so
                // the arrow flips when the pull passes the release point.
                arrowView.animate().rotation(180);
                break;
            // Both loading states hide the arrow and show the loading text. States with no case
            // here leave the views unchanged.
            case Loading:
            case LoadReleased:
                arrowView.setVisibility(GONE);
                mTitleText.setText(loadingText);
                break;
            case ReleaseToLoad:
                mTitleText.setText(releaseText);
                arrowView.animate().rotation(0);
                break;
            case Refreshing:
                mTitleText.setText(refreshingText);
                arrowView.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int offset, int height) {
        // In empty mode the base class's start animation is skipped, so no loading animation runs
        // while the empty layout is shown.
        if (emptyMode) {
            return;
        }
        super.onStartAnimator(refreshLayout, offset, height);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns 0 so that no finish delay is requested while the empty layout is shown.
        if (emptyMode) {
            return 0;
        }
        // The result text is set before the base class handles the finish, so it is visible during
        // the finish period.
        mTitleText.setText(success ? finishText : failedText);
        return super.onFinish(refreshLayout, success);
    }

    /**
     * Changes the text inside the empty container. This is separate from nothingText, which goes
     * to the title view.
     */
    public void setEmptyContent(String text) {
        this.emptyText.setText(text);
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Primary colors are applied only for the FixedBehind style. Any other style keeps its own
        // colors.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }
}
