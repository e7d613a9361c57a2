package discover;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mellaria.hygptcts.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ai.model.ShareInfo;
import app.ui.discover.EmojiCreateFragment;
import app.ui.model.ModeEvent;

/** The phone-case preview (app.ui.discover.EmojiCreateFragment): its footer follows the ModeEvent posted. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCasePreviewTest {
    @After
    public void tearDown() {
        EventBus.getDefault().removeStickyEvent(ModeEvent.class);
    }

    @Test
    public void footerFollowsPostedModeEvent() {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        EventBus.getDefault().postSticky(new ModeEvent(2));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = EmojiCreateFragment.Companion.newInstance(new ShareInfo(null, "abc"));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.requireView();
        // The sticky event posted before the page opened is delivered as it subscribes: the home screen's menu.
        assertEquals(View.VISIBLE, view.findViewById(R.id.foot_menu).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.author).getVisibility());

        EventBus.getDefault().post(new ModeEvent(0));
        TextView author = view.findViewById(R.id.author);
        assertEquals(View.VISIBLE, author.getVisibility());
        assertEquals("@ abc", author.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.foot_menu).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.time).getVisibility());

        EventBus.getDefault().post(new ModeEvent(1));
        assertEquals(View.VISIBLE, view.findViewById(R.id.foot_action).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.time).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.author).getVisibility());
    }
}
