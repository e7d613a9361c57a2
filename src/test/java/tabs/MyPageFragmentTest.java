package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.data.AccountRecord;
import app.cache.data.CacheStore;
import app.cache.store.AppContextHolder;
import app.config.AppHolder;
import app.settings2.SettingsCenter;
import app.ui.discover.MyPageFragment;
import app.ui.main.R;
import app.common.util.ClickThrottle;
import lorvivan.FormHostActivity;
import lorvivan.LoginActivity;

/**
 * The user centre against a backend on 127.0.0.1 serving the VIP status (the IAP host) and the
 * user's works (the AI host). Sign-in is not rebuilt, so the signed-in case puts the account the
 * account store would hold into its cache.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageFragmentTest {
    private HttpServer server;
    private SettingsCenter.Backend savedBackend;
    private volatile int vip;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        AppHolder.appContext = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] out;
            try {
                if (exchange.getRequestURI().getPath().endsWith("/v1/vip/status")) {
                    out = ("{\"code\":0,\"data\":{\"has\":" + vip + ",\"end_time\":" + (System.currentTimeMillis() + 86_400_000L) + "}}")
                            .getBytes(StandardCharsets.UTF_8);
                } else {
                    JSONObject req = new JSONObject(new String(start.LocalBackend.inflate(exchange.getRequestBody().readAllBytes(), 2), StandardCharsets.UTF_8));
                    JSONArray list = new JSONArray();
                    if ("user-1".equals(req.optString("userId"))) {
                        list.put(new JSONObject().put("creationId", 7).put("resultUrl", "http://127.0.0.1/w7.png"));
                        list.put(new JSONObject().put("creationId", 8).put("resultUrl", "http://127.0.0.1/w8.png"));
                    }
                    JSONObject data = new JSONObject().put("creationList", list).put("total", list.length()).put("isEnd", 1);
                    out = start.LocalBackend.deflate(new JSONObject().put("code", 1).put("data", data).toString().getBytes(StandardCharsets.UTF_8));
                }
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
        SettingsCenter.backend = start.LocalBackend.pointHostsAt("http://127.0.0.1:" + server.getAddress().getPort() + "/", "vip.host", "ai.host");
    }

    @After
    public void tearDown() {
        SettingsCenter.backend = savedBackend;
        CacheStore.clear(null);
        AppHolder.appContext = null;
        server.stop(0);
    }

    private static FragmentActivity host(MyPageFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Signed out: the login entry shows and opens the sign-in screen, the VIP state is the backend's, the gear opens the settings. */
    @Test
    public void signedOutShowsLoginEntryAndVipState() throws Exception {
        vip = 1;
        MyPageFragment fragment = new MyPageFragment();
        FragmentActivity activity = host(fragment);
        View root = fragment.requireView();
        String vipText = activity.getString(R.string.txt_vip);
        await(() -> vipText.contentEquals(((TextView) root.findViewById(R.id.member_status)).getText()));
        assertEquals(activity.getString(R.string.txt_no_login_user_error), ((TextView) root.findViewById(R.id.tv_user_info_title)).getText().toString());
        // signed out, the works list shows the placeholder rows only
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rv_works)).getAdapter().getItemCount());

        root.findViewById(R.id.rl_login_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        ClickThrottle.lastClickTime = 0; // taps closer than 500 ms apart are dropped
        root.findViewById(R.id.iv_setting).performClick();
        assertEquals(FormHostActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signed in: the user's works come from the backend, one row each, counted in the header. */
    @Test
    public void signedInListsTheUsersWorks() throws Exception {
        AccountRecord account = new AccountRecord();
        account.userId = "user-1";
        CacheStore.put(account);
        MyPageFragment fragment = new MyPageFragment();
        FragmentActivity activity = host(fragment);
        View root = fragment.requireView();
        RecyclerView works = root.findViewById(R.id.rv_works);
        await(() -> works.getAdapter().getItemCount() == 2);
        assertEquals(activity.getString(R.string.my_work_count, 2), ((TextView) root.findViewById(R.id.tv_my_work)).getText().toString());
    }
}
