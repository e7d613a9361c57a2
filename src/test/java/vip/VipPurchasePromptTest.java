package vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.data.GoodsExtra;
import com.data.VipGoods;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cache.store.AppContextHolder;
import app.common.net.util.VipRepository;
import app.common.util.ShareAdGate;
import app.config.AppHolder;
import app.discover.DiscoverFragment;
import app.discover.TextCreateFragment;
import app.ui.account.VipChecker;
import app.ui.dialog2.VipPurchaseDialog;
import kotlin.Unit;
import lorvivan.DetailActivity;
import lorvivan.R;
import start.BackendTest;
import start.Screens;

/** The purchase prompt (app.iap.ui.prompt.VipPurchase) and its pay dialog, from a create gate. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchasePromptTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        AppHolder.appContext = RuntimeEnvironment.getApplication();
        ShareAdGate.setConfig(null);
    }

    /** The text page's gate: unlock VIP opens the goods; WeChat Pay (the first pay type) has no WeChat app. */
    @Test
    public void fromTheCreateGateWeChatPayReportsWeChatMissing() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoverFragment createTab = DiscoverFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, createTab).commitNow();
        TextCreateFragment page = (TextCreateFragment) createTab.fragments.get(0);
        Screens.waitFor("the create page", 20_000, () -> page.getView() != null);
        ((EditText) page.getView().findViewById(R.id.edit_text)).setText("a fox");
        page.getView().findViewById(R.id.create_button).performClick();
        Screens.waitFor("the free-uses dialog", 20_000, () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_unlock_vip).performClick();
        Screens.waitFor("the purchase page", 20_000, () -> shadowOf(host).peekNextStartedActivity() != null);

        DetailActivity detail = (DetailActivity) Screens.start(Screens.nextStarted(host));
        RecyclerView goods = detail.findViewById(R.id.goods_list);
        Screens.waitFor("the goods", 20_000, () -> goods.getAdapter().getItemCount() == 2);
        detail.findViewById(R.id.vip_pay).performClick();
        Dialog pay = detail.fragment.getPayDialog();
        assertEquals("VIP month", ((TextView) pay.findViewById(R.id.tv_pay_title)).getText().toString());
        pay.findViewById(R.id.tv_buy_vip).performClick();

        String missing = detail.getString(R.string.pay_app_not_installed, detail.getString(R.string.pay_wechat));
        Screens.waitFor("WeChat reported missing", 20_000, () -> missing.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("43", VipRepository.INSTANCE.loadOrders(1, 10).getList().get(0).getChannelId());
        assertFalse(VipChecker.isVip());
    }

    /** Goods bound to other goods (a renewal) show the renewal price instead of pay types, and pay by type 52. */
    @Test
    public void renewalGoodsAlwaysPayByType52() {
        VipGoods month = goods("vip-month", "9.9", null);
        VipGoods renewal = goods("vip-renew", "8.8", "vip-month");
        VipPurchaseDialog dialog = VipPurchaseDialog.Album.create(Robolectric.buildActivity(AppCompatActivity.class)
                .setup().get(), renewal, List.of(month, renewal));
        List<Object> paid = new ArrayList<>();
        dialog.setPayCallback((id, type, price) -> {
            paid.addAll(List.of(id, type, price));
            return Unit.INSTANCE;
        });
        dialog.show();
        dialog.findViewById(R.id.tv_buy_vip).performClick();

        assertEquals(List.of("vip-renew", 52, 8.8), paid);
        assertEquals(RecyclerView.GONE, dialog.findViewById(R.id.rv_pay_type).getVisibility());
        assertEquals(dialog.getContext().getString(R.string.vip_cycle_goods_tip, "\u00a59.9//month"),
                ((TextView) dialog.findViewById(R.id.tv_cycle_goods_tip)).getText().toString());
    }

    private static VipGoods goods(String id, String price, String boundTo) {
        VipGoods goods = new com.google.gson.Gson().fromJson("{\"goodsId\":\"" + id + "\",\"goodsName\":\"" + id
                + "\",\"price\":\"" + price + "\"}", VipGoods.class);
        goods.extra = new GoodsExtra();
        goods.extra.unitSuffix = "/month";
        goods.extra.bindGoodsId = boundTo;
        return goods;
    }
}
