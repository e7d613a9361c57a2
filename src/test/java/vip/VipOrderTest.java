package vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.startup.StartupManager;
import com.data.VipOrder;
import lorvivan.ActivityRouter;
import lorvivan.VipOrderActivity;
import start.BackendTest;

/** The VIP orders screen, opened as the user centre opens it, lists the orders the IAP backend serves. */
@RunWith(RobolectricTestRunner.class)
public class VipOrderTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        StartupManager.agree(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsTheBackendsOrders() throws Exception {
        app.common.net.util.VipRepository.INSTANCE.fetchOrderInfo("vip-month", "43", false, "");
        Application app = RuntimeEnvironment.getApplication();
        ActivityRouter.openVipOrders(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<VipOrderActivity> controller = Robolectric.buildActivity(VipOrderActivity.class, intent).setup();
        VipOrderActivity activity = controller.get();
        // the orders page loads and its JS bridge starts (Robolectric runs no page: start.PageScript plays it)
        start.PageScript.load(activity.webView);

        // the page's clear event: the orders again from the first page
        VipOrderActivity.clearOrders(activity);
        List<VipOrder> orders = activity.getOrders();
        for (int i = 0; i < 250 && orders.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, orders.size());
        assertEquals("order-1", orders.get(0).getOrderId());
        assertEquals("VIP month", orders.get(0).getGoodsName());
        assertTrue(backend.requests.contains("GET v1/order/list"));
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("order-1"));
        controller.pause().stop().destroy();
    }
}
