/* Stand-in for Tencent IM's V2TIMSDKConfig: the settings given to initSDK (none are needed in process). */
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
