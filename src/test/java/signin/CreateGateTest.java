package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.data.CacheStore;
import app.cache.store.AppContextHolder;
import app.config.AppHolder;
import app.discover.DiscoverFragment;
import app.discover.EmojiCreateFragment;
import app.feed.viewmodel.ItemHistoryViewModel;
import backend.Accounts;
import lorvivan.CreatingActivity;
import lorvivan.EmojiPanelFragment;
import lorvivan.LoginActivity;
import lorvivan.PhoneLoginActivity;
import lorvivan.R;
import start.BackendTest;
import start.Screens;

/** The emoji create page sends a signed-out user to sign in; signed in, create goes on to the creating screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateGateTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        AppHolder.appContext = RuntimeEnvironment.getApplication();
        ItemHistoryViewModel.items.clear();
        CacheStore.clear(null);
        app.common.util.ShareAdGate.setConfig(null);
    }

    @After
    public void tearDown() {
        CacheStore.clear(null);
    }

    @Test
    public void aSignedOutUserSignsInAndCreatingGoesOn() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoverFragment createTab = DiscoverFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, createTab).commitNow();
        createTab.getBinding().viewPager.setCurrentItem(1, false);
        EmojiCreateFragment page = (EmojiCreateFragment) createTab.fragments.get(1);
        Screens.waitFor("the emoji panel", 20_000, () -> page.getView() != null
                && page.getChildFragmentManager().findFragmentById(R.id.emoji_panel_container) != null);
        EmojiPanelFragment panel = (EmojiPanelFragment) page.getChildFragmentManager().findFragmentById(R.id.emoji_panel_container);
        Screens.waitFor("the emojis", 20_000, () -> {
            RecyclerView grid = panel.getView().findViewById(R.id.recyclerView);
            return grid != null && grid.getChildCount() >= 6;
        });
        RecyclerView grid = panel.getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < 6; i++) {
            grid.getChildAt(i).performClick();
        }

        page.getView().findViewById(R.id.create_button).performClick();
        Intent toSignIn = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toSignIn.getComponent().getClassName());
        assertEquals("StartCreate", toSignIn.getStringExtra(LoginActivity.EXTRA_FROM));
        Activity login = Screens.start(toSignIn);
        login.findViewById(R.id.btn_phone_login).performClick();
        PhoneLoginActivity phone = SignInTest.codeAskedFor(Screens.nextStarted(login), SignInTest.PHONE);
        SignInTest.typeCode(phone, Accounts.codeFor(SignInTest.PHONE));
        assertTrue(phone.isFinishing());

        page.getView().findViewById(R.id.create_button).performClick();
        // the free-uses dialog: free uses are left, so continue
        Screens.waitFor("the free-uses dialog", 20_000, () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.fl_continue).performClick();
        Screens.waitFor("the creating screen", 20_000, () -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(CreatingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
