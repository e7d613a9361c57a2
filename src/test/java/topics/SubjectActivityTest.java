package topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;



import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ai.bean.SubscriptionItem;
import app.cache.store.AppContextHolder;
import app.data.local.cache.CacheEntry;
import app.wallpaper.event.EventHelper;
import lorvivan.LiveWallpaperService;
import lorvivan.SubjectActivity;
import lorvivan.SubjectDetailActivity;
import start.BackendTest;
import start.Screens;

/**
 * The topics list against the backend replacement: it shows the topics the backend serves for the
 * current classify, a tapped row opens the topic, and subscribing waits for the live wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest extends BackendTest {
    @Before
    public void setUp() throws Exception {
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listShowsServedTopicsOpensOneAndSubscribes() throws Exception {
        Activity activity = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class));
        RecyclerView list = activity.findViewById(com.ai.R.id.nest_recycler_view);
        Screens.waitFor("the served topics", 30_000, () -> "Night sky".equals(rowName(list, 2)));
        assertEquals("Mountains", rowName(list, 0));
        assertEquals("Oceans", rowName(list, 1));
        assertTrue(backend.requests.contains("POST v1/wallpaper/list"));

        // A tapped row opens the topic's detail with that topic.
        list.getChildAt(0).performClick();
        Intent next = Screens.nextStarted(activity);
        assertEquals(SubjectDetailActivity.class.getName(), next.getComponent().getClassName());
        SubscriptionItem topic = (SubscriptionItem) next.getSerializableExtra("intentKeySubjectInfo");
        assertEquals(201, topic.getId());
        assertEquals(3, topic.getWallpapers().size());

        // Without the live wallpaper set, subscribing waits until the wallpaper service is granted.
        TextView subscribe = list.getChildAt(1).findViewById(com.ai.R.id.tv_subscribe);
        subscribe.performClick();
        assertEquals(null, CacheEntry.getInstance().getString("subscribeKey"));
        EventBus.getDefault().post(new EventHelper());
        Screens.settle();
        assertEquals("[\"202\"]", CacheEntry.getInstance().getString("subscribeKey"));
        assertEquals("Subscribed", ((TextView) list.getChildAt(1).findViewById(com.ai.R.id.tv_subscribe)).getText().toString());

        // On the tapped topic's detail too, Android's chooser is asked to set the live wallpaper, and
        // the topic is kept once it is set.
        Screens.addLiveWallpaperChooser();
        Activity detail = Screens.start(next);
        app.common.util.ClickThrottle.lastClickTime = 0;
        detail.findViewById(com.ai.R.id.tv_subscribe).performClick();
        Intent asked = Screens.nextStarted(detail);
        assertEquals(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, asked.getAction());
        assertEquals(LiveWallpaperService.class.getName(), ((android.content.ComponentName) asked.getParcelableExtra(
                android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        EventBus.getDefault().post(new EventHelper());
        Screens.settle();
        assertEquals("[\"202\",\"201\"]", CacheEntry.getInstance().getString("subscribeKey"));
        assertEquals("Subscribed", ((TextView) detail.findViewById(com.ai.R.id.tv_subscribe)).getText().toString());
    }

    private static String rowName(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildCount() > position ? list.getChildAt(position) : null;
        TextView name = row == null ? null : row.findViewById(com.ai.R.id.tv_subscription_name);
        return name == null ? null : name.getText().toString();
    }
}
