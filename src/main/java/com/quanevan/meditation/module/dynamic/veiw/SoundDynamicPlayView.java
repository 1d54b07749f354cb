/*
 * A voice-clip button that mirrors the shared AudioPlayer through idle, loading and playing
 * states. setAudio binds a path and duration, picks a background by duration and syncs the state
 * with the player. The toggle methods start or cancel playback, and PlayerListener callbacks
 * filtered by path move the view between states. The listener is added on attach and on each
 * toggle and is removed on detach. Colours come from XML attributes or from setters, and -2 marks
 * a colour that was not set.
 */
package com.quanevan.meditation.module.dynamic.veiw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUILinearLayout;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.rxbinding.IoMainTransformer;
import app.util.AppContextHolder;
import app.util.AudioPlayer;
import app.util.DrawableUtils2;
import app.util.EmptyUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class SoundDynamicPlayView extends ConstraintLayout implements AudioPlayer.PlayerListener {

    /**
     * The three values setPlayState handles; any other int only updates playState.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayState {
        int IDLE = 0;

        int LOADING = 1;

        int PLAYING = 2;
    }

    /**
     * Milliseconds for one full rotation of the loading icon; the rotation repeats from 0° until
     * cleared.
     */
    public static final int ROTATE_DURATION = 450;

    /**
     * Milliseconds for one fade from opacity 1.0 to 0.5; REVERSE makes each full pulse 900 ms.
     */
    public static final int ALPHA_DURATION = 450;

    private TUILinearLayout container;

    private AppCompatImageView statusImage;

    private AppCompatImageView playImage;

    private AppCompatTextView lengthText;

    private View shadowView;

    private Animation rotateAnimation;

    private Animation alphaAnimation;

    public Context appContext;

    private String audioPath;

    // -2 means the color was not set
    private int containerColor = -2;

    private int shadowColor = -2;

    private int innerColor = -2;

    /**
     * Read by the toggle methods: IDLE starts playback, any other value stops it.
     */
    private int playState;

    /**
     * If set, onDetachedFromWindow also stops the player when it holds this view's path.
     */
    private boolean stopOnDetach = false;

    public SoundDynamicPlayView(Context context) {
        this(context, null);
    }

    public SoundDynamicPlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * findViews must run after inflation and before the other setup calls, because initAnimations,
     * applyStyleColors and setPlayState use the view fields it assigns.
     */
    public SoundDynamicPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int type = 0;
        appContext = context;
        if (attrs != null) {
            // Attributes that are missing leave the -2 sentinels in place; type falls back to 0.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SoundDynamicPlayView);

            containerColor = typedArray.getColor(R.styleable.SoundDynamicPlayView_sdpv_containerColor, containerColor);
            shadowColor = typedArray.getColor(R.styleable.SoundDynamicPlayView_sdpv_shadowColor, shadowColor);
            innerColor = typedArray.getColor(R.styleable.SoundDynamicPlayView_sdpv_innerColor, innerColor);

            type = typedArray.getInt(R.styleable.SoundDynamicPlayView_sdpv_type, 0);

            typedArray.recycle();
        }

        // Type 0 inflates the normal layout and any other value the small one; each must provide
        // container, iv_status, iv_play, tv_length and shadow.
        if (type == 0) {
            LayoutInflater.from(context).inflate(R.layout.dynamic_sound_play_view_normal_v2, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.dynamic_sound_play_view_small_2, this);
        }

        findViews();

        initAnimations();

        applyStyleColors();

        setPlayState(PlayState.IDLE);
    }

    private void initAnimations() {
        // Relative pivots of 0.5 rotate the icon about its own centre.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(ROTATE_DURATION);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setDuration(ALPHA_DURATION);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
    }

    private void findViews() {
        container = findViewById(R.id.container);
        statusImage = findViewById(R.id.iv_status);
        playImage = findViewById(R.id.iv_play);
        lengthText = findViewById(R.id.tv_length);
        shadowView = findViewById(R.id.shadow);
    }


    /**
     * Clears the container and status-icon animations before applying the new state, so repeated
     * calls do not leave old animations running. When innerColor is set, each status graphic is
     * tinted with it.
     */
    public void setPlayState(int state) {
        this.playState = state;
        switch (state) {
            case PlayState.IDLE: {
                container.clearAnimation();

                statusImage.clearAnimation();

                playImage.setImageResource(R.drawable.comment_audio_3);

                if (innerColor != -2) {
                    Drawable drawable = DrawableUtils2.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vector_sound_dynamic_listener), innerColor);

                    statusImage.setImageDrawable(drawable);
                } else {
                    statusImage.setImageResource(R.drawable.vector_sound_dynamic_listener);
                }
            }
            break;


            // Loading pulses the container and spins the status icon; both run until a later state
            // change clears them.
            case PlayState.LOADING: {
                container.clearAnimation();

                container.startAnimation(alphaAnimation);

                statusImage.clearAnimation();

                if (innerColor != -2) {
                    Drawable drawable = DrawableUtils2.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vector_sound_dynamic_loading), innerColor);

                    statusImage.setImageDrawable(drawable);
                } else {
                    statusImage.setImageResource(R.drawable.vector_sound_dynamic_loading);
                }

                statusImage.startAnimation(rotateAnimation);
            }
            break;


            case PlayState.PLAYING: {
                container.clearAnimation();

                statusImage.clearAnimation();

                // Must be an animation-list drawable, because the cast to AnimationDrawable below
                // fails for any other drawable type.
                Drawable drawable = AppCompatResources.getDrawable(AppContextHolder.getApplication(), R.drawable.animation_dynamic_audio_voive_v2);
                playImage.setImageDrawable(drawable);
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                animationDrawable.start();

                if (innerColor != -2) {
                    Drawable drawable2 = DrawableUtils2.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vector_sound_dynamic_listener), innerColor);

                    statusImage.setImageDrawable(drawable2);
                } else {
                    statusImage.setImageResource(R.drawable.vector_sound_dynamic_listener);
                }
            }
            break;
        }
    }


    /**
     * Each colour is applied only if it is not -2.
     */
    public void applyStyleColors() {
        if (containerColor != -2) {
            container.getUiHelper().setSolidColorPressed(containerColor).applyShape();
        }

        if (shadowColor != -2) {
            shadowView.setBackground(DrawableUtils2.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.sound_dynamic_play_shadow), shadowColor));
        }

        if (innerColor != -2) {
            playImage.setImageDrawable(DrawableUtils2.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vector_sound_dynamic_play), innerColor));

            lengthText.setTextColor(innerColor);
        }
    }

    /**
     * The colour setters only store values; containerColor and shadowColor take effect at the next
     * applyStyleColors call, and innerColor also at the next setPlayState.
     */
    public void setContainerColor(int color) {
        this.containerColor = color;
    }

    public void setDetachStopPlay(boolean stop) {
        this.stopOnDetach = stop;
    }

    public void setInnerColor(int color) {
        this.innerColor = color;
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
    }

    /**
     * Example: second 45 fails the first three ranges, matches 45 to 59 and gets radio_4; 60 and
     * above get radio_5, and values below 15, including negatives, get radio_1.
     */
    public void setAudio(String audio, int second) {
        this.audioPath = audio;

        lengthText.setText(second + "”");

        // background width grows with the audio length
        if (second < 15) {
            container.setBackground(ContextCompat.getDrawable(appContext, R.drawable.v2_home_radio_1));
        } else if (15 <= second && second < 30) {
            container.setBackground(ContextCompat.getDrawable(appContext, R.drawable.v2_home_radio_2));
        } else if (30 <= second && second < 45) {
            container.setBackground(ContextCompat.getDrawable(appContext, R.drawable.v2_home_radio_3));
        } else if (45 <= second && second < 60) {
            container.setBackground(ContextCompat.getDrawable(appContext, R.drawable.v2_home_radio_4));
        } else {
            container.setBackground(ContextCompat.getDrawable(appContext, R.drawable.v2_home_radio_5));
        }

        // If the player is already prepared on this path, the view shows PLAYING straight away
        // instead of IDLE.
        String path = AudioPlayer.getInstance().getPath();
        if (AudioPlayer.getInstance().isPrepared() && !EmptyUtils.isNullOrEmpty(path) && path.equals(audio)) {
            setPlayState(PlayState.PLAYING);
        } else {
            setPlayState(PlayState.IDLE);
        }
    }

    /**
     * The listener is added before playOrDownload so that a prepare or error event for this path
     * is delivered here. An empty path makes the call a no-op.
     */
    public void togglePlay() {
        if (EmptyUtils.isNullOrEmpty(audioPath)) {
            return;
        }

        AudioPlayer.getInstance().addListener(this);
        // Starting happens only from IDLE; in LOADING or PLAYING a tap cancels and returns to
        // IDLE.
        if (playState == PlayState.IDLE) {
            setPlayState(PlayState.LOADING);
            AudioPlayer.getInstance().playOrDownload(getContext(), audioPath);
        } else {
            setPlayState(PlayState.IDLE);
            stopPlaybackIfCurrent();
            playImage.setImageResource(R.drawable.comment_audio_3);
        }
    }


    /**
     * Like togglePlay, but on start it also reports a voice play for the given target.
     */
    public void togglePlayForTarget(int type, String id) {
        if (EmptyUtils.isNullOrEmpty(audioPath)) {
            return;
        }

        AudioPlayer.getInstance().addListener(this);
        if (playState == PlayState.IDLE) {
            setPlayState(PlayState.LOADING);
            AudioPlayer.getInstance().playOrDownload(getContext(), audioPath);

            Map<String, Object> params = new HashMap<>();
            // type 1 keys the id as dynamicId; every other type keys it as commentId.
            if (type == 1) {
                params.put("dynamicId", id);
            } else {
                params.put("commentId", id);
            }
            // Fire-and-forget: the empty observer ignores the result, and the playback state does
            // not depend on it.
            ApiServices.getApi().updateCommentVoiceCount(params)
                    .compose(new IoMainTransformer<>())
                    .subscribe(ResponseCompatObserver.emptyObserver());
        } else {
            setPlayState(PlayState.IDLE);
            stopPlaybackIfCurrent();
            playImage.setImageResource(R.drawable.comment_audio_3);
        }
    }

    /**
     * Guards on path equality so that only this view's own clip is stopped, never a clip another
     * view started.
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
     * onSwitch and onCompletion reuse onError, so any of the three returns the view to IDLE when
     * the path is its own.
     */
    @Override
    public void onSwitch(String path) {
        onError(path);
    }

    /**
     * A matching path shows PLAYING. Any other path resets this view to IDLE, because the shared
     * player has moved to a different clip.
     */
    @Override
    public void onPrepared(String path) {
        if (!EmptyUtils.isNullOrEmpty(audioPath) && audioPath.equals(path)) {
            this.setPlayState(PlayState.PLAYING);
        } else {
            this.setPlayState(PlayState.IDLE);
        }
    }

    /**
     * Non-matching paths leave this view's state alone.
     */
    @Override
    public void onError(String path) {
        if (!EmptyUtils.isNullOrEmpty(audioPath) && path.equals(audioPath)) {
            this.setPlayState(PlayState.IDLE);
        }
    }

    /**
     * Adds the listener that detach removed and re-reads the player, since callbacks were not
     * received while detached.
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
     * Removing the listener stops the singleton from updating a detached view.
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
