/* Stand-in for Tencent IM's old-API TIMMessageDraft: a conversation draft carrying user-defined bytes. */
package com.tencent.imsdk.ext.message;

/**
 * Only user-defined bytes are kept, while the SDK's draft also holds message elements and a
 * timestamp.
 */
public class TIMMessageDraft {
    private byte[] userDefinedData;

    public void setUserDefinedData(byte[] userDefinedData) {
        this.userDefinedData = userDefinedData;
    }

    public byte[] getUserDefinedData() {
        return userDefinedData;
    }
}
