package app.bundle2;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.ui.gallery.Decryptor;
import crashreport.info.CrashInfo;
import app.util4.FileUtils;
import app.crash.report.CrashHandler;
import app.crash.report.FileAttachmentCollector;
import app.crash.report.LogRecoveryHandler;
import reporting.engine.core.collectors.ReportCollector;

public class CrashStorage {

    // ── Constants ──────────────────────────────────────────────────────────────

    public static long  staleAgeMillis = 5L * 24 * 60 * 60 * 1000; // 5 days
    public static int   maxFiles       = 10;

    // ── Comparator for chronological ordering ─────────────────────────────────

    public static Comparator<File> timestampComparator = new Comparator<File>() {
        @Override
        public int compare(File a, File b) {
            return Long.compare(parseTimestamp(FileUtils.baseName(a.getName())), parseTimestamp(FileUtils.baseName(b.getName())));
        }
    };

    // ── Eviction ──────────────────────────────────────────────────────────────

    public static void evictStaleCacheFiles(Context context) {
        List<File> files = listCacheFiles(context);
        long      cutoff = System.currentTimeMillis() - staleAgeMillis;

        // Cache file names hold seconds; files with unparsable names are deleted too
        for (File file : files) {
            try {
                if (Long.parseLong(FileUtils.baseName(file.getName())) * 1000L < cutoff) {
                    file.delete();
                }
            } catch (NumberFormatException e) {
                file.delete();
            }
        }

        // Trim so one more file still fits under maxFiles (oldest are at the front after sort)
        List<File> remaining = listCacheFiles(context);
        int excess = remaining.size() + 1 - maxFiles;
        for (int i = 0; i < excess; i++) {
            remaining.get(i).delete();
        }
    }

    public static void evictStaleReportFiles(Context context) {
        List<File> files = listReportFiles(context);
        long      cutoff = System.currentTimeMillis() - staleAgeMillis;

        // Delete files older than staleAgeMillis by filename timestamp
        for (File file : files) {
            if (parseTimestamp(FileUtils.baseName(file.getName())) < cutoff) {
                file.delete();
            }
        }

        // Trim so one more file still fits under maxFiles (oldest are at the front after sort)
        List<File> remaining = listReportFiles(context);
        int excess = remaining.size() + 1 - maxFiles;
        for (int i = 0; i < excess; i++) {
            remaining.get(i).delete();
        }
    }

    /** Returns all files in the report dir that are not report files. */
    public static List<File> listOtherFiles(Context context) {
        List<File> result   = new ArrayList<>();
        File       reportDir = CrashDirs.getReportDir(context);
        File[]     entries  = reportDir.listFiles();
        if (entries != null) {
            for (File entry : entries) {
                if (!entry.isFile() || !entry.getName().endsWith(Decryptor.decrypt(""))) {
                    result.add(entry);
                }
            }
        }
        return result;
    }

    public static void clearAll(Context context) {
        for (File f : listOtherFiles(context)) {
            try {
                FileUtils.deleteRecursively(f);
            } catch (IOException ignored) {
            }
        }

        // Also clear the legacy directory
        File legacyDir = CrashDirs.getLegacyDir(context, false);
        if (legacyDir.exists()) {
            try {
                FileUtils.deleteRecursively(legacyDir);
            } catch (IOException | IllegalArgumentException ignored) {
            }
        }
    }

    // ── File listing ──────────────────────────────────────────────────────────

