/*
 * Keeps a rolling record of the main looper's log lines and adds it to crash reports. println
 * stores each line, stamped with the current time in milliseconds, in a shared static list that
 * holds at most ten entries. When a crash happens, onCrash detaches the looper logger, copies the
 * buffered lines into one report parameter, and adds the thread count and a stack dump of every
 * thread built by formatThreads.
 */
package app.common.net.util;

import android.os.Looper;
import android.util.Printer;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Map;

import crashreport.ui.CrashReportCallback;
import crashreport.ui.CrashInfo;

public class CrashLogger extends CrashReportCallback implements Printer {
    // Keeps only the last 10 main looper log lines.
    @Override
    public void println(String log) {
        // println and onCrash can run on different threads, so both lock the same shared list
        // before touching it.
        synchronized (logLines) {
            logLines.add(System.currentTimeMillis() + " " + log);
            // The new line is added before the size check, so the eleventh line pushes out the
            // oldest one and the list stays at ten lines.
            if (logLines.size() > 10) {
                logLines.remove(0);
            }
        }
    }

    @Override
    public void onCrash(CrashInfo crashInfo, Thread thread, Throwable throwable) {
        // Removing the looper's printer stops new println calls while the buffer is read during
        // the crash.
        Looper.getMainLooper().setMessageLogging(null);

        CrashInfo.ReportParams reportParams = crashInfo.getReportParams();
        StringBuilder sb = new StringBuilder();
        synchronized (logLines) {
            for (String line : logLines) {
                sb.append(line);
                sb.append("\n");
            }
        }
        reportParams.addParam("mainLooperLog", sb.toString());

        try {
            Map<Thread, StackTraceElement[]> stackTraces = Thread.getAllStackTraces();
            reportParams.addCountParam("threadCount", String.valueOf(stackTraces.size()));
            // If the thread dump fails, the looper log added above stays in the report.
            reportParams.addBytesParam("threads", formatThreads(stackTraces));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] formatThreads(Map<Thread, StackTraceElement[]> stackTraces) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os));

        for (Map.Entry<Thread, StackTraceElement[]> entry : stackTraces.entrySet()) {
            Thread thread = entry.getKey();
            // Each thread gets a header such as "#1,main", and each of its frames follows on its
            // own line with a one-space indent.
            writer.write("#" + thread.getId() + "," + thread.getName() + "\n");

            StackTraceElement[] stackTrace = entry.getValue();
            for (StackTraceElement traceElement : stackTrace) {
                writer.write(" " + traceElement + "\n");
            }
        }
        // The buffered writer has to be flushed before the bytes are read, or text still held in
        // its buffer would be missing.
        writer.flush();
        byte[] bytes = os.toByteArray();
        writer.close();
        return bytes;
    }

    public static final ArrayList<String> logLines = new ArrayList<>();
}
