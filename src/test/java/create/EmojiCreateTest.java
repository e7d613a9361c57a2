package create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import start.BackendTest;
import start.Screens;
import app.cache.store.AppContextHolder;
import app.common.util.ShareAdGate;
import org.robolectric.shadows.ShadowDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.data.AccountRecord;
import app.cache.data.CacheStore;
import app.discover.DiscoverFragment;
import app.discover.EmojiCreateFragment;
import app.feed.viewmodel.ItemHistoryViewModel;
import lorvivan.CreatingActivity;
import lorvivan.EmojiPanelFragment;
import lorvivan.R;

/**
 * The create tab's emoji page: six emojis picked in its emoji panel make the prompt, and create
 * (past the free-uses dialog) starts the creating screen with it.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiCreateTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        ItemHistoryViewModel.items.clear();
        // the emoji page creates for a signed-in user (signin.CreateGateTest: a signed-out one signs in first)
        AccountRecord account = new AccountRecord();
        account.userId = "user-1";
        account.sessionId = "";
        account.flag = 1;
        account.save(RuntimeEnvironment.getApplication(), true);
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
        ShareAdGate.setConfig(null);
    }

    @After
    public void tearDown() {
        CacheStore.clear(null);
    }


    @Test
    public void sixEmojisPickedInThePanelStartCreating() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoverFragment createTab = DiscoverFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, createTab).commitNow();
        createTab.getBinding().viewPager.setCurrentItem(1, false);
        EmojiCreateFragment page = (EmojiCreateFragment) createTab.fragments.get(1);
        Screens.waitFor("the condition", 20_000, () -> page.getView() != null
                && page.getChildFragmentManager().findFragmentById(R.id.emoji_panel_container) != null);
        EmojiPanelFragment panel = (EmojiPanelFragment) page.getChildFragmentManager().findFragmentById(R.id.emoji_panel_container);
        Screens.waitFor("the condition", 20_000, () -> {
            RecyclerView grid = panel.getView().findViewById(R.id.recyclerView);
            return grid != null && grid.getChildCount() >= 6;
        });

        RecyclerView grid = panel.getView().findViewById(R.id.recyclerView);
        StringBuilder picked = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            TextView emoji = (TextView) grid.getChildAt(i);
            picked.append(emoji.getText());
            emoji.performClick();
        }
        page.getView().findViewById(R.id.create_button).performClick();
        // the free-uses dialog: free uses are left, so continue
        Screens.waitFor("the free-uses dialog", 20_000, () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_continue).performClick();
        Screens.waitFor("the condition", 20_000, () -> shadowOf(host).peekNextStartedActivity() != null);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CreatingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(new String(Character.toChars(0x1F600)) + new String(Character.toChars(0x1F601)),
                picked.substring(0, 4));
        assertEquals(picked.toString(), started.getStringExtra("extra_key_word"));
        // the emoji engine's settings come from the asset emoji_engine_config.json
        assertNotNull(app.ai.config.EmojiEngineConfig.getInstance().getData());
        assertEquals("acgn_diffusion", ((app.ai.bean.AiParams) started.getSerializableExtra("extra_arg1")).getEngine());
    }
}
