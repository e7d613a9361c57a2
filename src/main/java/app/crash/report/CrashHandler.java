package app.crash.report;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import crashreport.ui.CrashInfo;

/** Writes a report's basic entries: channel, time, session, device and the stack trace. */
public class CrashHandler {
    /** What the report is told about the app and the crash. */
    public interface ReportInfo {
        String getChannelId();

        String getTimestamp();

        String getSessionId();

        String getDeviceId();
    }

    public final Context context;
    public final ReportInfo info;

    public CrashHandler(Context context, ReportInfo info) {
        this.context = context;
        this.info = info;
    }

    public void handle(CrashInfo report, Thread thread, Throwable throwable) {
        CrashInfo.ByteStore store = report.getByteStore();
        store.putEntry("channel", info.getChannelId());
        store.putEntry("time", info.getTimestamp());
        store.putEntry("session", info.getSessionId());
        store.putEntry("device", info.getDeviceId());
        if (thread != null) store.putEntry("thread", thread.getName());
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        store.putEntry("stack", trace.toString());
    }
}
