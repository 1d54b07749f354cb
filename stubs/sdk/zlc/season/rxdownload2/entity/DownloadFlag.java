// Stand-in for rxdownload2's DownloadFlag (zlc.season.rxdownload2.entity), which no registry
// serves: the states a download record goes through.
package zlc.season.rxdownload2.entity;

/**
 * Lacks rxdownload2's CANCELED, INSTALL and INSTALLED flags.
 */
public class DownloadFlag {
    public static final int NORMAL = 9990;
    public static final int WAITING = 9991;
    public static final int STARTED = 9992;
    public static final int PAUSED = 9993;
    public static final int COMPLETED = 9995;
    public static final int FAILED = 9996;
    public static final int DELETED = 9999;
}
