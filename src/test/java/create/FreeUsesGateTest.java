package create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ai.bean.AiParams;
import app.ai.callback.AiPaintRepository;
import app.cache.store.AppContextHolder;
import app.common.net.util.VipManager;
import app.common.net.util.VipRepository;
import app.common.util.ShareAdGate;
import app.discover.DiscoverFragment;
import app.discover.TextCreateFragment;
import lorvivan.CreatingActivity;
import lorvivan.DetailActivity;
import lorvivan.R;
import start.BackendTest;
import start.Screens;

/**
 * The free-uses gate in front of creating (app.common.util.ShareAdGate with its dialog), on the create
 * tab's text page against the backend replacement, which counts the user's free uses from their works.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeUsesGateTest extends BackendTest {
    private AppCompatActivity host;
    private TextCreateFragment page;

    @Before
    public void setUp() throws Exception {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        app.ai.callback.TagRepository.INSTANCE.prefs().edit().clear().commit();
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        ShareAdGate.setConfig(null);
    }

    private void openTextPage() throws Exception {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoverFragment createTab = DiscoverFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, createTab).commitNow();
        page = (TextCreateFragment) createTab.fragments.get(0);
        Screens.waitFor("the served styles", 20_000, () -> page.getView() != null && page.getStyleRecyclerView().getAdapter().getItemCount() == 3);
        ((EditText) page.getView().findViewById(R.id.edit_text)).setText("a fox");
    }

    /** Taps create and waits for the gate's dialog. */
    private Dialog create() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        page.getView().findViewById(R.id.create_button).performClick();
        Screens.waitFor("the free-uses dialog", 20_000, () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static boolean shows(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Intent nextStarted() throws Exception {
        Screens.waitFor("a started screen", 20_000, () -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void pastTheFreeUsesTheDialogOffersVipAdAndShare() throws Exception {
        for (int i = 0; i < 3; i++) {
            AiPaintRepository.INSTANCE.requestAiPaint(new AiParams("w" + i, "2", null, null, null, null, null, null, null, null),
                    "w" + i, null, "", 0, null, null);
        }
        openTextPage();
        Dialog dialog = create();
        assertTrue(shows(dialog, R.id.tv_no_left_times_des));
        assertFalse("no free use left to continue with", shows(dialog, R.id.fl_continue));

        // no ad is filled: the dialog says so and stays
        dialog.findViewById(R.id.fl_ad).performClick();
        Screens.settle();
        assertEquals(host.getString(R.string.free_uses_no_ad), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(host).peekNextStartedActivity());

        dialog.findViewById(R.id.fl_unlock_vip).performClick();
        assertEquals(DetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // sharing unlocks creating: the system share, then the creating screen
        dialog = create();
        dialog.findViewById(R.id.fl_share).performClick();
        List<String> started = new ArrayList<>();
        Screens.waitFor("the share and the creating screen", 20_000, () -> {
            for (Intent next; (next = shadowOf(host).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
            }
            return started.size() == 2;
        });
        assertTrue(started.toString(), started.containsAll(List.of(Intent.ACTION_CHOOSER, CreatingActivity.class.getName())));

        // while unlocked the dialog counts down and offers to continue
        ShareAdGate.setConfig(null);
        dialog = create();
        assertTrue(shows(dialog, R.id.fl_countdown_share));
        assertFalse(shows(dialog, R.id.fl_share));
        dialog.findViewById(R.id.fl_continue).performClick();
        assertEquals(CreatingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    /** VIP (a paid order, set by test code only): creating starts with no dialog. */
    @Test
    public void aVipUserCreatesWithNoDialog() throws Exception {
        VipRepository.INSTANCE.fetchOrderInfo("vip-month", "43", false, "");
        backend.shop.markPaid("order-1");
        VipManager.fetchVipStatus(true);
        openTextPage();
        page.getView().findViewById(R.id.create_button).performClick();
        assertEquals(CreatingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** With no server the free uses cannot be read: no dialog, no creating, a toast. */
    @Test
    public void withNoServerNothingIsCreated() throws Exception {
        openTextPage();
        backend.close();
        ShareAdGate.setConfig(null);
        page.getView().findViewById(R.id.create_button).performClick();
        Screens.waitFor("the toast", 20_000, () -> ShadowToast.getLatestToast() != null);
        assertEquals(host.getString(R.string.network_config_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(host).peekNextStartedActivity());
    }
}
