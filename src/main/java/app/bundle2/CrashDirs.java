package app.bundle2;

import android.content.Context;

import java.io.File;

/** Where the crash reporter keeps its sessions. */
public final class CrashDirs {
    public static final long STALE_MS = 7L * 24 * 3600 * 1000;

    public static File getRootDir(Context context) {
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        return dir;
    }

    /** The sessions folder (created when asked). */
    public static File getSubDir(Context context, boolean create) {
        File dir = new File(getRootDir(context), "sessions");
        if (create) dir.mkdirs();
        return dir;
    }

    /** Reports waiting to be sent. */
    public static File getReportDir(Context context) {
        File dir = new File(getRootDir(context), "reports");
        dir.mkdirs();
        return dir;
    }

    /** Crash texts cached by the native side, to be made into reports. */
    public static File getCacheDir(Context context) {
        return new File(getRootDir(context), "cache");
    }

    /** The folder older versions kept their reports in (created when asked). */
    public static File getLegacyDir(Context context, boolean create) {
        File dir = new File(context.getFilesDir(), "crash_legacy");
        if (create) dir.mkdirs();
        return dir;
    }

    /** Deletes sessions older than a week. */
    public static void deleteStaleSessions(Context context) {
        File[] sessions = getSubDir(context, false).listFiles();
        if (sessions == null) return;
        long now = System.currentTimeMillis();
        for (File session : sessions) {
            if (now - session.lastModified() > STALE_MS) delete(session);
        }
    }

    public static void clearAllCrashFiles(Context context) {
        delete(getRootDir(context));
    }

    private static void delete(File dir) {
        try {
            AppContext.util4.FileUtils.deleteDirectory(dir);
        } catch (java.io.IOException ignored) {
        }
    }
}
