package vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ai.ui.VipManager;
import app.cache.data.CacheStore;
import app.cache.store.AppContextHolder;
import app.common.net.util.VipRepository;
import app.common.util.ClickThrottle;
import app.config.AppHolder;
import app.ui.discover.MyPageFragment;
import app.ui.util.SimpleLauncher;
import backend.Accounts;
import com.data.VipOrder;
import lorvivan.LoginActivity;
import lorvivan.PhoneLoginActivity;
import lorvivan.R;
import lorvivan.VipCenterActivity;
import lorvivan.VipOrderActivity;
import start.BackendTest;
import start.Screens;

/** The member centre (lorvivan.VipCenterActivity) against the backend replacement's IAP server. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterTest extends BackendTest {
    private static final String PHONE = "13900001111";
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        app.startup.StartupManager.agree(application);
        AppContextHolder.attachContext(application);
        AppHolder.appContext = application;
        CacheStore.clear(null);
    }

    @After
    public void tearDown() {
        CacheStore.clear(null);
    }

    private VipCenterActivity openCentre() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleLauncher.start(host, "MyPage");
        return (VipCenterActivity) Screens.start(Screens.nextStarted(host));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(VipCenterActivity centre, int position) {
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Signed out, the header sends the user to sign in, and shows the account once the sign-in result is back; the orders ten a page, a copy, a refund request. */
    @Test
    public void signedInFreeUserSeesPagedOrdersCopiesAnIdAndAsksARefund() throws Exception {
        for (int i = 0; i < 12; i++) {
            VipRepository.INSTANCE.fetchOrderInfo("vip-month", "43", false, "");
        }
        VipCenterActivity centre = openCentre();
        assertEquals(application.getString(R.string.vip_center_signed_out), text(centre, R.id.tv_user_name));

        centre.findViewById(R.id.layout_user_info).performClick();
        Intent toSignIn = Screens.nextStarted(centre);
        assertEquals(LoginActivity.class.getName(), toSignIn.getComponent().getClassName());
        Activity login = Screens.start(toSignIn, centre);
        login.findViewById(R.id.btn_phone_login).performClick();
        PhoneLoginActivity phone = (PhoneLoginActivity) Screens.start(Screens.nextStarted(login), login);
        ((TextView) phone.findViewById(R.id.input_phone)).setText(PHONE);
        phone.findViewById(R.id.get_code).performClick();
        Screens.waitFor("the code step", 5000, () -> phone.findViewById(R.id.editCode).isShown());
        ((TextView) phone.findViewById(R.id.editCode)).setText(Accounts.codeFor(PHONE));
        Screens.waitFor("signed in", 5000, phone::isFinishing);
        // the phone screen's result (request 5001, forwarded through the sign-in screen) reaches the member centre
        Screens.handResult(phone);
        assertEquals(VipManager.getUserInfo().getUserName(), text(centre, R.id.tv_user_name));

        Screens.waitFor("the first page", 5000, () -> centre.orderAdapter.getItems().size() == 10);
        centre.orderAdapter.getLoadMoreListener().invoke();
        Screens.waitFor("the second page", 5000, () -> centre.orderAdapter.getItems().size() == 12);

        row(centre, 0).findViewById(R.id.btn_detail).performClick();
        ClipboardManager clipboard = application.getSystemService(ClipboardManager.class);
        assertEquals("order-12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        centre.findViewById(R.id.apply_for_refund).performClick();
        VipOrderActivity orders = (VipOrderActivity) Screens.start(Screens.nextStarted(centre));
        VipOrder order = centre.orderAdapter.getData(0);
        orders.orderListener.onOrderAction(order, "1", "not needed", "", 0, order.getPrice());
        Screens.waitFor("the stored request", 5000, () -> backend.shop.refunds().size() == 1);
        assertEquals("order-12", backend.shop.refunds().get(0).get("order_id").getAsString());

        centre.orderAdapter.getRetryListener().invoke();
        Screens.waitFor("the list again", 5000, () -> centre.orderAdapter.getItems().size() == 10
                && centre.orderAdapter.getData(0).getOrderStatus() == 5);
        assertTrue(row(centre, 0).findViewById(R.id.tv_status).isShown());
    }

    /** Orders replaced in place by fewer leave the list in step with the adapter. */
    @Test
    public void ordersReplacedInPlaceByFewerKeepTheListInStep() throws Exception {
        VipCenterActivity centre = openCentre();
        VipOrder order = new VipOrder("u", "order-1", 1, 0, 0, 0, "vip-month", "43", "1");
        centre.orderAdapter.setData(java.util.Arrays.asList(order, order, order));
        row(centre, 3);
        centre.orderAdapter.updateData(java.util.Collections.singletonList(order), true);
        assertTrue(row(centre, 1) != null);
    }

    /** Test code alone makes a VIP (a paid order on the server): the user centre shows it; the member centre's header no longer sends to sign-in. */
    @Test
    public void aVipUserSeesTheVipState() throws Exception {
        VipRepository.INSTANCE.fetchOrderInfo("vip-month", "43", false, "");
        backend.shop.markPaid("order-1");

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyPageFragment page = new MyPageFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Screens.waitFor("the VIP state", 5000, () ->
                application.getString(R.string.txt_vip).equals(text(home, R.id.member_status)));

        assertTrue(VipManager.isVip());
        VipCenterActivity centre = openCentre();
        ClickThrottle.lastClickTime = 0;
        centre.findViewById(R.id.layout_user_info).performClick();
        assertNull(Screens.nextStarted(centre));
    }
}
