/* Stand-in for the China Mobile one-click login SDK's LoginConfig: the login kinds the SDK may use. */
package quick.login.sdk.core;

public class LoginConfig {
    /** "3" is the carrier gateway login; "2" (the SDK's own SMS page) is not available here. */
    public static String getAuthType() {
        return "3";
    }
}
