/* Stand-in for JVerification's internal helper of the carrier login page's loading view; no login page or loading view is ever shown here, so there is nothing to close or free. */
package cn.jiguang.verifysdk.carrier;

class UiHelper {
    static void dismissLoading() {
    }

    static void release() {
    }
}
