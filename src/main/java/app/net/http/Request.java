package app.net.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.diag.report.CompressedPayload;
import app.stats.Config;

/** Posts a payload to the analytics server (app.stats.Config) and parses its answer. */
public final class Request<T> {
    public interface Parser<T> {
        T parse(String answer) throws Exception;
    }

    private final CompressedPayload payload;
    private final Parser<T> parser;

    public Request(Context context, CompressedPayload payload, Parser<T> parser, boolean retry, Object listener, String method) {
        this.payload = payload;
        this.parser = parser;
    }

    public LoadResult<T> execute() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Config.getInstance().getServerUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Content-Encoding", "gzip");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload.getBody());
            }
            int status = connection.getResponseCode();
            if (status != 200) return new LoadResult<>(status, null);
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
            }
            T data = parser.parse(answer.toString(StandardCharsets.UTF_8.name()));
            return new LoadResult<>(Boolean.FALSE.equals(data) ? status : 0, data);
        } catch (Exception e) {
            return new LoadResult<>(-1, null);
        }
    }
}
