/*
 * Keeps one UI config per orientation and picks one for a requested orientation, falling back to
 * the other orientation's config and then to a freshly built default. setConfigs stamps both
 * configs with the same elapsed-realtime value. releaseIfExpired drops both only when the time it
 * is given is not earlier than either stamp.
 */
package cn.jiguang.verifysdk.carrier;

import android.content.res.Configuration;
import android.os.SystemClock;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.util.Logger;

public class UiConfigHolder {
	private JVerifyUIConfig portraitConfig;
	private JVerifyUIConfig landscapeConfig;
	
	/**
	 * For example, a landscape request with only a portrait config set returns the portrait one.
	 * Any value other than portrait or landscape always gets a new default config, even when
	 * configs are stored.
	 */
	public JVerifyUIConfig getConfig(int orientation) {
        JVerifyUIConfig config = null;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (landscapeConfig != null) {
                config = landscapeConfig;
            } else if (portraitConfig != null) {
                config = portraitConfig;
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (portraitConfig != null) {
                config = portraitConfig;
            } else if (landscapeConfig != null) {
                config = landscapeConfig;
            }
        }
        if (config == null) {
            config = new JVerifyUIConfig.Builder().build();
        }
        return config;

    }

    /**
     * A missing config counts as time 0. For example, with both configs stamped at 5000, a call
     * with 4000 keeps them, and a call with 5000 or later clears both.
     */
    public void releaseIfExpired(long elapsedRealtime) {
        long portraitTime = 0;
        if (portraitConfig != null) {
            portraitTime = portraitConfig.getCreateTime();
        }

        long landscapeTime = 0;
        if (landscapeConfig != null) {
            landscapeTime = landscapeConfig.getCreateTime();
        }

        if (elapsedRealtime < portraitTime || elapsedRealtime < landscapeTime) {
            Logger.info("UIConfigWithOrientation", "createTime outdated . won't release.");
            return;
        }
        portraitConfig = null;
        landscapeConfig = null;

    }

    public void setConfigs(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
        // Elapsed realtime counts from boot and ignores wall-clock changes, so callers of
        // releaseIfExpired must pass a value from the same clock.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (portrait != null) {
            portrait.setCreateTime(elapsedRealtime);
        }
        if (landscape != null) {
            landscape.setCreateTime(elapsedRealtime);
        }
    }

}
