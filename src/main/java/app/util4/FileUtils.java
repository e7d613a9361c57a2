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

    /** The report's file paths ("paths", one a line) that go with the action: none when the report is passed on. */
    public static String filterPaths(String paths, ReportAction action) {
        return action == ReportAction.PASS_TO_HANDLER ? null : paths;
    }

    /** The file name without its extension. */
    public static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static void deleteRecursively(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        if (file.exists() && !file.delete()) throw new IOException("cannot delete " + file);
    }

    /** The file's text, or null when it can't be read. */
    public static String readText(File file) {
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeBytes(byte[] data, File file) throws IOException {
        writeFile(data, file);
    }

    /** The intent action of a report: the package name and the action. */
    public static String resolveAction(String packageName, ReportAction action) {
        return packageName + ".crash." + action.name();
    }
}
