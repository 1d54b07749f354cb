/* Stand-in for Agora RTC's BeautyOptions: contrast level, lightening, smoothness and redness. */
package io.agora.rtc.video;

public class BeautyOptions {
    public final int lighteningContrastLevel;
    public final float lighteningLevel;
    public final float smoothnessLevel;
    public final float rednessLevel;

    public BeautyOptions(int lighteningContrastLevel, float lighteningLevel, float smoothnessLevel, float rednessLevel) {
        this.lighteningContrastLevel = lighteningContrastLevel;
        this.lighteningLevel = lighteningLevel;
        this.smoothnessLevel = smoothnessLevel;
        this.rednessLevel = rednessLevel;
    }
}
