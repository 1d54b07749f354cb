/*
 * Adds two ways to load a clip. Each calls the parent's setAudio(url) and then sets the view's
 * content description. play forwards to togglePlay, and every constructor passes straight to the
 * parent.
 */
package com.quanevan.meditation.module.dynamic.veiw;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Voice button for a mentor's audio introduction in lists and on the mentor page: the same
 * single-icon player as the details view, with the clip's length or name as its description.
 */
public class SoundTeacherLeavingMessageNormalView extends SoundTeacherLeavingMessageDetailsView {

    public SoundTeacherLeavingMessageNormalView(Context context) {
        super(context);
    }

    public SoundTeacherLeavingMessageNormalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundTeacherLeavingMessageNormalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param length the clip's length in seconds
     */
    public void setAudio(String url, int length) {
        setAudio(url);
        // The description is the length followed by a double quote; for example, 42 gives 42".
        setContentDescription(length + "\"");
    }

    public void setVoice(String url, String name) {
        setAudio(url);
        // The name replaces any length description set by an earlier setAudio call.
        setContentDescription(name);
    }

    /**
     * Starts the clip, or stops it when it is already playing.
     */
    public void play() {
        togglePlay();
    }
}
