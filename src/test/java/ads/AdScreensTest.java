package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import ads.view.AdBannerView;
import ads.view.CacheConfig;
import app.ad.base.AdContainer;
import app.callback.ActivityCallback;
import app.startup.StartupManager;
import app.ui.cache.ChainedViewHolder;
import com.google.common.base.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import org.galmera.mediation.activity.DownLoadActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Screens;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    @Before
    public void agreed() {
        StartupManager.agree(RuntimeEnvironment.getApplication());
    }

    private static Activity open(String screen, String placementId) throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "org.galmera.mediation.activity." + screen);
        if (placementId != null) {
            intent.putExtra("placementId", placementId);
        }
        return Screens.start(intent);
    }

    @Test
    public void eachAdScreenOpensAndClosesWhenNoAdIsFilled() throws Exception {
        for (String screen : new String[] {"InlandSplActivity", "InlandInterActivity", "InlandNatActivity",
                "alias.SplashAliasActivity", "alias.InterActivityAlias", "alias.NativeAliasActivity"}) {
            assertTrue(screen + " with no ad for its placement", open(screen, "reward_scene").isFinishing());
            assertTrue(screen + " with no placement", open(screen, null).isFinishing());
        }
    }

    static final class Bound implements ActivityCallback {
        static Activity activity;

        @Override
        public void onActivityAttached(Activity attached) {
            activity = attached;
        }
    }

    @Test
    public void theDownloadScreenHandsItselfToItsListener() throws Exception {
        DownLoadActivity.startActivity(RuntimeEnvironment.getApplication(), new Bound());
        Intent started = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Screens.start(started);
        assertSame(screen, Bound.activity);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aBannerSlotWithNoAdStaysEmptyAndItsScreenStillWorks() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout slot = new FrameLayout(host);
        host.setContentView(slot);
        CacheConfig config = new CacheConfig();
        config.view = slot;

        AdBannerView banner = new AdBannerView(host, null);
        banner.show(config);
        banner.dismiss();

        assertEquals(0, slot.getChildCount());
        assertEquals("", banner.getCtaText());
        assertTrue(banner.isReleased());
        assertFalse(host.isFinishing());
    }

    @Test
    public void anAdHolderWithOnlyItsSecondContainerReleasesItWhenDestroyed() {
        AtomicInteger released = new AtomicInteger();
        ChainedViewHolder holder = new ChainedViewHolder();
        holder.second = new AdContainer() {
            @Override public void load() { }
            @Override public void release() { released.incrementAndGet(); }
            @Override public boolean isReady() { return true; }
            @Override public Optional<Integer> getPriority() { return Optional.absent(); }
        };
        holder.destroy();
        assertEquals(1, released.get());
    }
}
