/* Stand-in for JVerification's internal StringUtils. */
package cn.jiguang.verifysdk.util;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
