/* Stand-in for Tencent COS's CosXmlServiceException: an upload the storage service refused (e.g. bad credentials). */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
