package app.crash.dialog;

import android.content.Context;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.core.AppBootstrap;
import app.net.StreamUtils;

/**
 * Sends one crash report to the crash server (base_host.prop's crash_url): a multipart form with the
 * report's id, version and parameters, and the report's entries (the stack trace among them) as a file.
 * The server answers {"code":1,...} (raw-deflated) when it took the report.
 */
public class ReportSender {
    private static final String BOUNDARY = "crash-report-boundary";
    public final Context context;
    public final CrashInfo info;

    public ReportSender(Context context, CrashInfo info) {
        this.context = context;
        this.info = info;
    }

    public boolean send() {
        HttpURLConnection connection = null;
        try {
            byte[] report = text().getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(AppBootstrap.getCrashUrl()).openConnection();
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            try (OutputStream out = connection.getOutputStream()) {
                out.write((field("id", info.reportId) + field("version", info.version) + field("params", info.params)
                        + "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"report\"; filename=\"report.txt\"\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.write(report);
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) return false;
            byte[] answer = StreamUtils.inflateRaw(connection.getInputStream());
            return answer != null && new JSONObject(new String(answer, StandardCharsets.UTF_8)).optInt("code") == 1;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /** The report's entries, one "name=value" a line (the stack trace among them), else its message. */
    private String text() {
        if (info.cacheBundle == null) return String.valueOf(info.message);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : info.cacheBundle.getStore().stringEntries.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        return text.toString();
    }

    private static String field(String name, String value) {
        return "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + (value == null ? "" : value) + "\r\n";
    }
}
