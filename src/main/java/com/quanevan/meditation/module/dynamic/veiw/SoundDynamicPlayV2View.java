/*
 * A voice-clip button that mirrors the app-wide AudioPlayer singleton through three visual states:
 * idle, loading (pulsing container and spinning status icon) and playing (frame animation).
 * setAudio binds a path and length, picks a background by duration and syncs the state with
 * whatever the shared player currently holds. togglePlay and togglePlayForTarget start or stop
 * playback, and are refused while a call room is active. The PlayerListener callbacks then move
 * the view between states, but only for events whose path matches the bound one. The view
 * registers with the player on attach and on each toggle, and unregisters on detach.
 */
package com.quanevan.meditation.module.dynamic.veiw;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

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
import app.agora.AgoraManager;
import app.rxbinding.IoMainTransformer;
import app.util.AppContextHolder;
import app.util.AudioPlayer;
import app.util.DrawableUtils2;
import app.util.EmptyUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetTextI18n")
public class SoundDynamicPlayV2View extends ConstraintLayout implements AudioPlayer.PlayerListener {

    /**
     * Source-only int constants for playState; setPlayState's switch handles exactly these three
     * values, and any other int is stored without changing the UI.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayState {

        int IDLE = 0;

        int LOADING = 1;

        int PLAYING = 2;

    }

    /**
     * One full 0–360° turn of the loading icon takes this many milliseconds.
     */
    public static final int ROTATE_DURATION = 450;

    /**
     * Length of one fade from full to half opacity; with REVERSE repeat, one out-and-back pulse
     * takes 900 ms.
     */
    public static final int ALPHA_DURATION = 450;

    private TUILinearLayout container;

    private AppCompatImageView statusImage;

    private AppCompatImageView playImage;

    private AppCompatTextView lengthText;

    private View shadowView;

    private Animation rotateAnimation;

    private Animation alphaAnimation;

    private Context appContext;

    private String audioPath;

    // -2 means the color was not set
    private int containerColor = -2;

    private int shadowColor = -2;

    private int innerColor = -2;

    /**
     * Current PlayState value; togglePlay reads it to decide between starting and stopping.
     */
    private int playState;

    /**
     * When true, detaching from the window also stops the shared player if it is playing this
     * view's path.
     */
    private boolean stopOnDetach = false;


    public SoundDynamicPlayV2View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The order is required: the layout must be inflated before findViews can locate its children,
     * and initAnimations, applyStyleColors and setPlayState all dereference the fields that
     * findViews fills.
     */
    public SoundDynamicPlayV2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int type = 0;

        appContext = context;
        if (attrs != null) {
            // Each colour keeps its -2 sentinel when its attribute is absent, and type defaults to
            // 0.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SoundDynamicPlayView);

            containerColor = typedArray.getColor(R.styleable.SoundDynamicPlayView_sdpv_containerColor, containerColor);
            shadowColor = typedArray.getColor(R.styleable.SoundDynamicPlayView_sdpv_shadowColor, shadowColor);
            innerColor = typedArray.getColor(R.styleable.SoundDynamicPlayView_sdpv_innerColor, innerColor);

            type = typedArray.getInt(R.styleable.SoundDynamicPlayView_sdpv_type, 0);

            typedArray.recycle();
        }

        // sdpv_type 0 selects the normal layout; any other value selects the small one. Both
        // layouts must contain every id that findViews looks up.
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
        // Pivots at 50% of the view's own width and height, so the icon spins about its centre.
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
     * Each branch clears both running view animations first, so animations do not stack when the
     * state is set repeatedly. The status icon is tinted with innerColor when one was given and is
     * otherwise left with its resource colours.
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


            // The container pulses and the status icon swaps to the loading graphic and spins
            // until another state clears them.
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

                // The cast below requires this resource to inflate to an AnimationDrawable (an
                // animation-list); start() runs its frames on playImage.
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
     * Applies only the colours that differ from the -2 sentinel; views whose colour was not set
     * keep their layout styling.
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


    public void setDetachStopPlay(boolean stop) {
        this.stopOnDetach = stop;
    }

