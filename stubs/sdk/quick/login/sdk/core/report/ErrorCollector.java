/* Stand-in for the China Mobile one-click login SDK's ErrorCollector: errors kept for the next report. */
package quick.login.sdk.core.report;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ErrorCollector {
    public static final List<Throwable> errors = new CopyOnWriteArrayList<>();
}
