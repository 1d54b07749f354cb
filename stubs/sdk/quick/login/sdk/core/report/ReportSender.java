/* Stand-in for the China Mobile one-click login SDK's ReportSender: the statistics server is not here, so a request's report goes to the log. */
package quick.login.sdk.core.report;

import android.content.Context;
import android.os.Bundle;

import quick.login.sdk.core.util.Logger;

public class ReportSender {
    public void send(Context context, String resultCode, Bundle params, Throwable throwable) {
        Logger.debug("ReportSender", "resultCode=" + resultCode + " traceId=" + (params == null ? null : params.getString("traceId"))
                + (throwable == null ? "" : " error=" + throwable) + " pendingErrors=" + ErrorCollector.errors.size());
        ErrorCollector.errors.clear();
    }
}
