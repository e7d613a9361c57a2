package vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.cache.store.AppContextHolder;
import app.common.net.util.VipRepository;
import app.config.AppHolder;
import app.ui.account.VipChecker;
import app.ui.fragment.HorizontalListFragment;
import app.ui.util.ActivityLauncher;
import com.mellaria.hygptcts.R;
import lorvivan.DetailActivity;
import start.BackendTest;

/** The VIP purchase page (lorvivan.DetailActivity) against a local IAP backend. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchasePageTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        AppHolder.appContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppHolder.appContext = null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> shownGoodsNames(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.goods_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.goods_name)).getText().toString());
        }
        return names;
    }

    private static int goodsCount(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.goods_list);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The page starts, asks the IAP backend for its goods and shows them as cards. */
    @Test
    public void purchasePageShowsTheBackendsGoods() throws Exception {
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        waitFor(() -> goodsCount(activity) > 0);

        assertTrue(activity.fragment instanceof HorizontalListFragment);
        assertTrue(backend.requests.contains("GET v1/goods/list"));
        // the served goods less the one it marks hidden
        assertEquals(List.of("VIP month", "VIP year"), shownGoodsNames(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.goods_state).getVisibility());
        assertEquals(activity.getString(R.string.vip_title_goods),
                ((TextView) activity.findViewById(R.id.vip_title)).getText().toString());
    }

    /** Paying for a plan places an order, Alipay answers not paid: the page closes, the user is not VIP. */
    @Test
    public void purchaseWithoutPaymentLeavesTheUserNotVip() throws Exception {
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        waitFor(() -> goodsCount(activity) > 0);

        activity.findViewById(R.id.vip_pay).performClick();
        waitFor(activity::isFinishing);

        assertTrue(backend.requests.contains("POST v1/order/create"));
        assertTrue(activity.isFinishing());
        assertFalse(VipChecker.isVip());
        assertEquals(0, VipRepository.INSTANCE.queryVipStatus().getHas());
    }

    /** Without a backend the page says the plans could not be loaded, and paying asks for a plan. */
    @Test
    public void withoutBackendThePageSaysSoAndPlacesNoOrder() throws Exception {
        backend.close();
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        TextView state = activity.findViewById(R.id.goods_state);
        String failed = activity.getString(R.string.vip_goods_failed);
        waitFor(() -> failed.contentEquals(state.getText()));

        assertEquals(failed, state.getText().toString());
        assertEquals(0, goodsCount(activity));
        activity.findViewById(R.id.vip_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.vip_goods_none_selected), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(VipChecker.isVip());
    }

    /** An order that can't be placed is not paid: the page stays open and says so. */
    @Test
    public void failedOrderIsNotPaid() throws Exception {
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        waitFor(() -> goodsCount(activity) > 0);
        backend.close();

        activity.findViewById(R.id.vip_pay).performClick();
        String failed = activity.getString(R.string.vip_order_failed);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(VipChecker.isVip());
    }

    /** Back closes the page with RESULT_OK for the screen that asked for it. */
    @Test
    public void backClosesThePageWithAResult() throws Exception {
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class).setup();
        DetailActivity activity = controller.get();
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** ActivityLauncher opens the purchase page for a result. */
    @Test
    public void activityLauncherOpensThePurchasePage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openDetailForResult(host, "create", "acc", 1001, true, false, false);

        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(DetailActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1001, started.requestCode);
    }
}
