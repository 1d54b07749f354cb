/* Stand-in for Agora RTC's IAudioEffectManager: plays an effect file (silently here: no audio device); fails for a missing file. */
package io.agora.rtc;

import java.io.File;

public class IAudioEffectManager {
    private final RtcEngine engine;

    IAudioEffectManager(RtcEngine engine) {
        this.engine = engine;
    }

    /** 0 when the effect started, -2 (invalid argument) when the file is not there. */
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        boolean exists = filePath != null && (filePath.startsWith("/assets/") ? assetExists(filePath.substring("/assets/".length())) : new File(filePath).isFile());
        return exists ? 0 : -2;
    }

    private boolean assetExists(String name) {
        try {
            engine.context.getAssets().open(name).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
