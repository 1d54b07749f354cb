/* Stand-in for Tencent COS's TransferState: the states an upload passes through. */
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, FAILED, CANCELED, UNKNOWN
}
