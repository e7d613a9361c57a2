package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.n.share.sms.ui.FBShareActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ai.bean.AiHistoryRecord;
import app.cache.store.AppContextHolder;
import lorvivan.ActivityRouter;
import lorvivan.R;
import lorvivan.WorkPreviewActivity;
import start.Screens;

/** The works preview's share: the share targets the code lists, and Facebook falling back to the system share. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String PICTURE = "http://127.0.0.1:9/work.jpg";

    private ActivityController<WorkPreviewActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Before
    public void setUp() {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
        AppContextHolder.attachContext(RuntimeEnvironment.getApplication());
    }

    /** Opens a new work in the works preview and taps Share: the share dialog's list. */
    private RecyclerView openShareDialog(WorkPreviewActivity[] preview) throws Exception {
        ArrayList<AiHistoryRecord> works = new ArrayList<>();
        works.add(new AiHistoryRecord(null, null, "r1", 1, 0, null, null, PICTURE, PICTURE, null, null));
        AppCompatActivity creating = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityRouter.openWorkList(creating, 0L, 0, true, true, works);
        controller = Robolectric.buildActivity(WorkPreviewActivity.class, shadowOf(creating).getNextStartedActivity()).setup();
        preview[0] = controller.get();
        preview[0].getSupportFragmentManager().findFragmentById(R.id.container).requireView()
                .findViewById(R.id.btn_share).performClick();
        Screens.settle();
        app.common.util.ClickThrottle.lastClickTime = 0;
        Dialog dialog = ((DialogFragment) preview[0].getSupportFragmentManager()
                .findFragmentByTag("ShareFriendsFragmentTag")).requireDialog();
        return find(dialog.getWindow().getDecorView(), RecyclerView.class);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(app.R.id.share_target_label)).getText().toString());
        }
        return labels;
    }

    @Test
    public void shareDialogOffersTheShareTargetsAndSharesThePicture() throws Exception {
        WorkPreviewActivity[] preview = new WorkPreviewActivity[1];
        RecyclerView list = openShareDialog(preview);
        assertEquals(List.of("WeChat", "Moments", "QQ", "Weibo", "Facebook", "SMS"), labels(list));

        list.getChildAt(0).performClick();
        Intent wechat = Screens.nextStarted(preview[0]);
        assertEquals("com.tencent.mm", wechat.getPackage());
        assertEquals("image/*", wechat.getType());
        assertTrue(wechat.getExtras().toString(), wechat.getExtras().keySet().stream()
                .anyMatch(key -> Uri.parse(PICTURE).equals(wechat.getExtras().get(key))));
    }

    @Test
    public void facebookWithNoFacebookAppFallsBackToTheSystemShareWithThePicture() throws Exception {
        WorkPreviewActivity[] preview = new WorkPreviewActivity[1];
        openShareDialog(preview).getChildAt(4).performClick();
        Intent started = Screens.nextStarted(preview[0]);
        assertEquals(FBShareActivity.class.getName(), started.getComponent().getClassName());

        Activity facebook = Screens.start(started);
        Intent chooser = Screens.nextStarted(preview[0]);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(share.getExtras().keySet().stream()
                .anyMatch(key -> Uri.parse(PICTURE).equals(share.getExtras().get(key))));
        assertTrue(facebook.isFinishing());
    }
}
