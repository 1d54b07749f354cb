/* Stand-in for the China Mobile one-click login SDK's callback of a gateway request. */
package auth.api;

import android.os.Bundle;

import org.json.JSONObject;

public interface RequestCallback {
    void onResult(String resultCode, String resultMsg, Bundle resultBundle, JSONObject result);
}
