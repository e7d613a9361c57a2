/*
 * Static entry points: getId returns null, and each factory method returns null for a null context
 * or else the process-wide singleton of a report client for the given app ID.
 */
package deviceid.report;

import android.content.Context;

import app.report.client.ReportService;
import deviceid.service.ReportServiceClient;

public class DeviceIdHelper {

    public static String getId() {
        return null;
    }

    /**
     * create a report service instance
     */
    public static ReportService createReporter(Context context, String appId) {
        if (context == null) {
            return null;
        }
        return ReportServiceClient.getInstance(context, appId);
    }

    /**
     * create a report api instance
     */
    public static ReportApi createReportApi(Context context, String appId) {
        if (context == null) {
            return null;
        }
        // Once the singleton exists, a different appId passed here is ignored.
        return ReportClient.getInstance(context, appId);
    }
}
