package auth.api;

import org.json.JSONObject;

/**
 * Receives the single final result of each request on the main thread.
 */
public interface TokenListener {
    /***
     * 结果回调
     * @param requestCode 请求码，即调用时传入的 SDKRequestCode
     * @param resultjson 返回的json格式数据，其中包含resultCode和resultString参数
     */
    void onGetTokenComplete(int requestCode, JSONObject resultjson);
}
