package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.startup.StartupManager;
import start.Screens;

/** The 28 activities under com.mellaria.hygptcts, as the manifest declares them, open and show their layout. */
@RunWith(RobolectricTestRunner.class)
public class PaddingScreensTest {

    @Test
    public void eachDeclaredPaddingScreenOpens() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        StartupManager.agree(app);
        int opened = 0;
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.startsWith("com.mellaria.hygptcts.")) {
                Activity screen = Screens.start(new Intent().setClassName(app, info.name));
                assertFalse(info.name, screen.isFinishing());
                assertEquals(info.name, 1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
                opened++;
            }
        }
        assertEquals(28, opened);
    }
}
