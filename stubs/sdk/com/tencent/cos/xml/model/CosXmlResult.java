/* Stand-in for Tencent COS's CosXmlResult: where the uploaded object can be fetched. */
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
