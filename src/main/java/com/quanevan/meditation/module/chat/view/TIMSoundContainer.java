/*
 * setData takes the sound element from the holder and sets the icon for the sender's side, the
 * seconds label and a width that grows with the duration. A tap runs onClick, which notifies the
 * callback and stores the message's UUID as read. It then plays the first source it finds: the
 * user's own file at its recorded path, then a cached file named from the UUID. If neither exists,
 * it downloads to that cache path and plays once the download succeeds.
 */
package com.quanevan.meditation.module.chat.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.meditation.R;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMSoundElem;

import app.chat.bubble.SoundElemHolder;
import app.chat.message.MessageUtils;
import app.database.DatabaseManager;
import app.database.entity.TIMSoundMsgRead;
import app.density.DensityUtils;
import app.util.AudioPlayer;
import app.util.EmptyUtils;
import app.util.LogUtils;

import java.io.File;

/**
 * Content of a voice bubble: a speaker icon and the length; a tap plays the recording, fetching a
 * received one first, and marks it read.
 */
public class TIMSoundContainer extends LinearLayout implements View.OnClickListener {

    public interface SoundClickCallback {
        void onSoundClicked();
    }

    private final ImageView icon;
    private final TextView length;
    /**
     * Null until setData runs; onClick does nothing before then.
     */
    private V2TIMSoundElem soundElem;
    private boolean self;
    private SoundClickCallback callback;

    public TIMSoundContainer(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dpToPx(10);
        setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        int size = DensityUtils.dpToPx(20);
        addView(icon, new LayoutParams(size, size));
        length = new TextView(context);
        length.setPadding(DensityUtils.dpToPx(6), 0, DensityUtils.dpToPx(6), 0);
        addView(length, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setData(SoundElemHolder holder, boolean self) {
        this.soundElem = holder.getSoundElem();
        this.self = self;
        icon.setImageResource(self ? R.drawable.icon_mentor_service_chat_voice_mine : R.drawable.icon_mentor_service_chat_voice_else);
        length.setText(soundElem.getDuration() + "\"");
        // The bubble grows with the length, as far as 60 seconds.
        setMinimumWidth(DensityUtils.dpToPx(60 + Math.min(soundElem.getDuration(), 60) * 2));
    }

    public void setSoundContainerOnClickListener(SoundClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (soundElem == null) return;
        if (callback != null) {
            callback.onSoundClicked();
        }
        // Stored as read before any playback is attempted, so a failed download still counts as
        // read.
        DatabaseManager.getInstance().getTIMSoundMsgReadDao().insertOrReplace(new TIMSoundMsgRead(soundElem.getUUID(), true));
        String path = soundElem.getPath();
        // Only the user's own messages are tried at their recorded path, and only if that file
        // still exists.
        if (self && !EmptyUtils.isNullOrEmpty(path) && new File(path).exists()) {
            AudioPlayer.getInstance().play(path);
            return;
        }
        // The cache path comes from the UUID, so a second tap plays the already downloaded file
        // without fetching it again.
        final String soundPath = MessageUtils.getSoundFilePath(soundElem.getUUID());
        if (new File(soundPath).exists()) {
            AudioPlayer.getInstance().play(soundPath);
            return;
        }
        soundElem.downloadSound(soundPath, new V2TIMDownloadCallback() {
            @Override
            public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
            }

            @Override
            public void onSuccess() {
                AudioPlayer.getInstance().play(soundPath);
            }

            @Override
            public void onError(int code, String desc) {
                // On failure nothing plays and the user sees nothing; the error is only logged.
                LogUtils.e("downloadSound --error-->" + code + "---->" + desc);
            }
        });
    }
}
