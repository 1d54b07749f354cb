/*
 * Wraps one set of temporary storage credentials from a credential bean for the Tencent Cloud COS
 * SDK. The validity window starts at construction and lasts one hour. Each fetchNewCredentials
 * call returns session credentials built from the same stored id, key, token and window.
 */
package app.util;

import com.quanevan.meditation.module.bean.QCloudCredentialBean;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

/**
 * Description: 使用临时秘钥提供腾讯云凭证，有效期一小时。
 */
public class CosCredentialProvider extends BasicLifecycleCredentialProvider {

    private String secretId;
    private String secretKey;
    private String sessionToken;
    private long startTime;
    private long expireTime;

    public CosCredentialProvider(QCloudCredentialBean credential) {
        super();
        startTime = System.currentTimeMillis();
        // The one-hour lifetime is fixed here and is not read from the bean.
        expireTime = System.currentTimeMillis() + 3600 * 1000;
        this.secretId = credential.getTmpSecretId();
        this.secretKey = credential.getTmpSecretKey();
        this.sessionToken = credential.getSessionToken();
    }

    @Override
    public QCloudLifecycleCredentials fetchNewCredentials() {
        return new SessionQCloudCredentials(secretId, secretKey,
                sessionToken, startTime, expireTime);
    }
}
