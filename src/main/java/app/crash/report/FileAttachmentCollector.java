package app.crash.report;

import java.io.File;

import crashreport.ui.CrashInfo;

/** Names the files the report's folder holds (a heap dump, logs), which go into its bundle. */
public class FileAttachmentCollector {
    public void collect(CrashInfo report, Thread thread, Throwable throwable) {
        File[] files = report.getFileStore().getFile("").listFiles();
        if (files == null) return;
        for (File file : files) {
            report.addInfo(file.getName(), CrashInfo.InfoType.FILE);
        }
    }
}
