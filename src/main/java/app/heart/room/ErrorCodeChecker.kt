/*
 * Maps Room SDK error codes to user-facing Chinese messages; isKnownError is true for exactly the
 * nine codes that getErrorMessage gives a specific message.
 */
package app.heart.room

class ErrorCodeChecker {

    companion object {
        // Room SDK error codes that have a user-facing message
        @JvmStatic
        fun isKnownError(code: Int): Boolean {
            when (code) {
                -3301, -3316, -3317, -3318, -3319, -3320, -3308, -100013, -3325 -> return true
            }
            return false
        }

        fun getErrorMessage(code: Int): String {
            // Any other code, including zero or positive values, falls to the generic SDK-error
            // text instead of failing.
            when (code) {
                -3316 -> return "进房参数为空"
                -100013 -> return "服务不可用"
                -3319 -> return "进房参数 userID 不正确"
                -3320 -> return "进房参数 userSig 不正确"
                -3318 -> return "进房参数 roomId 错误"
                -3317 -> return "进房参数 sdkAppId 错误"
                -3301 -> return "进入房间失败"
                -3308 -> return "请求进房超时，请检查网络"
                -3325 -> return "请求退房超时"
                else -> return "sdk异常"
            }
        }
    }
}
