/* Stand-in for JVerification's China Telecom pre-login callback. */
package cn.jiguang.verifysdk.ctcc;

public interface PreGetPhoneCallback {
    void onResult(int code, String token, String message, String operator);

    void onError(int code, String message);
}
