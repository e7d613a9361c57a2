package tabs;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ai.model.UpdatePreviewModelMsg;
import app.common.util.CacheEntry2;
import app.common.util.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class PreviewSwitchTest {
    private final List<UpdatePreviewModelMsg> received = new ArrayList<>();

    @Subscribe
    public void onMessage(UpdatePreviewModelMsg msg) {
        received.add(msg);
    }

    /** The discover page's preview switch cycles the lock-screen preview model 0, 1, 2 and tells the pages. */
    @Test
    public void previewSwitchCyclesTheModelAndTellsThePages() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtils.INSTANCE.putInt(context, "PreviewModel", -1);
        EventBus.getDefault().register(this);
        try {
            int[] seen = new int[4];
            for (int i = 0; i < 4; i++) {
                CacheEntry2.INSTANCE.updatePreviewModel(context);
                seen[i] = PrefsUtils.INSTANCE.getInt(context, "PreviewModel");
            }
            assertEquals("[0, 1, 2, 0]", java.util.Arrays.toString(seen));
            assertEquals(4, received.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
