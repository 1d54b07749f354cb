/* Stand-in for Agora RTC's IRtcEngineEventHandler: the engine events the app listens to, with their stats types. */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class LocalVideoStats {
        public int qualityAdaptIndication;
    }

    public static class RemoteAudioStats {
        public int uid;
        public int quality;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onError(int err) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }
}
