package create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import start.Screens;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ai.bean.AiHistoryRecord;
import app.cache.store.AppContextHolder;
import app.discover.DiscoverFragment;
import app.discover.TextCreateFragment;
import app.settings2.SettingsCenter;
import lorvivan.CreatingActivity;
import lorvivan.R;
import start.LocalBackend;

/**
 * The create tab's text page: a typed prompt and a style from the backend start the creating
 * screen, which asks the AI host to paint it (app.ai.callback.Album), polls the result and hands
 * the finished work on. The AI host is a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class TextCreateTest {
    private static final String RESULT = "http://127.0.0.1/result.png";
    private HttpServer server;
    private SettingsCenter.Backend savedBackend;
    private final List<String> paintRequests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        // The repository keeps its preferences for the process: a cache time another test stored would
        // point it at a cache file this test's sandbox does not have.
        app.ai.callback.TagRepository.INSTANCE.prefs().edit().clear().commit();
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/v1/wallpaper/list", "{\"classifyList\":[{\"classifyId\":1,\"classifyName\":\"Styles\","
                + "\"wallpaperVos\":[{\"wallpaperId\":\"7\",\"name\":\"Oil\",\"previewUrl\":\"\"}]}]}");
        answer("/ai/innovation/ai_paint", "{\"id\":\"task-1\"}");
        answer("/v2/camera/changeface/record/ai_paint_result",
                "{\"id\":\"task-1\",\"changeImages\":[{\"url\":\"" + RESULT + "\",\"thumbUrl\":\"" + RESULT + "\"}]}");
        server.start();
        savedBackend = SettingsCenter.backend;
        SettingsCenter.backend = LocalBackend.pointHostAt("ai.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private void answer(String path, String data) {
        server.createContext(path, exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.endsWith("ai_paint")) {
                paintRequests.add(new String(body, StandardCharsets.UTF_8));
            }
            byte[] out = LocalBackend.deflate(("{\"code\":1,\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
    }

    @After
    public void tearDown() {
        SettingsCenter.backend = savedBackend;
        server.stop(0);
    }


    @Test
    public void typedPromptIsPaintedAndTheResultHandedOn() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoverFragment createTab = DiscoverFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, createTab).commitNow();
        TextCreateFragment page = (TextCreateFragment) createTab.fragments.get(0);
        Screens.waitFor("the condition", 20_000, () -> page.getView() != null && page.getStyleRecyclerView().getAdapter().getItemCount() == 1);

        ((EditText) page.getView().findViewById(R.id.edit_text)).setText("a cat on the moon");
        page.getView().findViewById(R.id.create_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CreatingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a cat on the moon", started.getStringExtra("extra_key_word"));

        CreatingActivity creating = Robolectric.buildActivity(CreatingActivity.class, started).setup().get();
        Screens.waitFor("the condition", 20_000, creating::isFinishing);
        assertEquals(1, paintRequests.size());
        assertTrue(paintRequests.get(0).contains("a cat on the moon"));
        assertEquals("100.0%", creating.creatingProgressView.getText().toString());
        @SuppressWarnings("unchecked")
        List<AiHistoryRecord> works = (List<AiHistoryRecord>) shadowOf(creating).getNextStartedActivity().getSerializableExtra("works");
        assertEquals(RESULT, works.get(0).getResultUrl());
    }
}
