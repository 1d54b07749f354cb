/*
 * Holds one integer request code as a public static constant.
 */
package app.common.constant;

public class ActivityRequestCodes {

    public  static final int ACTIVITY_REQUEST_CODE = 301;    //Activity请求码
}
