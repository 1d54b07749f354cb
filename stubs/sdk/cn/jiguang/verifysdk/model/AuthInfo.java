/*
 * Stand-in for JVerification's internal AuthInfo as the China Telecom and China Unicom flows name it
 * (model.AuthInfo): one carrier answer. The carrier stand-ins answer in JSON with resultCode,
 * resultMsg and, on success, token/accessCode/mobile; success is resultCode 0 (103000 for China Mobile).
 */
package cn.jiguang.verifysdk.model;

import org.json.JSONObject;

public class AuthInfo {
    public String operator;
    public int code = -1;
    public String message;
    public String token;
    public String accessCode;
    public String mobile;
    public String detail;

    public AuthInfo(String operator) {
        this.operator = operator;
    }

    private boolean parse(JSONObject json, String requiredKey) {
        if (json == null) return false;
        code = json.optInt("resultCode", -1);
        message = json.optString("resultMsg", null);
        token = json.optString("token", null);
        accessCode = json.optString("accessCode", null);
        mobile = json.optString("mobile", null);
        if (json.has("operator")) operator = json.optString("operator");
        return code == ("CM".equals(operator) ? 103000 : 0) && json.optString(requiredKey, "").length() > 0;
    }

    public boolean parsePreLogin(JSONObject json) {
        return parse(json, "accessCode");
    }

    public boolean parseLogin(JSONObject json) {
        return parse(json, "accessCode");
    }

    public boolean parsePreLoginResult(JSONObject json) {
        return parse(json, "token");
    }

    public boolean parseLoginResult(JSONObject json) {
        return parse(json, "token");
    }

    public boolean parseAccessCodeResult(JSONObject json) {
        return parse(json, "token");
    }

    public boolean parsePreCode(int code, String token, String message, String operator) {
        this.code = code;
        this.message = message;
        this.accessCode = token;
        if (operator != null) this.operator = operator;
        return code == 0 && token != null && !token.isEmpty();
    }

    public void setResult(String operator, int code, String message, String detail) {
        this.operator = operator;
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
}
