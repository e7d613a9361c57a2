package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.ads.AdConfig;
import app.ad.reward.adapter.RewardAdAdapter;
import app.ads.AdHelper;
import app.ads.LoadAction;
import app.ads.mediation.adapter.pangle.PangleConfigManager;
import app.startup.StartupManager;
import app.tracking.payload.callback.guard.RequestPayload;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Screens;

@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {

    @Before
    public void noMediationYet() {
        // Class statics outlive a test in Robolectric's sandbox: start each test with the mediation down
        // and the once-per-process start-up not run yet.
        app.bootstrap.OnceRunner.started.set(false);
        GMMediationAdSdk.config = null;
        GMMediationAdSdk.configLoaded = false;
        PangleConfigManager.initialized.set(false);
        PangleConfigManager.configLoaded.set(false);
    }

    @Test
    public void theMediationStartsOnlyOnceThePrivacyAgreementIsAgreed() throws Exception {
        Screens.start(Screens.launcherIntent());
        assertFalse(GMMediationAdSdk.isInit());

        StartupManager.agree(RuntimeEnvironment.getApplication());
        Screens.settle();
        assertTrue(GMMediationAdSdk.isInit());
        assertEquals("local", GMMediationAdSdk.config.appId);
        assertTrue("GroMore's configuration reached the app", PangleConfigManager.configLoaded.get());
    }

    @Test
    public void aRewardAdGetsNoFillAndTheRequestEndsAsDismissed() throws Exception {
        StartupManager.agree(RuntimeEnvironment.getApplication());
        Activity screen = Screens.start(Screens.launcherIntent());
        assertSame("the ads know the current screen, so the request reaches GroMore", screen,
                app.oaid.util.Album.getInstance().getActivity().get());
        AtomicInteger loaded = new AtomicInteger(), dismissed = new AtomicInteger();

        AdHelper.INSTANCE.load(AdConfig.INSTANCE.getSceneId(), AdConfig.INSTANCE.getPositionId(), "", null,
                () -> { loaded.incrementAndGet(); return Unit.INSTANCE; }, () -> Unit.INSTANCE, () -> Unit.INSTANCE,
                () -> { dismissed.incrementAndGet(); return Unit.INSTANCE; });
        Screens.settle();

        assertEquals("no ad was handed on", 0, loaded.get());
        assertEquals(1, dismissed.get());
        assertFalse(screen.isDestroyed());
    }

    private static Function0<Unit> note(List<String> events, String event) {
        return () -> { events.add(event); return Unit.INSTANCE; };
    }

    @Test
    public void aShownAdReachesTheLoadsStartCallbackAndItsDismissalTheDismissCallback() {
        List<String> events = new ArrayList<>();
        RewardAdAdapter ad = new RewardAdAdapter(new GMRewardAd(null, "gm_1"), new RequestPayload("r1", "scene", "gm_1", "", 0L, null));
        new LoadAction(note(events, "loaded"), note(events, "started"), note(events, "clicked"), note(events, "dismissed")).handle(ad);
        ad.markShown();
        ad.getListener().onAdDismissed();
        assertEquals(List.of("loaded", "started", "dismissed"), events);
    }

    @Test
    public void twoRewardRequestsWhileTheAdLoadsBothEnd() throws Exception {
        StartupManager.agree(RuntimeEnvironment.getApplication());
        Screens.start(Screens.launcherIntent());
        AtomicInteger dismissed = new AtomicInteger();

        for (int i = 0; i < 2; i++) {
            AdHelper.INSTANCE.load(AdConfig.INSTANCE.getSceneId(), AdConfig.INSTANCE.getPositionId(), "", null,
                    () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE,
                    () -> { dismissed.incrementAndGet(); return Unit.INSTANCE; });
        }
        Screens.settle();

        assertEquals("each request gets the no fill", 2, dismissed.get());
    }
}
