/* Stand-in for Tencent IM's old-API TIMGroupSelfInfo: the logged-in user's member info in a group. */
package com.tencent.imsdk.ext.group;

public class TIMGroupSelfInfo {
    private final long silenceSeconds;

    public TIMGroupSelfInfo(long silenceSeconds) {
        this.silenceSeconds = silenceSeconds;
    }

    /** When the user's muting ends, seconds since the epoch (0 when not muted). */
    public long getSilenceSeconds() {
        return silenceSeconds;
    }
}
