/* Stand-in for the China Mobile one-click login SDK's SdkConfig and its builder (the defaults only). */
package quick.login.sdk.core;

public class SdkConfig {

    public static class SdkConfigBuilder {
        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
