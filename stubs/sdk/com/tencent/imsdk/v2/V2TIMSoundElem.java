/* Stand-in for Tencent IM's V2TIMSoundElem: the recording of a sound message, stored by the in-process service on send. */
package com.tencent.imsdk.v2;

import java.io.File;
import java.util.UUID;

public class V2TIMSoundElem extends V2TIMElem {
    private final V2TIMMessage message;
    private final String path;
    private final int duration;
    private final String uuid = UUID.randomUUID().toString();

    V2TIMSoundElem(V2TIMMessage message, String path, int duration) {
        this.message = message;
        this.path = path;
        this.duration = duration;
    }

    void upload() {
        ImCloud.upload(path, uuid);
    }

    /** The local file on the sending side; empty for a received sound. */
    public String getPath() {
        return message.isSelf() ? path : "";
    }

    public String getUUID() {
        return uuid;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    /** Copies the stored recording to path, as the service's download does. */
    public void downloadSound(final String path, final V2TIMDownloadCallback callback) {
        File stored = new File(ImCloud.storageDir(), uuid);
        // The file is copied before this returns, and progress is reported once at full size,
        // while the SDK downloads in the background.
        final boolean copied = ImCloud.copy(stored, new File(path));
        final long size = stored.length();
        ImCloud.post(() -> {
            if (callback == null) return;
            if (copied) {
                callback.onProgress(new V2ProgressInfo(size, size));
                callback.onSuccess();
            } else {
                callback.onError(ImCloud.ERR_INVALID_PARAMETERS, "sound not found");
            }
        });
    }
}
