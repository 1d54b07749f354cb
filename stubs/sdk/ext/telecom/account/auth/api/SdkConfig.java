/* Stand-in for the China Telecom one-click login SDK's SdkConfig: connect, read and total timeouts in milliseconds. */
package ext.telecom.account.auth.api;

public class SdkConfig {
    final int connectTimeout;
    final int readTimeout;
    final int totalTimeout;

    public SdkConfig(int connectTimeout, int readTimeout, int totalTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
