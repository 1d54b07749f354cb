/* Stand-in for Meizu push's MzPushMessage: a notification's title, content and self-defined payload. */
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    /**
     * These are public fields here; Meizu's class exposes them through getters.
     */
    public String title;
    public String content;
    public String selfDefineContentString;

    @Override
    public String toString() {
        return "MzPushMessage{title=" + title + ", content=" + content + ", selfDefineContentString=" + selfDefineContentString + "}";
    }
}
