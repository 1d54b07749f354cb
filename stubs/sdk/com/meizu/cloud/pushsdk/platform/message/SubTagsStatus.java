/* Stand-in for Meizu push's SubTagsStatus: the outcome of that push-service call (none is made here). */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
