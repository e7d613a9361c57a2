package discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mellaria.hygptcts.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import start.Screens;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.store.AppContextHolder;
import app.settings2.SettingsCenter;
import app.ui.discover.DiscoverFragment2;
import lorvivan.PagedWorkActivity;
import start.LocalBackend;

/**
 * The AI home tab (DiscoverFragment2) against a backend on 127.0.0.1: its tags become pages after the
 * fixed AI-create page, which shows the backend's banners; a tag's page shows the tag's works, and a
 * tapped work opens the pager of works at it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {
    private HttpServer server;
    private SettingsCenter.Backend savedBackend;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis() / 1000;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            Object data;
            try {
                JSONObject req = new JSONObject(new String(LocalBackend.inflate(raw, 2), StandardCharsets.UTF_8));
                if (path.endsWith("/v1/wallpaper/classify/list")) {
                    data = new JSONObject().put("classifyList", new JSONArray()
                            .put(new JSONObject().put("classifyId", 7).put("classifyName", "Cats")));
                } else if (path.endsWith("/v1/wallpaper/list")) {
                    JSONArray works = new JSONArray();
                    for (int i = 1; i <= 3; i++) {
                        works.put(new JSONObject().put("wallpaperId", "w" + i).put("author", "ann").put("name", "cat " + i)
                                .put("previewUrl", "").put("width", 9).put("height", 16));
                    }
                    data = new JSONObject().put("isEnd", 1).put("nextFrom", 3).put("classifyList", new JSONArray()
                            .put(new JSONObject().put("classifyId", req.getInt("classifyId")).put("classifyName", "Cats")
                                    .put("wallpaperVos", works)));
                } else {
                    data = new JSONArray().put(new JSONObject().put("list", new JSONArray().put(new JSONObject()
                            .put("bannerActivityId", 5).put("title", "Spring sale").put("operationType", 1)
                            .put("link", "xapplink://app.example/home").put("ratio", 1)
                            .put("publishStart", now - 100).put("publishEnd", now + 100000))));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            byte[] out = LocalBackend.deflate(("{\"code\":1,\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        savedBackend = SettingsCenter.backend;
        SettingsCenter.backend = LocalBackend.pointHostAt("ai.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        SettingsCenter.backend = savedBackend;
        server.stop(0);
    }

    @Test
    public void tagsBecomePagesAndATappedWorkOpensTheWorksPager() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoverFragment2()).commitNow();

        TabLayout tabs = host.findViewById(R.id.tab_layout);
        Screens.waitFor("the backend's tag as a second tab", 30_000, () -> tabs.getTabCount() == 2);
        assertEquals("Cats", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).getText().toString());

        RecyclerView banners = host.findViewById(R.id.rv);
        Screens.waitFor("the backend's banner on the AI-create page", 30_000, () -> banners.getAdapter().getItemCount() == 1
                && banners.getChildCount() == 1);
        assertEquals("Spring sale", ((TextView) banners.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());

        ((ViewPager2) host.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        Screens.waitFor("the tag's page", 30_000, () -> host.findViewById(R.id.rv_wallpaper) != null);
        RecyclerView works = host.findViewById(R.id.rv_wallpaper);
        // three works and the list's footer
        Screens.waitFor("the tag's three works", 30_000, () -> works.getAdapter().getItemCount() == 4
                && works.findViewHolderForAdapterPosition(1) != null);

        works.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PagedWorkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("currentPosition", -1));
        assertEquals(7, opened.getIntExtra("categoryId", -1));
        assertEquals(3, ((List<?>) opened.getSerializableExtra("works")).size());
    }

}
