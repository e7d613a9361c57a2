// Stand-in for the crash library's report collector (reporting.engine, in-house, no public
// coordinates): it adds the device and Android version to a report.
package reporting.engine.core.collectors;

import android.os.Build;

import crashreport.ui.CrashInfo;

public class ReportCollector {
    public void collect(CrashInfo report, Thread thread, Throwable throwable) {
        report.getByteStore().putEntry("model", Build.MANUFACTURER + " " + Build.MODEL);
        report.getByteStore().putEntry("sdk", String.valueOf(Build.VERSION.SDK_INT));
    }
}
