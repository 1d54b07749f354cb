/* Stand-in for Tencent COS's TransferManager: starts uploads to the storage service (see CosXmlSimpleService). */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.CosXmlRequest;

public class TransferManager {
    private final CosXmlSimpleService service;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        this.service = service;
    }

    /** Uploads srcPath to bucket/cosPath; uploadId resumes an earlier upload (null starts a new one). */
    public COSXMLTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        // Ignores uploadId and always starts anew, while COS resumes an earlier upload with it.
        return new COSXMLTask(service, new CosXmlRequest(bucket, cosPath, srcPath));
    }
}
