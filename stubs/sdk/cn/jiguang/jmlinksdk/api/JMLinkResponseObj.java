/* Stand-in for JMLink's JMLinkResponseObj: a routed deep link with its query parameters. */
package cn.jiguang.jmlinksdk.api;

import android.net.Uri;

import java.util.Map;

public class JMLinkResponseObj {
    public Uri uri;
    public Map<String, String> paramMap;
    /** Where the link came from: "scheme" for a link that opened the app. */
    public String source;
    public String type;
}
