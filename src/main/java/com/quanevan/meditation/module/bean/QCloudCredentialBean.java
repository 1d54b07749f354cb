/*
 * Three temporary credential strings behind getters only; with no setter or constructor they stay
 * null unless something fills the fields directly.
 */
package com.quanevan.meditation.module.bean;

/**
 * Temporary Tencent Cloud credential for uploads to object storage (tencent/get-sign).
 */
public class QCloudCredentialBean {
    private String tmpSecretId;
    private String tmpSecretKey;
    private String sessionToken;

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
