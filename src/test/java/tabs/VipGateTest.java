package tabs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppHolder;
import app.ui.account.VipChecker;

@RunWith(RobolectricTestRunner.class)
public class VipGateTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppHolder.appContext = RuntimeEnvironment.getApplication();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("vip_status_sp", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        AppHolder.appContext = null;
    }

    /** The discover tab's VIP badge: only a stored, unexpired (or permanent) VIP status counts. */
    @Test
    public void onlyUnexpiredOrPermanentVipStatusCounts() {
        assertFalse(VipChecker.isVip());
        prefs.edit().putInt("key_vip_status", 1).putLong("key_vip_end_time", System.currentTimeMillis() - 1000).commit();
        assertFalse(VipChecker.isVip());
        prefs.edit().putLong("key_vip_end_time", System.currentTimeMillis() + 86_400_000L).commit();
        assertTrue(VipChecker.isVip());
        prefs.edit().putInt("key_vip_status", 2).remove("key_vip_end_time").commit();
        assertTrue(VipChecker.isVip());
    }
}
