/* Stand-in for Tencent COS's TransferConfig: upload tuning (the defaults only). */
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
