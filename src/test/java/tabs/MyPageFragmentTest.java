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

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ai.bean.AiParams;
import app.ai.callback.AiPaintRepository;
import app.cache.data.AccountRecord;
import app.common.net.util.VipRepository;
import app.cache.data.CacheStore;
import app.cache.store.AppContextHolder;
import app.config.AppHolder;
import app.startup.StartupManager;
import app.ui.discover.MyPageFragment;
import app.ui.main.R;
import app.common.util.ClickThrottle;
import lorvivan.DiscoverActivity;
import lorvivan.FormHostActivity;
import lorvivan.LoginActivity;
import start.BackendTest;
import start.Screens;

/**
 * The user centre against the backend replacement, which serves the VIP status (the IAP host) and the
 * user's works (the AI host). Sign-in is not rebuilt, so the signed-in case puts the account the
 * account store would hold into its cache.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageFragmentTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        AppHolder.appContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        CacheStore.clear(null);
        AppHolder.appContext = null;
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
        // test code only: a paid order makes the user VIP on the server
        VipRepository.INSTANCE.fetchOrderInfo("vip-month", "43", false, "");
        backend.shop.markPaid("order-1");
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
        for (String prompt : new String[] {"a fox", "a cat"}) {
            AiPaintRepository.INSTANCE.requestAiPaint(new AiParams(prompt, "2", "", "", "", "false", "false", "", "", ""), prompt, null, null, 0, "user-1", null);
        }
        MyPageFragment fragment = new MyPageFragment();
        FragmentActivity activity = host(fragment);
        View root = fragment.requireView();
        RecyclerView works = root.findViewById(R.id.rv_works);
        await(() -> works.getAdapter().getItemCount() == 2);
        assertEquals(activity.getString(R.string.my_work_count, 2), ((TextView) root.findViewById(R.id.tv_my_work)).getText().toString());
    }

    /** The standalone user centre: DiscoverActivity shows the same page, the VIP state the backend's. */
    @Test
    public void discoverActivityShowsTheUserCentre() throws Exception {
        StartupManager.agree(RuntimeEnvironment.getApplication());
        FragmentActivity activity = (FragmentActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), DiscoverActivity.class));
        MyPageFragment page = (MyPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_discover_container);
        View root = page.requireView();
        String freeText = activity.getString(R.string.txt_free);
        Screens.waitFor("the VIP state", 10_000, () -> freeText.contentEquals(((TextView) root.findViewById(R.id.member_status)).getText()));
        assertEquals(activity.getString(R.string.txt_no_login_user_error), ((TextView) root.findViewById(R.id.tv_user_info_title)).getText().toString());
    }
}
