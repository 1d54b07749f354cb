/*
 * Implements a bottom floating player bar with two modes. showWithTimer is the timer mode: it
 * clears currentMedia, hides the play and up buttons and ticks an elapsed time once per second.
 * update is the track mode: it shows the given media's image, title, author and position, with
 * play controls. Taps go to a MainPlayFloatListener, and currentMedia being null selects the Empty
 * callback rather than the Track one. A ValueAnimator scrolls infoLayout horizontally as playback
 * starts or stops. A view translation slides the whole bar off or on screen in response to
 * vertical nested scrolls fed in by FloatShowHideBehaviour.
 */
package com.quanevan.meditation.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;
import com.quanevan.meditation.view.crop.CropFrameLayout;
import com.quanevan.meditation.view.tui.TUIImageView;
import com.quanevan.meditation.view.tui.TUILinearLayout;

import app.agora.AgoraManager;
import app.rxbinding.IoMainTransformer;
import app.density.DensityUtils;
import app.util.TimeUtil;
import app.image.loader.ImageLoaderFacade;
import app.image.loader.ImageRequestFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 底部固定的播放浮层
 */
@SuppressLint("NonConstantResourceId")
public class MainPlayFloatView extends TUILinearLayout {
    @BindView(R.id.image)
    public AppCompatImageView image;
    @BindView(R.id.image_container)
    public CropFrameLayout imageContainer;
    @BindView(R.id.title)
    public AppCompatTextView title;
    @BindView(R.id.time)
    public AppCompatTextView time;
    @BindView(R.id.sub_title)
    public AppCompatTextView subTitle;
    @BindView(R.id.info_layout)
    public ConstraintLayout infoLayout;


    @BindView(R.id.btn_play_function)
    public TUIImageView btnPlayFunction;

    @BindView(R.id.btn_up)
    public AppCompatImageView btnUp;

    /**
     * Receives every click callback; onViewClicked ignores button taps while it is null.
     */
    private MainPlayFloatListener listener;
    /**
     * Null in timer mode or before the first track update; decides the Empty/Track callbacks and
     * whether update reloads image and text.
     */
    private MediaExtraJsonBean currentMedia;
    /**
     * Subscription of the one-second ticker from showWithTimer; disposed by hide, on detach and
     * before every show or update, so at most one ticker writes to the time view.
     */
    private Disposable disposable;
    private Context context;
    // 最小滑动距离
    private int touchSlop;
    // 上下滑动时的状态控制，滑动锁
    private boolean sliding;

    public MainPlayFloatView(Context context) {
        this(context, null);
    }

    public MainPlayFloatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPlayFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        LayoutInflater.from(context).inflate(R.layout.main_play_float_layout, this);
        // Binding must follow inflation because the bound views come from the inflated layout.
        ButterKnife.bind(MainPlayFloatView.this);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        getUiHelper().setRadius(DensityUtils.cornerRadius)
                .setBackgroundColor(0xc8686868)
                .apply();

