/* Stand-in for Tencent COS's CosXmlClientException: an upload that failed on this side (e.g. the file cannot be read). */
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
