/*
 * Preference keys for the push device id, sound, vibration and intent, the default values for the
 * two switches, and integer push type codes.
 */
package app.common.constant;

public final class PushSettings {
    /**
     * SP KEY - 推送设备ID
     **/
    @Deprecated
    public static final String DEVICE_ID = "device_id";
    /**
     * This key is separate from the deprecated DEVICE_ID key, so a value saved under one is not
     * read back under the other.
     */
    public static final String DEVICE_ID_NEW = "device_id_new";
    /**
     * SP KEY - 声音开关
     **/
    public static final String PUSH_SOUND = "push_sound";
    /**
     * SP KEY - 震动开关
     **/
    public static final String PUSH_VIBRATE = "push_vibrate";
    public static final String PUSH_INTENT = "push_intent";
    /**
     * SP_默认值 - 是否开启声音
     **/
    public static final boolean PUSH_SOUND_ENABLED = true;
    /**
     * SP_默认值 - 是否开启震动
     **/
    public static final boolean PUSH_VIBRATE_ENABLED = true;

    // 推送类型码
    public static final int PUSH_CODE_14 = 14;

    public static final int PUSH_CODE_20 = 20;
    public static final int PUSH_CODE_21 = 21;
    public static final int PUSH_CODE_22 = 22;
    public static final int PUSH_CODE_23 = 23;
    public static final int PUSH_CODE_25 = 25;
    public static final int PUSH_CODE_37 = 37;
    /**
     * Holds the same value as MessageCodes.MSG_CODE_371.
     */
    public static final int PUSH_CODE_371 = 371;
    public static final int PUSH_CODE_372 = 372;
}
