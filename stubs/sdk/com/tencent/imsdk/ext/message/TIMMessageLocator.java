/* Stand-in for Tencent IM's old-API TIMMessageLocator: names a revoked message to a TIMMessageRevokedListener. */
package com.tencent.imsdk.ext.message;

/**
 * Carries nothing in this stub, unlike the SDK's locator, which names the revoked message by its
 * conversation, sequence, random and timestamp.
 */
public class TIMMessageLocator {
}
