package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend replacement: the crash reports' server (base_host.prop's crash_url). It takes a
 * report (app.crash.dialog.ReportSender: a multipart form with its id, version and parameters, and the
 * report's text as a file), keeps it and answers the number it was filed under.
 */
public final class Crashes {
    /** Every report received, in order: its fields and its text. */
    public final List<JsonObject> reports = new ArrayList<>();

    Crashes(Backend backend) {
        backend.route("xspv.php", Backend.Kind.UPLOAD, this::store);
    }

    private synchronized JsonObject store(Backend.Request request) throws Backend.Refusal {
        if (request.file == null || request.file.length == 0 || request.text("id").isEmpty()) {
            throw new Backend.Refusal(400, "no report");
        }
        JsonObject report = request.fields.deepCopy();
        report.addProperty("text", new String(request.file, StandardCharsets.UTF_8));
        reports.add(report);
        JsonObject answer = new JsonObject();
        answer.addProperty("number", reports.size());
        return answer;
    }
}
