/* Stand-in for the China Telecom one-click login SDK's ResultCallback: the JSON answer of a request. */
package ext.telecom.account.auth.api;

public interface ResultCallback {
    void onResult(String response);
}
