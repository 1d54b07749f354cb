/*
 * Stand-in for JVerification's internal AuthInfo as the China Mobile flow names it
 * (entity.AuthInfo): one carrier answer in JSON with resultCode, resultMsg and, on success
 * (resultCode 103000), token.
 */
package cn.jiguang.verifysdk.entity;

import org.json.JSONObject;

public class AuthInfo {
    public String operator;
    public int code = -1;
    public String message;
    public String token;
    public String detail;

    public AuthInfo(String operator) {
        this.operator = operator;
    }

    public boolean parseToken(JSONObject json) {
        if (json == null) return false;
        code = json.optInt("resultCode", -1);
        message = json.optString("resultMsg", null);
        token = json.optString("token", null);
        return code == 103000 && token != null && !token.isEmpty();
    }

    public boolean parseLogin(JSONObject json) {
        return parseToken(json);
    }

    public void setError(String operator, int code, String message, String detail) {
        this.operator = operator;
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
}
