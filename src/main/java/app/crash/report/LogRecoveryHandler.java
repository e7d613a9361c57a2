package app.crash.report;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

import app.bundle2.CrashDirs;
import crashreport.ui.CrashInfo;

/** Log files that the crash report carries as they are. */
public final class LogRecoveryHandler {
    public final Context context;

    public LogRecoveryHandler(Context context) {
        this.context = context;
    }

    public static boolean isLogFile(String fileName) {
        return fileName != null && fileName.endsWith(".log");
    }

    /** Adds the log files the crash reporter's folder holds to the report. */
    public void recover(CrashInfo report, Thread thread, Throwable throwable) throws FileNotFoundException {
        File[] files = CrashDirs.getRootDir(context).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isFile() && isLogFile(file.getName())) report.getByteStore().putFile(file.getName(), file);
        }
    }
}
