/* Stand-in for JVerification's VerifyListener: the outcome of a one-click login (6000 is success). */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
