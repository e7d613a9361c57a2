package paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import app.ai.callback.Album;
import app.cache.store.AppContextHolder;
import app.net.ApiException;
import app.net.PagedResult;
import app.settings2.SettingsCenter;

/**
 * The AI-paint repository (app.ai.callback.Album) against a backend on 127.0.0.1 that ApiHosts
 * names through the settings backend. The request paths are hidden, so the server tells the
 * requests apart by their bodies: a delete names a creationId, a page names startFrom.
 */
@RunWith(RobolectricTestRunner.class)
public class AiPaintRepositoryTest {
    private static final String TOKEN = "token-issued-by-server";
    private HttpServer server;
    private SettingsCenter.Backend savedBackend;
    private final AtomicInteger status = new AtomicInteger(200);
    /** The signed-in user's works, by creation id. */
    private final List<Integer> works = new ArrayList<>(List.of(1, 2, 3, 4, 5));
    private final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            JSONObject answer = new JSONObject();
            try {
                // mode 1: a 16-bit length, then the raw-deflated JSON
                JSONObject req = new JSONObject(new String(start.LocalBackend.inflate(raw, 2), StandardCharsets.UTF_8));
                synchronized (works) {
                    if (!TOKEN.equals(req.optString("userId"))) {
                        answer.put("code", 40005).put("message", "not signed in");
                    } else if (req.has("creationId")) {
                        int id = req.getInt("creationId");
                        requests.add("delete " + id);
                        works.remove(Integer.valueOf(id));
                        answer.put("code", 1).put("data", new JSONObject());
                    } else {
                        long from = req.getLong("startFrom");
                        int num = req.getInt("num");
                        requests.add("page " + from + " " + num);
                        JSONArray list = new JSONArray();
                        int i = (int) from;
                        for (; i < from + num && i <= works.size(); i++) {
                            int id = works.get(i - 1);
                            list.put(new JSONObject().put("creationId", id).put("resultUrl", "http://127.0.0.1/w" + id + ".png"));
                        }
                        answer.put("code", 1).put("data", new JSONObject().put("creationList", list)
                                .put("total", works.size()).put("isEnd", i > works.size() ? 1 : 0).put("nextFrom", i));
                    }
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
        savedBackend = SettingsCenter.backend;
        SettingsCenter.backend = start.LocalBackend.pointHostAt("ai.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        SettingsCenter.backend = savedBackend;
        server.stop(0);
    }

    /** A page of the user's works, then the next page, which ends the list. */
    @Test
    public void pageOfWorksLoads() throws Exception {
        PagedResult<AiHistoryRecord> first = Album.INSTANCE.loadMineWallpapers(1, 3, TOKEN);
        assertEquals(3, first.getItems().size());
        assertEquals("1", first.getItems().get(0).creationId);
        assertEquals(5, first.getTotal());
        assertFalse(first.isEnd());
        PagedResult<AiHistoryRecord> second = Album.INSTANCE.loadMineWallpapers(first.getNextFrom(), 3, TOKEN);
        assertEquals(2, second.getItems().size());
        assertEquals("5", second.getItems().get(1).creationId);
        assertTrue(second.isEnd());
    }

    /** Deleting a work sends its id; the next page no longer holds it. */
    @Test
    public void deletingAWorkSendsTheDelete() throws Exception {
        assertTrue(Album.INSTANCE.deleteWallpaper(2, TOKEN));
        assertEquals("delete 2", requests.get(0));
        PagedResult<AiHistoryRecord> page = Album.INSTANCE.loadMineWallpapers(1, 10, TOKEN);
        assertEquals(4, page.getItems().size());
        assertEquals("3", page.getItems().get(1).creationId);
    }

    /** The server's refusal, an HTTP error and no server at all come back as ApiException. */
    @Test
    public void failedRequestReportsAnError() {
        try {
            Album.INSTANCE.deleteWallpaper(1, "made-up");
            fail("no delete without a token the server issued");
        } catch (Exception e) {
            assertEquals(40005, ((ApiException) e).getCode());
        }
        status.set(500);
        try {
            Album.INSTANCE.loadMineWallpapers(1, 3, TOKEN);
            fail("HTTP 500 must fail");
        } catch (Exception e) {
            assertEquals(-993, ((ApiException) e).getCode());
        }
        assertEquals(5, works.size());
        server.stop(0);
        try {
            Album.INSTANCE.loadMineWallpapers(1, 3, TOKEN);
            fail("no server must fail");
        } catch (Exception e) {
            assertTrue(((ApiException) e).getCode() < 0);
        }
    }
}
