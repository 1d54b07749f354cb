/*
 * Stand-in for JMLink's JMLinkAPI: routes a link that opened the app to the registered response,
 * with its query parameters. Deferred links (resolved by the vendor's cloud after an install) do
 * not exist here, so a launch without a link routes nothing.
 */
package cn.jiguang.jmlinksdk.api;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class JMLinkAPI {
    private static final JMLinkAPI INSTANCE = new JMLinkAPI();
    private JMLinkResponse defaultResponse;

    public static JMLinkAPI getInstance() {
        return INSTANCE;
    }

    public void register(JMLinkResponse response) {
        defaultResponse = response;
    }

    public void routerV2(Uri uri) {
        if (uri == null || defaultResponse == null) return;
        JMLinkResponseObj responseObj = new JMLinkResponseObj();
        responseObj.uri = uri;
        responseObj.source = "scheme";
        responseObj.type = uri.getScheme();
        Map<String, String> params = new LinkedHashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        responseObj.paramMap = params;
        defaultResponse.response(responseObj);
    }
}
