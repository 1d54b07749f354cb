/*
 * Wraps an IM message whose payload is a recommended meditation. Its one-line content text is the
 * fixed bracketed tag followed by the meditation's name from the bean.
 */
package app.chat.bubble;

import com.quanevan.meditation.module.chat.bean.MeditationMessageBean;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A meditation recommended in the chat (cmd 600).
 */
public class MeditationMessage extends ExtraMessage {
    private final MeditationMessageBean meditationResult;

    public MeditationMessage(V2TIMMessage message, MeditationMessageBean meditationResult) {
        super(message);
        this.meditationResult = meditationResult;
    }

    @Override
    public CharSequence getContentText() {
        return "[冥想推荐] " + meditationResult.getName();
    }
}
