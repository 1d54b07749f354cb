/* Stand-in for the China Telecom one-click login SDK's SdkLogger: where the SDK writes its log. */
package ext.telecom.account.auth.api;

public interface SdkLogger {
    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message, Throwable throwable);
}
