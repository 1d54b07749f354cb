/* Stand-in for JMLink's JMLinkResponse: receives a routed deep link. */
package cn.jiguang.jmlinksdk.api;

public interface JMLinkResponse {
    void response(JMLinkResponseObj obj);
}
