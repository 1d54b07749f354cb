/* Stand-in for the China Mobile one-click login SDK's builder of the JSON results handed to TokenListener. */
package auth.api;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class ResponseBuilder {
    /** {"resultCode": code, "resultString": msg} */
    public static JSONObject buildResult(String resultCode, String resultMsg) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", resultCode);
            result.put("resultString", resultMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /** The result's fields, with the code, message and the request's trace id. */
    public static JSONObject buildResponse(String resultCode, String resultMsg, Bundle params, JSONObject result) {
        JSONObject response = buildResult(resultCode, resultMsg);
        try {
            if (result != null) {
                for (Iterator<String> keys = result.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!response.has(key)) {
                        response.put(key, result.get(key));
                    }
                }
            }
            response.put("traceId", params.getString("traceId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }
}
