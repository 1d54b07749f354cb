/* Stand-in for OPPO (Heytap) push's ICallBackResultService: the outcome of registering (0 is success). */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    /**
     * Only onRegister exists here; Heytap's interface also has other callbacks, such as
     * onUnRegister.
     */
    void onRegister(int responseCode, String registerID);
}
