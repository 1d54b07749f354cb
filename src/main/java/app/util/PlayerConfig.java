/*
 * Holds one process-wide flag, written through setEnabled and false until it is first set.
 */
package app.util;

/**
 * 播放器开关，播放器创建时打开
 */
public final class PlayerConfig {

    private static boolean enabled;

    private PlayerConfig() {
        throw new IllegalStateException();
    }

    public static void setEnabled(boolean enabled) {
        PlayerConfig.enabled = enabled;
    }
}
