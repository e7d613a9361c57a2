package perm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.util.ClickThrottle;
import com.mellaria.hygptcts.R;
import app.core.support.PermissionHostActivity;
import app.permission.PermissionCallback;
import app.permission.PermissionGroup;
import app.permission.PermissionHelper;
import app.permission.PermissionUtils;
import lorvivan.PermissionActivity;
import lorvivan.SpeechInputView;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String[] STORAGE_GROUP = {STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int[] REFUSED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Before
    public void setUp() {
        app.startup.StartupManager.agree(RuntimeEnvironment.getApplication());
    }

    /** The host screen that a request started from activity asks Android through, answered with result. */
    private static void answer(Activity from, String[] permissions, int[] results) {
        Intent hostIntent = shadowOf(from).getNextStartedActivity();
        assertEquals(PermissionHostActivity.class.getName(), hostIntent.getComponent().getClassName());
        PermissionHostActivity host = Robolectric.buildActivity(PermissionHostActivity.class, hostIntent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertArrayEquals(permissions, asked.requestedPermissions);
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        assertTrue(host.isFinishing());
    }

    /**
     * A storage request goes from PermissionUtils to the permission screen, which asks Android through
     * the requester's host screen; a refusal that may be asked again reaches the callback as denied,
     * and once granted the callback hears granted at once, with no screen.
     */
    @Test
    public void refusedRequestIsReportedDeniedAndGrantedOneGranted() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(new PermissionUtils().requestWriteStorage(caller, "test", true));
        ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(9000, forResult.requestCode);
        assertEquals(0, forResult.intent.getIntExtra("type", -1));

        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, forResult.intent).setup().get();
        for (String permission : STORAGE_GROUP) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(permission, true);
        }
        answer(screen, STORAGE_GROUP, REFUSED);
        // The screen's callback heard denied (onDenied sets 9001, the not-granted code) and closed.
        assertTrue(screen.isFinishing());
        assertEquals(9001, shadowOf(screen).getResultCode());
        assertFalse(PermissionUtils.hasPermission(caller, STORAGE));

        PermissionGroup group = new PermissionGroup();
        group.permissions = STORAGE_GROUP;
        List<String> heard = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onGranted(String[] granted) {
                heard.add("granted " + String.join(",", granted));
            }

            @Override
            public void onDenied(String[] denied) {
                heard.add("denied " + String.join(",", denied));
            }
        };
        PermissionHelper.requestWithDialog("test", caller, group, callback);
        answer(caller, STORAGE_GROUP, REFUSED);
        assertEquals(List.of("denied " + String.join(",", STORAGE_GROUP)), heard);

        // Refused for good: the tip dialog offers the system settings; its confirm button reports denied.
        for (String permission : STORAGE_GROUP) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(permission, false);
        }
        group.enabled = true;
        heard.clear();
        PermissionHelper.requestWithDialog("test", caller, group, callback);
        answer(caller, STORAGE_GROUP, REFUSED);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("Tips", ((TextView) tip.findViewById(R.id.titleView)).getText().toString());
        assertTrue(heard.isEmpty());
        tip.findViewById(R.id.rightButton).performClick();
        assertFalse(tip.isShowing());
        assertEquals(List.of("denied " + String.join(",", STORAGE_GROUP)), heard);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE_GROUP);
        heard.clear();
        shadowOf(caller).clearNextStartedActivities();
        PermissionHelper.requestWithDialog("test", caller, group, callback);
        assertEquals(List.of("granted " + String.join(",", STORAGE_GROUP)), heard);
        assertNull(shadowOf(caller).getNextStartedActivity());
        assertFalse(new PermissionUtils().requestWriteStorage(caller, "test", true));
    }

    /** A request Android interrupts answers with no permissions: the callback hears denied, not granted. */
    @Test
    public void anInterruptedRequestIsReportedDenied() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (String permission : STORAGE_GROUP) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(permission, true);
        }
        PermissionGroup group = new PermissionGroup();
        group.permissions = STORAGE_GROUP;
        List<String> heard = new ArrayList<>();
        PermissionHelper.requestWithDialog("test", caller, group, new PermissionCallback() {
            @Override
            public void onGranted(String[] granted) {
                heard.add("granted " + String.join(",", granted));
            }

            @Override
            public void onDenied(String[] denied) {
                heard.add("denied " + String.join(",", denied));
            }
        });
        Intent hostIntent = shadowOf(caller).getNextStartedActivity();
        PermissionHostActivity host = Robolectric.buildActivity(PermissionHostActivity.class, hostIntent).setup().get();
        host.onRequestPermissionsResult(shadowOf(host).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertTrue(host.isFinishing());
        assertEquals(List.of("denied " + String.join(",", STORAGE_GROUP)), heard);
    }

    private static void tap(View target) {
        ClickThrottle.lastClickTime = 0L;
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
    }

    /**
     * A tap on the voice input without the record permission opens the permission screen for it
     * (type 5), which asks Android for RECORD_AUDIO; with the permission the tap starts recording.
     */
    @Test
    public void voiceInputAsksForRecordPermissionThenRecords() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SpeechInputView view = new SpeechInputView(activity, null);
        activity.setContentView(view);

        tap(view.touchTarget);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("type", -1));
        assertEquals(View.GONE, view.micView.getVisibility());

        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        Intent hostIntent = shadowOf(screen).getNextStartedActivity();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                hostIntent.getStringArrayExtra("permission_request_permissions"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(view.touchTarget);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, view.micView.getVisibility());
        // No speech service here: the session ends at once and the view says so.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.micView.getVisibility());
        assertEquals(activity.getString(com.mellaria.hygptcts.R.string.voice_input_cancel_tip), ShadowToast.getTextOfLatestToast());
    }
}
