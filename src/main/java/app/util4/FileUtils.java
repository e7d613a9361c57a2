package app.util4;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import base.sys.core.process.ListHandler;

/** File and process helpers of the crash reporter. */
public final class FileUtils {

    /** What the reporter does with a report. */
    public enum ReportAction { DEFAULT, KILL, PASS_TO_HANDLER }

    public static String getProcessName() {
        return ListHandler.getProcessName();
    }

    public static void writeFile(byte[] data, File file) throws IOException {
        if (data == null) return;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /** The intent action of a report: the package name and the action. */
    public static String resolveAction(String packageName, ReportAction action) {
        return packageName + ".crash." + action.name();
    }
}
