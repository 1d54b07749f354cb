/* Stand-in for the China Unicom one-click login SDK's trace logger (obfuscated name b_2, as the code imports it). */
package f.v.a.a;

public abstract class b_2 {
    public abstract void debug(String msg, String verifyId);

    public abstract void info(String msg, String verifyId);

    public abstract void verbose(String msg, String verifyId);

    public abstract void warn(String msg, String verifyId, Throwable throwable);

    public abstract void error(String msg, String verifyId, Throwable throwable);
}
