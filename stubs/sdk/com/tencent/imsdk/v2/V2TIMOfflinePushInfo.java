/* Stand-in for Tencent IM's V2TIMOfflinePushInfo: what an offline push of a message would show (no pushes are sent here). */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
    private String desc;
    private byte[] ext;
    private String iOSSound;
    private boolean ignoreIOSBadge;
    private boolean disablePush;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public void setIOSSound(String iOSSound) {
        this.iOSSound = iOSSound;
    }

    public void setIgnoreIOSBadge(boolean ignoreIOSBadge) {
        this.ignoreIOSBadge = ignoreIOSBadge;
    }

    public void disablePush(boolean disable) {
        this.disablePush = disable;
    }
}