    /** Lists the cache files, oldest first. */
    public static List<File> listCacheFiles(Context context) {
        List<File> files    = new ArrayList<>();
        File       cacheDir = CrashDirs.getCacheDir(context);
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            return files;
        }
        File[] entries = cacheDir.listFiles();
        if (entries != null) {
            for (File entry : entries) {
                if (entry.isFile() && entry.getName().endsWith(Decryptor.decrypt(""))) {
                    files.add(entry);
                }
            }
        }
        Collections.sort(files, timestampComparator);
        return files;
    }

    @NonNull
    public static List<File> listReportFiles(Context context) {
        List<File> files     = new ArrayList<>();
        File       reportDir = CrashDirs.getReportDir(context);
        File[]     entries   = reportDir.listFiles();
        if (entries != null) {
            for (File entry : entries) {
                if (entry.isFile() && entry.getName().endsWith(Decryptor.decrypt(""))) {
                    files.add(entry);
                }
            }
        }
        Collections.sort(files, timestampComparator);
        return files;
    }

    // ── Bundle persistence ────────────────────────────────────────────────────

    /** Serialises the bundle to {@code file}. Skips silently on null bundle. */
    public static void saveBundle(Context context, CacheBundle bundle, File file) {
        if (bundle == null) {
            return;
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            byte[] bytes = bundle.buildBundleWithoutFiles(context).bytes;
            FileUtils.writeBytes(bytes, file);
        } catch (IOException ignored) {
        }
    }

    // ── Timestamp parsing ─────────────────────────────────────────────────────

    /**
     * Extracts a {@code long} timestamp from the part of a filename after its last
     * underscore; for report files the four-character suffix is dropped first.
     * Returns {@code 0} on failure.
     */
    public static long parseTimestamp(String name) {
        if (name == null || name.length() < 5) {
            return 0L;
        }
        try {
            int sep = name.lastIndexOf('_');
            String suffix;
            if (name.endsWith(Decryptor.decrypt(""))) {
                suffix = name.substring(sep + 1, name.length() - 4);
            } else {
                suffix = name.substring(sep + 1);
            }
            return Long.parseLong(suffix);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return 0L;
        }
    }

    public static Iterator<BytePair> iterator(final Context context, final CrashInfo info) {
        final List<File> list = listCacheFiles(context);
        return new Iterator<BytePair>() {
            private File current;
            Iterator<File> fileIterator = list.iterator();
            CrashHandler crashHandler = new CrashHandler(context, new CrashHandler.ReportInfo() {
                @Override
                public String getChannelId() {
                    return info.channelId;
                }

                @Override
                public String getTimestamp() {
                    String cacheName = current.getName();
                    int    tagEnd    = cacheName.lastIndexOf(Decryptor.decrypt(""));
                    return tagEnd > 0 ? cacheName.substring(0, tagEnd) : cacheName;
                }

                @Override
                public String getSessionId() {
                    return info.sessionId;
                }

                @Override
                public String getDeviceId() {
                    return info.deviceId;
                }
            });
            FileAttachmentCollector fileCollector = new FileAttachmentCollector();
            LogRecoveryHandler      logRecoverer  = new LogRecoveryHandler(context);
            ReportCollector         reportCollector = new ReportCollector();

            @Override
            public boolean hasNext() {
                return fileIterator.hasNext();
            }

            @Override
            public BytePair next() {
                return nextReport();
            }

            @Override
            public void remove() {
                current.delete();
            }

            private BytePair toReport(File next) {
                final String      text = FileUtils.readText(next);
                final Throwable   throwable;
                final CacheBundle bundle;

                if (text == null || text.length() == 0) {
                    return null;
                }

                bundle = CrashInfoFactory.create(context, null);
                throwable = new Throwable() {
                    @Override
                    public void printStackTrace(final PrintWriter printer) {
                        printer.write(text);
                        printer.write(Decryptor.decrypt(""));
                    }
                };

                try {
                    crashHandler.handle(bundle, null, throwable);
                } catch (Throwable ignored) {
                }

                try {
                    fileCollector.collect(bundle, null, throwable);
                } catch (Throwable ignored) {
                }

                try {
                    logRecoverer.recover(bundle, null, throwable);
                } catch (Throwable ignored) {
                }

                try {
                    reportCollector.collect(bundle, null, throwable);
                } catch (Throwable ignored) {
                }

                try {
                    return bundle.buildBundleWithoutFiles(context);
                } catch (Throwable ignored) {
                    return null;
                }
            }

            public BytePair nextReport() {
                current = fileIterator.next();
                return toReport(current);
            }
        };
    }
}