        // The bar stays invisible until showWithTimer or update makes it visible.
        setVisibility(INVISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMedia == null) {
                    listener.onClickEmpty();
                } else {
                    listener.onClickTrack();
                }
            }
        });
        // hiddenOffset's initializer has already run (instance initializers run before the
        // constructor body wherever they are declared), so the animator spans 0 to 33dp; start
        // moves infoLayout's scrollX to hiddenOffset and reverse brings it back to 0.
        animator = ValueAnimator.ofInt(0, hiddenOffset);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Scrolls infoLayout's content rather than moving the view itself.
                infoLayout.scrollTo((int) animation.getAnimatedValue(), 0);
            }
        });
    }

    @OnClick({R.id.btn_play_function, R.id.btn_close})
    public void onViewClicked(View view) {
        if (listener == null) return;
        switch (view.getId()) {
            case R.id.btn_play_function:
                // Play/pause is ignored in timer mode.
                if (currentMedia == null) return;
                // Selected means not playing (update sets it to !isPlaying), so a tap asks to
                // play; while AgoraManager.getRoomConfig() is non-null a toast is shown instead of
                // calling onPlay.
                if (btnPlayFunction.isSelected()) {
                    if (AgoraManager.getRoomConfig() != null) {
                        Toast.makeText(context, context.getString(R.string.in_call_wait), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    listener.onPlay();
                } else {
                    listener.onPausePlayback();
                }
                break;
            case R.id.btn_close:
                if (currentMedia == null) {
                    listener.onCloseEmpty();
                } else {
                    listener.onCloseTrack();
                }
                break;
        }
    }

    /**
     * 隐藏浮窗
     */
    public void hide() {
        // Acts only when visible: it stops the animation, parks infoLayout at hiddenOffset and
        // stops the ticker.
        if (getVisibility() == VISIBLE) {
            animator.cancel();
            setVisibility(INVISIBLE);
            infoLayout.scrollTo(hiddenOffset, 0);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticker so it no longer writes to this view's text after detach.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * @return is expand the float
     */
    public boolean isExpanded() {
        // Reflects the last playing state passed to update, not the bar's visibility.
        return expanded;
    }

    private int hiddenOffset = DensityUtils.dpToPx(33);
    private boolean expanded = false;
    private ValueAnimator animator;

    /**
     * 信息区滚动动画的收起与展开
     */
    private void collapseInfo() {
        // Cancels first so a half-run animation cannot fight the new one; reverse on a stopped
        // animator plays from hiddenOffset back to 0, skipped when already at 0.
        animator.cancel();
        if (infoLayout.getScrollX() == 0) return;
        animator.reverse();
    }

    private void expandInfo() {
        animator.cancel();
        // Skipped when infoLayout already sits at hiddenOffset, else animates from 0 to it.
        if (infoLayout.getScrollX() == hiddenOffset) return;
        animator.start();
    }

    public void setOnMainPlayFloatFunctionListener(MainPlayFloatListener listener) {
        this.listener = listener;
    }

    public void showWithTimer(String url, String titleStr, String subTitleStr, long startTime) {
        setVisibility(VISIBLE);
        btnUp.setVisibility(GONE);
        btnPlayFunction.setVisibility(GONE);
        infoLayout.scrollTo(0, 0);
        animator.cancel();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // A null currentMedia marks timer mode, so later taps fire onClickEmpty/onCloseEmpty and
        // the next update reloads image and text.
        currentMedia = null;
        ImageLoaderFacade.withContext(getContext().getApplicationContext())
                .load(url)
                .into(image);
        title.setText(titleStr);
        subTitle.setText(subTitleStr);
        // interval emits 0, 1, 2… starting one second after subscribing, so with startTime 5000
        // the text reads the formatted 5000 at 1 s and 6000 at 2 s; until the first tick the time
        // view keeps its old text.
        Observable.interval(1, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<>())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so hide, detach and the next show/update can stop this ticker.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        time.setText(TimeUtil.formatDuration(startTime + aLong * 1000));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 媒体播放中时更新数据
     */
    public void update(int state, MediaExtraJsonBean media, long position) {
        // 0 不处理，4 隐藏浮窗
        if (state == 0) {
            return;
        } else if (state == 4) {
            hide();
            return;
        }
        // 1、2 视为播放中
        boolean isPlaying = (state == 1 || state == 2);
        btnPlayFunction.setSelected(!isPlaying);
        // The info animation runs only when the playing state flips; repeated updates in the same
        // state leave it alone.
        if (isPlaying != expanded) {
            expanded = isPlaying;
            if (expanded) {
                expandInfo();
            } else {
                collapseInfo();
            }
        }
        setVisibility(VISIBLE);
        btnUp.setVisibility(VISIBLE);
        btnPlayFunction.setVisibility(VISIBLE);
        // Moving from timer mode to track mode stops the ticker; from here the caller's position
        // drives the time text.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Image, title and author reload only when id or media type changes, so frequent position
        // updates touch just the time text; media must be non-null for states other than 0 and 4.
        if (currentMedia == null || currentMedia.getId() != media.getId() || currentMedia.getMediaType() != media.getMediaType()) {
            currentMedia = media;
            ImageLoaderFacade.withContext(getContext().getApplicationContext())
                    .load(ImageRequestFactory.create(media.getImageUrl(), image))
                    .into(image);
            title.setText(media.getTitle());
            subTitle.setText(media.getAuthor());
        }
        time.setText(TimeUtil.formatDuration(position));
    }

    /**
     * 浮窗隐藏show
     * @param dy 隐藏时dy>0
     */
    public void onVerticalScroll(int dy) {
        // dy is in pixels; with a slop of 8, a dy of 5 or -5 is ignored.
        if (Math.abs(dy) < touchSlop) return; // 不达到最低滑动阈值的滚动，通常也不需要播动画
        // 避免频繁调用, 在invisible状态下直接忽略
        if (getVisibility() != View.VISIBLE) return;
        if (dy > 0) {// 手指上滑，内容下屏显示更多，浮层隐藏
            slideOut();
        } else if (dy < 0) {// 手指下滑，浮层上屏显示
            slideIn();
        }
    }

    public void slideOut() {
        // The sliding flag blocks a new slide while one runs; a height of 0 means the bar has no
        // size yet, so there is nothing to slide.
        if (!sliding && getHeight() != 0) {
            sliding = true;
            int bottomInset = 0;
            if (getLayoutParams() != null) {
                // Translating by height plus bottom margin moves the bar fully past its margin,
                // e.g. 60 + 16 = 76 px; the layout params must be MarginLayoutParams.
                bottomInset = ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
            }
            animate().translationY(getHeight() + bottomInset)
                    .setDuration(300)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            sliding = false;
                        }
                    })
                    .start();
        }
    }

    public void slideIn() {
        // No height check is needed because translating to 0 just restores the laid-out position.
        if (sliding) return;
        sliding = true;
        animate().translationY(0)
                .setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        sliding = false;
                    }
                })
                .start();
    }

    public interface MainPlayFloatListener {
        void onPausePlayback();

        void onPlay();

        void onCloseEmpty();

        void onCloseTrack();

        void onClickEmpty();

        void onClickTrack();
    }

    /**
     * Attached to the bar inside a CoordinatorLayout, it turns sibling nested scrolls into
     * onVerticalScroll calls.
     */
    public static class FloatShowHideBehaviour extends CoordinatorLayout.Behavior<MainPlayFloatView> {
        public FloatShowHideBehaviour() {
        }

        // xml中通过layout_behavior注入时使用此构造
        public FloatShowHideBehaviour(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull MainPlayFloatView child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
            // Accepting only vertical nested scrolls means horizontal ones never reach
            // onNestedScroll.
            return (axes & SCROLL_AXIS_VERTICAL) != 0;// 使用竖直滚动处理
        }

        @Override
        public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull MainPlayFloatView child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            // Consumed dy is preferred; unconsumed dy, as at a scroll end, still lets the bar
            // react when the content did not move.
            if (dyConsumed != 0) child.onVerticalScroll(dyConsumed);
            else if (dyUnconsumed != 0) child.onVerticalScroll(dyUnconsumed);
        }
    }
}
