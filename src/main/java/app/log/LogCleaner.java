/*
 * Prunes a folder of daily logs named by date. start launches a thread that runs cleanup. cleanup
 * sorts the file names, sends the newest log older than today to the ReportService as JSON, then
 * deletes the older files. Today's file is always kept. The reported log is also kept when
 * reporting fails. cleanup is synchronized on the instance, so overlapping runs on one cleaner
 * happen one at a time.
 */
package app.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.report.client.ReportService;
import app.util.AccountException;

public final class LogCleaner {

    public File logDir = null;
    public ReportService reportService = null;

    public LogCleaner(String logDirPath, ReportService reportService) {
        this.logDir = new File(logDirPath);
        this.reportService = reportService;
    }

    public final void start() {
        new Thread(new CleanupTask(this)).start();
    }

    /**
     * Puts the text under an "error" key next to a fixed "type" entry, and returns an empty string
     * if building the JSON throws.
     */
    public static String errorJson(String error) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "id");
            json.put("error", error);
        } catch (Exception e) {
            return "";
        }
        return json.toString();
    }

    public static void runCleanup(LogCleaner cleaner) throws JSONException {
        cleaner.cleanup();
    }

    public final synchronized void cleanup() throws JSONException {
        if (logDir == null) {
            return;
        }
        // An empty or missing folder ends the pass early, which also keeps sortList non-empty for
        // the last-element lookup below.
        if (!logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) {
            return;
        }
        List<String> sortList = new ArrayList<String>();
        String[] existLogFiles = logDir.list();
        for (String fileName : existLogFiles) {
            sortList.add(fileName);
        }
        // A lexical sort puts yyyyMMdd.log names in date order, so the last entry is the newest
        // log.
        Collections.sort(sortList);
        String lastLogName = sortList.get(sortList.size() - 1);
        Date date = Calendar.getInstance().getTime();
        String todayLogName = new SimpleDateFormat("yyyyMMdd").format(date)
                + ".log";
        // Today's log is never uploaded or deleted
        int max = sortList.size();
        // If the newest file is today's, the report target moves back one, and max drops so that
        // today's file is outside the delete range.
        if (lastLogName.equals(todayLogName)) {
            if (sortList.size() < 2) {
                return;
            }
            lastLogName = sortList.get(sortList.size() - 2);
            max--;
        }
        String file = AccountException.read(logDir.getAbsolutePath(),
                lastLogName);
        // The chosen log's contents are read from disk and wrapped by errorJson before upload; the
        // boolean result decides how much is deleted.
        boolean s = reportService.logCollect(LogCleaner.errorJson(file));
        // Keep the newest old log when it could not be reported
        if (!s) {
            // Example: four files, the last one today's. max goes 4 to 3, and a failed report
            // makes it 2, so only the two oldest are deleted.
            max--;
        }
        // Deletes the first max names in sorted order; failed deletes are ignored.
        for (int i = 0; i < max; i++) {
            lastLogName = sortList.get(i);
            File occupyFile = new File(logDir, lastLogName);
            occupyFile.delete();
        }
    }
}
