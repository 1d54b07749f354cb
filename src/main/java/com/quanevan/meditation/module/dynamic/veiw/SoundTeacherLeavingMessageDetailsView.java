/*
 * A voice-message control that mirrors the shared AudioPlayer with one icon and a container:
 * static icon when idle, pulsing container while loading and a frame animation while playing.
 * setAudio binds a path and syncs with the player's current clip, togglePlay starts or cancels
 * playback, and PlayerListener callbacks filtered by path drive the state changes. The listener is
 * added on attach and on toggle and is removed on detach, and stopOnDetach optionally stops this
 * view's clip when it leaves the window.
 */
package com.quanevan.meditation.module.dynamic.veiw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUILinearLayout;

import app.util.AppContextHolder;
import app.util.AudioPlayer;
import app.util.EmptyUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SoundTeacherLeavingMessageDetailsView extends ConstraintLayout implements AudioPlayer.PlayerListener {

    /**
     * setPlayState changes the UI only for these three values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayState {
        int IDLE = 0;

        int LOADING = 1;

        int PLAYING = 2;
    }

    /**
     * One fade from full to half opacity in milliseconds; each reversing pulse takes 900 ms.
     */
    public static final int ALPHA_DURATION = 450;

    private TUILinearLayout container;

    private AppCompatImageView iconView;

    private Animation alphaAnimation;

    public Context appContext;

    private String audioPath;

    // -2 means the color was not set
    private int containerColor = -2;

    private int shadowColor = -2;

    private int innerColor = -2;

    /**
     * Compared with IDLE in togglePlay to choose between starting and stopping.
     */
    private int playState;

    /**
     * When true, detaching stops the player if it is playing this view's path.
     */
    private boolean stopOnDetach = false;

    public SoundTeacherLeavingMessageDetailsView(Context context) {
        this(context, null);
    }

    public SoundTeacherLeavingMessageDetailsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Layout inflation has to come before findViews, and findViews before initAnimation,
     * applyStyleColors and setPlayState, which use container and iconView.
     */
    public SoundTeacherLeavingMessageDetailsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int type = 0;
        appContext = context;
        if (attrs != null) {
            // Reads the same styleable as the other sound views; colours that are absent keep -2.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SoundDynamicPlayView);

            containerColor = typedArray.getColor(R.styleable.SoundDynamicPlayView_sdpv_containerColor, containerColor);
            shadowColor = typedArray.getColor(R.styleable.SoundDynamicPlayView_sdpv_shadowColor, shadowColor);
            innerColor = typedArray.getColor(R.styleable.SoundDynamicPlayView_sdpv_innerColor, innerColor);

            type = typedArray.getInt(R.styleable.SoundDynamicPlayView_sdpv_type, 0);

            typedArray.recycle();
        }

        // Either value of sdpv_type inflates the same layout, which must contain ll_container and
        // img_view.
        if (type == 0) {
            LayoutInflater.from(context).inflate(R.layout.sound_teacher_leaving_message_details_view, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.sound_teacher_leaving_message_details_view, this);
        }

        findViews();

        initAnimation();

        applyStyleColors();

        setPlayState(PlayState.IDLE);
    }

    private void initAnimation() {

        alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setDuration(ALPHA_DURATION);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
    }

    private void findViews() {
        container = findViewById(R.id.ll_container);
        iconView = findViewById(R.id.img_view);
    }


    /**
     * Each state clears the container animation first so that the pulse stops on leaving LOADING.
     * LOADING leaves the icon as it was and only starts the pulse.
     */
    public void setPlayState(int state) {
        this.playState = state;
        switch (state) {
            case PlayState.IDLE: {
                container.clearAnimation();

                iconView.setImageResource(R.drawable.mentor_details_voice_icon);
            }
            break;


            case PlayState.LOADING: {
                container.clearAnimation();

                container.startAnimation(alphaAnimation);

            }
            break;


            // The resource must be an animation-list, because it is cast to AnimationDrawable and
            // started on iconView.
            case PlayState.PLAYING: {
                container.clearAnimation();

                Drawable drawable = AppCompatResources.getDrawable(AppContextHolder.getApplication(), R.drawable.animation_audio_voice_big_v2);
                iconView.setImageDrawable(drawable);
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                animationDrawable.start();

            }
            break;
        }
    }


    /**
     * Applies containerColor only when it was set, that is, when it is not -2.
     */
    public void applyStyleColors() {
        if (containerColor != -2) {
            container.getUiHelper().setSolidColorPressed(containerColor).applyShape();
        }
    }

    public void setDetachStopPlay(boolean stop) {
        this.stopOnDetach = stop;
    }

    /**
     * Shows PLAYING immediately if the player is prepared on this same path; otherwise resets to
     * IDLE.
     */
    public void setAudio(String audio) {
        this.audioPath = audio;

        String path = AudioPlayer.getInstance().getPath();
        if (AudioPlayer.getInstance().isPrepared() && !EmptyUtils.isNullOrEmpty(path) && path.equals(audio)) {
            setPlayState(PlayState.PLAYING);
        } else {
            setPlayState(PlayState.IDLE);
        }
    }

    /**
     * An empty path makes this a no-op. From IDLE it registers and starts loading; from LOADING or
     * PLAYING it cancels back to IDLE.
     */
    public void togglePlay() {
        if (EmptyUtils.isNullOrEmpty(audioPath)) {
            return;
        }

        AudioPlayer.getInstance().addListener(this);
        if (playState == PlayState.IDLE) {
            setPlayState(PlayState.LOADING);
            AudioPlayer.getInstance().playOrDownload(getContext(), audioPath);
        } else {
            setPlayState(PlayState.IDLE);
            stopPlaybackIfCurrent();
            iconView.setImageResource(R.drawable.mentor_details_voice_icon);
        }
    }

    /**
     * Compares paths so that the stop only ever affects this view's own clip.
     */
    private void stopPlaybackIfCurrent() {
        if (EmptyUtils.isNullOrEmpty(audioPath)) {
            return;
        }

        String path = AudioPlayer.getInstance().getPath();
        if (!EmptyUtils.isNullOrEmpty(path) && path.equals(audioPath)) {
            AudioPlayer.getInstance().stop();
        }
    }

    /**
     * Switch, completion and error all go through onError and reset to IDLE for a matching path.
     */
    @Override
    public void onSwitch(String path) {
        onError(path);
    }

    /**
     * Any other path being prepared means the player moved on, so this view returns to IDLE.
     */
    @Override
    public void onPrepared(String path) {
        if (!EmptyUtils.isNullOrEmpty(audioPath) && audioPath.equals(path)) {
            this.setPlayState(PlayState.PLAYING);
        } else {
            this.setPlayState(PlayState.IDLE);
        }
    }

    @Override
    public void onError(String path) {
        if (!EmptyUtils.isNullOrEmpty(audioPath) && path.equals(audioPath)) {
            this.setPlayState(PlayState.IDLE);
        }
    }

    /**
     * Re-adds the listener dropped on detach and resyncs with the player, whose events were not
     * received meanwhile.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        AudioPlayer.getInstance().addListener(this);

        String path = AudioPlayer.getInstance().getPath();
        if (AudioPlayer.getInstance().isPrepared() && !EmptyUtils.isNullOrEmpty(path) && path.equals(audioPath)) {
            setPlayState(PlayState.PLAYING);
        } else {
            setPlayState(PlayState.IDLE);
        }
    }

    /**
     * Unregistering prevents callbacks into a view that is no longer shown.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        AudioPlayer.getInstance().removeListener(this);

        if (stopOnDetach) {
            stopPlaybackIfCurrent();
        }
    }

    @Override
    public void onCompletion(String path) {
        onError(path);
    }

}
