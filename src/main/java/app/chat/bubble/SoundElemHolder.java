/*
 * A mutable box that carries one sound element into the sound container's setData.
 */
package app.chat.bubble;

import com.tencent.imsdk.v2.V2TIMSoundElem;

public class SoundElemHolder {
    private V2TIMSoundElem soundElem;

    public V2TIMSoundElem getSoundElem() {
        return soundElem;
    }

    public void setSoundElem(V2TIMSoundElem soundElem) {
        this.soundElem = soundElem;
    }
}
