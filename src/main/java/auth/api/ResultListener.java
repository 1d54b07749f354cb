package auth.api;

import org.json.JSONObject;

/**
 * Optional listener for results passed to notifyResult.
 */
public interface ResultListener {
    /**
     * 结果回调
     *
     * @param resultCode 结果码
     * @param result     结果
     */
    void onResult(String resultCode, JSONObject result);
}