    /**
     * Binds a clip and its length in seconds, for example audio "a.mp3" with second 20 shows 20
     * followed by the suffix mark and selects radio_2.
     */
    public void setAudio(String audio, int second) {
        this.audioPath = audio;

        lengthText.setText(second + "”");

        // background width grows with the audio length
        if (second < 15) {
            container.setBackground(ContextCompat.getDrawable(appContext, R.drawable.v2_home_radio_1));
        } else if (second < 30) {
            container.setBackground(ContextCompat.getDrawable(appContext, R.drawable.v2_home_radio_2));
        } else if (second < 45) {
            container.setBackground(ContextCompat.getDrawable(appContext, R.drawable.v2_home_radio_3));
        } else if (second < 60) {
            container.setBackground(ContextCompat.getDrawable(appContext, R.drawable.v2_home_radio_4));
        } else {
            container.setBackground(ContextCompat.getDrawable(appContext, R.drawable.v2_home_radio_5));
        }

        // Restores PLAYING when the shared player is already prepared on this exact path, so a
        // re-bound view matches audio that is still playing.
        String path = AudioPlayer.getInstance().getPath();
        if (AudioPlayer.getInstance().isPrepared() && !EmptyUtils.isNullOrEmpty(path) && path.equals(audio)) {
            setPlayState(PlayState.PLAYING);
        } else {
            setPlayState(PlayState.IDLE);
        }
    }

    /**
     * Does nothing when no path is bound.
     */
    public void togglePlay() {
        if (EmptyUtils.isNullOrEmpty(audioPath)) {
            return;
        }

        // A non-null room config means a call is in progress; playback is refused and a toast is
        // shown instead.
        if (AgoraManager.getRoomConfig() != null) {
            Toast.makeText(appContext, appContext.getString(R.string.in_call_wait), Toast.LENGTH_SHORT).show();
            return;
        }

        // The listener is registered before starting playback so that onPrepared or onError for
        // this path is not missed. Adding it repeatedly relies on AudioPlayer handling duplicates.
        AudioPlayer.getInstance().addListener(this);
        // Only IDLE starts playback. LOADING and PLAYING both count as active, so a tap while
        // loading also cancels.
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
     * Same start/stop logic as togglePlay, plus a play-count report sent only when starting from
     * IDLE.
     */
    public void togglePlayForTarget(int type, String id) {
        if (EmptyUtils.isNullOrEmpty(audioPath)) {
            return;
        }

        if (AgoraManager.getRoomConfig() != null) {
            Toast.makeText(appContext, "您正在通话，请结束后再进⾏此操作", Toast.LENGTH_SHORT).show();
            return;
        }

        AudioPlayer.getInstance().addListener(this);
        if (playState == PlayState.IDLE) {
            setPlayState(PlayState.LOADING);
            AudioPlayer.getInstance().playOrDownload(getContext(), audioPath);

            // type 1 sends the id as dynamicId; any other type sends it as commentId.
            Map<String, Object> params = new HashMap<>();
            if (type == 1) {
                params.put("dynamicId", id);
            } else {
                params.put("commentId", id);
            }
            // The response is passed to an empty observer, so the view does not react to the
            // report's success or failure.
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
     * Stops the shared player only when its current path equals this view's path, so stopping here
     * leaves audio started by another view playing.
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
     * Switching away, completing and failing are all handled by onError, which returns this view
     * to IDLE when the event is for its path.
     */
    @Override
    public void onSwitch(String path) {
        onError(path);
    }

    /**
     * A path other than the bound one being prepared resets this view to IDLE, clearing any
     * loading or playing display it still showed.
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
     * Events for other paths are ignored, so one clip's error or completion does not reset views
     * bound to other clips.
     */
    @Override
    public void onError(String path) {
        if (!EmptyUtils.isNullOrEmpty(audioPath) && path.equals(audioPath)) {
            this.setPlayState(PlayState.IDLE);
        }
    }

    /**
     * Re-registers because onDetachedFromWindow removed the listener, then re-syncs the state with
     * the shared player, since events that arrived while detached were not received.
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
     * Unregistering keeps the singleton from calling back into a view that is no longer shown.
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
