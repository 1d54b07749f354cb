/*
 * Mutable pair of mute flags for one room user; both start false, so a fresh instance means typing
 * is allowed and the microphone is not off.
 */
package com.quanevan.meditation.module.heart.bean;

/**
 * A room user's mute state: typing banned (muteSpeak) and microphone off (muteMic).
 */
public class HeartUserMuteInfo {

    private boolean muteSpeak;
    private boolean muteMic;

    public boolean getMuteSpeak() {
        return muteSpeak;
    }

    public void setMuteSpeak(boolean muteSpeak) {
        this.muteSpeak = muteSpeak;
    }

    public boolean getMuteMic() {
        return muteMic;
    }

    public void setMuteMic(boolean muteMic) {
        this.muteMic = muteMic;
    }
}
