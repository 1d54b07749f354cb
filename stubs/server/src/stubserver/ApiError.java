// Stands in for the app's backend: an error answer, sent in the envelope as {"code": code, "msg": msg}.
package stubserver;

final class ApiError extends RuntimeException {
    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    /** A missing or unknown session token; the app's error reply test expects 401. */
    static ApiError loginExpired() {
        return new ApiError(401, "登录状态已过期，请重新登录");
    }

    static ApiError badRequest(String message) {
        return new ApiError(400, message);
    }
}
