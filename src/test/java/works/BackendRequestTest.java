package works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ai.bean.AiHistoryRecord;
import app.cache.store.AppContextHolder;
import app.net.ApiException;
import app.net.ApiRequestUtils;
import app.net.PagedResult;
import app.settings2.SettingsCenter;
import app.util.ui.config.ApiHosts;

/**
 * The user's works come from the AI-paint backend through the app's request layer: ApiHosts names
 * the host (here a settings backend points "ai.host" at a server on 127.0.0.1), ApiRequestUtils
 * sends the JSON body (raw-deflated) and reads the answer's code and data.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest {
    private HttpServer server;
    private SettingsCenter.Backend savedBackend;
    /** Works the server holds for the one signed-in token it knows. */
    private static final int WORKS = 5;
    private static final String TOKEN = "token-issued-by-server";
    private final AtomicInteger status = new AtomicInteger(200);

    @Before
    public void setUp() throws Exception {
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/user/wallpaper/mine", exchange -> {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            JSONObject answer = new JSONObject();
            try {
                // mode 1: a 16-bit length, then the raw-deflated JSON
                JSONObject req = new JSONObject(new String(start.LocalBackend.inflate(raw, 2), StandardCharsets.UTF_8));
                if (!TOKEN.equals(req.optString("userId"))) {
                    answer.put("code", 40005).put("message", "not signed in");
                } else {
                    long from = req.getLong("startFrom");
                    int num = req.getInt("num");
                    JSONArray list = new JSONArray();
                    long i = from;
                    for (; i < from + num && i <= WORKS; i++) {
                        list.put(new JSONObject().put("creationId", "w" + i).put("resultUrl", "http://127.0.0.1/w" + i + ".png"));
                    }
                    boolean end = i > WORKS;
                    answer.put("code", 1).put("data", new JSONObject().put("creationList", list)
                            .put("total", WORKS).put("isEnd", end ? 1 : 0).put("nextFrom", i));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            byte[] out = start.LocalBackend.deflate(answer.toString().getBytes(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(status.get(), out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        final String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        savedBackend = SettingsCenter.backend;
        SettingsCenter.backend = start.LocalBackend.pointHostAt("ai.host", host);
    }

    @After
    public void tearDown() {
        SettingsCenter.backend = savedBackend;
        server.stop(0);
    }

    private PagedResult<AiHistoryRecord> page(long from, int num, String token) throws ApiException {
        return ApiRequestUtils.postJsonDirect(ApiHosts.getAiHost() + "v1/user/wallpaper/mine", body -> {
            try {
                body.put("startFrom", from).put("num", num).put("userId", token);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return kotlin.Unit.INSTANCE;
        }, data -> {
            JSONObject json = (JSONObject) data;
            JSONArray array = json.optJSONArray("creationList");
            List<AiHistoryRecord> items = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                items.add(new AiHistoryRecord(array.optJSONObject(i)));
            }
            PagedResult<AiHistoryRecord> result = new PagedResult<>();
            result.fillFrom(items, json);
            return result;
        });
    }

    /** Paging through the works: pages of three, the second ends the list. */
    @Test
    public void worksArePagedFromTheAiHost() throws Exception {
        assertTrue(ApiHosts.getAiHost().startsWith("http://127.0.0.1:"));
        PagedResult<AiHistoryRecord> first = page(1, 3, TOKEN);
        assertEquals(3, first.getItems().size());
        assertEquals("w1", first.getItems().get(0).creationId);
        assertEquals(5, first.getTotal());
        assertEquals(false, first.isEnd());
        PagedResult<AiHistoryRecord> second = page(first.getNextFrom(), 3, TOKEN);
        assertEquals(2, second.getItems().size());
        assertEquals("w5", second.getItems().get(1).creationId);
        assertTrue(second.isEnd());
    }

    /** A token the server did not issue: its refusal comes back as ApiException with its code. */
    @Test
    public void unknownTokenIsRefusedWithTheServersCode() {
        try {
            page(1, 3, "made-up");
            fail("no works without a token the server issued");
        } catch (ApiException e) {
            assertEquals(40005, e.getCode());
        }
    }

    /** An HTTP error status is an ApiException (-993), not an empty page. */
    @Test
    public void httpErrorIsAnApiException() {
        status.set(500);
        try {
            page(1, 3, TOKEN);
            fail("HTTP 500 must fail");
        } catch (ApiException e) {
            assertEquals(-993, e.getCode());
        }
    }

    /** With no server at the host the request fails soft with an ApiException. */
    @Test
    public void noServerIsAnApiException() {
        server.stop(0);
        try {
            page(1, 3, TOKEN);
            fail("no server must fail");
        } catch (ApiException e) {
            assertTrue(e.getCode() < 0);
        }
    }
}
