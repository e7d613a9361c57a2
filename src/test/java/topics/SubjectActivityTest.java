package topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ai.bean.SubscriptionItem;
import app.cache.store.AppContextHolder;
import app.data.local.cache.CacheEntry;
import app.settings2.SettingsCenter;
import app.wallpaper.event.EventHelper;
import lorvivan.SubjectActivity;
import lorvivan.SubjectDetailActivity;
import start.LocalBackend;
import start.Screens;

/**
 * The topics list against a backend on 127.0.0.1: it shows the topics the backend serves for the
 * current classify, a tapped row opens the topic, and subscribing waits for the live wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {
    private HttpServer server;
    private SettingsCenter.Backend savedBackend;
    private final List<String> paths = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            synchronized (paths) {
                paths.add(exchange.getRequestURI().getPath());
            }
            byte[] out;
            try {
                JSONArray topics = new JSONArray()
                        .put(new JSONObject().put("classifyId", 7).put("classifyName", "Mountains").put("describe", "Peaks")
                                .put("wallpaperVos", new JSONArray()))
                        .put(new JSONObject().put("classifyId", 8).put("classifyName", "Oceans").put("describe", "Waves"));
                JSONObject answer = new JSONObject().put("code", 1)
                        .put("data", new JSONObject().put("classifyList", topics).put("isEnd", 1));
                out = LocalBackend.deflate(answer.toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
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
    public void listShowsServedTopicsOpensOneAndSubscribes() throws Exception {
        Activity activity = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class));
        RecyclerView list = activity.findViewById(com.ai.R.id.nest_recycler_view);
        for (int i = 0; i < 50 && !"Oceans".equals(rowName(list, 1)); i++) {
            Thread.sleep(100);
            Screens.settle();
        }
        assertEquals("Mountains", rowName(list, 0));
        assertEquals("Oceans", rowName(list, 1));
        assertTrue(paths.get(0).endsWith("v1/wallpaper/list"));

        // A tapped row opens the topic's detail with that topic.
        list.getChildAt(0).performClick();
        Intent next = Screens.nextStarted(activity);
        assertEquals(SubjectDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, ((SubscriptionItem) next.getSerializableExtra("intentKeySubjectInfo")).getId());

        // Without the live wallpaper set, subscribing waits until the wallpaper service is granted.
        TextView subscribe = list.getChildAt(1).findViewById(com.ai.R.id.tv_subscribe);
        subscribe.performClick();
        assertEquals(null, CacheEntry.getInstance().getString("subscribeKey"));
        EventBus.getDefault().post(new EventHelper());
        Screens.settle();
        assertEquals("[\"8\"]", CacheEntry.getInstance().getString("subscribeKey"));
        assertEquals("Subscribed", ((TextView) list.getChildAt(1).findViewById(com.ai.R.id.tv_subscribe)).getText().toString());
    }

    private static String rowName(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildCount() > position ? list.getChildAt(position) : null;
        TextView name = row == null ? null : row.findViewById(com.ai.R.id.tv_subscription_name);
        return name == null ? null : name.getText().toString();
    }
}
