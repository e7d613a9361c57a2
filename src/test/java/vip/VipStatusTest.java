package vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import app.common.net.util.VipRepository;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.store.AppContextHolder;
import app.common.net.util.VipManager;
import app.common.support.util.EventCenter;
import app.config.AppHolder;
import app.ui.account.VipChecker;
import start.BackendTest;

/** The VIP status query (app.common.net.util.VipManager) against a local IAP backend. */
@RunWith(RobolectricTestRunner.class)
public class VipStatusTest extends BackendTest {
    private final List<Integer> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(EventCenter.Album<?> event) {
        events.add(event.code);
    }

    @Before
    public void setUp() throws Exception {
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        AppHolder.appContext = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AppHolder.appContext = null;
    }

    /** Test code only: an order placed and marked paid on the server. */
    private void paidOrder() {
        VipRepository.INSTANCE.fetchOrderInfo("vip-month", "43", false, "");
        backend.shop.markPaid("order-1");
    }

    private long lastQueryTime() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("vip_status_sp", Context.MODE_PRIVATE)
                .getLong("key_last_cache_time", 0L);
    }

    /** The backend decides: no paid order, no VIP announcement; a paid order (test only), VIP announced. */
    @Test
    public void vipStatusComesFromTheBackend() {
        VipManager.fetchVipStatus(true);
        assertTrue(backend.requests.contains("GET v1/vip/status"));
        assertTrue(events.isEmpty());
        assertTrue(lastQueryTime() > 0);

        paidOrder();
        VipManager.fetchVipStatus(true);
        assertEquals(List.of(6), events);
    }

    /** Only a forced query announces VIP, and without a backend nothing is announced or stored. */
    @Test
    public void unforcedOrFailedQueriesAnnounceNothing() {
        paidOrder();
        VipManager.fetchVipStatus(false);
        assertTrue(events.isEmpty());

        backend.close();
        RuntimeEnvironment.getApplication().getSharedPreferences("vip_status_sp", Context.MODE_PRIVATE).edit().clear().commit();
        VipManager.fetchVipStatus(true);
        assertTrue(events.isEmpty());
        assertEquals(0L, lastQueryTime());
        assertFalse(VipChecker.isVip());
    }

    /** Unless forced, the status is asked for at most once in eight hours. */
    @Test
    public void refreshAsksAtMostOnceInEightHours() throws Exception {
        VipManager.fetchVipStatus(false);
        int asked = backend.requests.size();
        VipManager.INSTANCE.refresh(false);
        Thread.sleep(300);
        assertEquals(asked, backend.requests.size());
    }
}
