/*
 * Subclasses the JPush SDK's JCommonService without adding fields or behaviour.
 */
package com.quanevan.meditation.ui.jpushreceiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
