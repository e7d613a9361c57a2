package start;

import android.app.Activity;
import android.content.Intent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): runs the program under Robolectric as Android would. The manifest's
 * Application is created first, then the launcher activity starts (or the activity named by
 * -Dstart.activity, with the extras of -Dstart.extras="key=value,..."); each activity that one asks to
 * start follows in turn. The view tree of every screen is printed and its picture saved under target/.
 * The extra tap=<view id name>[/<view id name>...] is no extra: on each screen, each named view it
 * has is tapped in turn (as a user would, e.g. tap=agree_button) before the next screen is looked
 * for. Nor is pictures=<n>: the device's MediaStore gets n pictures, which the user lets the app read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        String named = System.getProperty("start.activity", "");
        Intent intent = named.isEmpty() ? Screens.launcherIntent()
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), named);
        String tap = "";
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            if (pair.startsWith("tap=")) {
                tap = pair.substring(4);
            } else if (pair.startsWith("pictures=")) {
                home.FakeMediaStore.addPictures(RuntimeEnvironment.getApplication(), Integer.parseInt(pair.substring(9)));
            } else if (pair.contains("=")) {
                String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else if (value.matches("-?\\d{1,9}")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Activity activity;
            try {
                activity = Screens.start(intent);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(intent.getComponent().getClassName()
                        + " is not in the build yet (README lists the files left out): name another activity", e);
            }
            String[] names = tap.isEmpty() ? new String[0] : tap.split("/");
            try {
                // a view to tap may come with what the screen loads in the background
                Screens.waitFor("a view to tap", names.length == 0 ? 0 : 3000, () -> java.util.Arrays.stream(names).anyMatch(
                        n -> activity.findViewById(activity.getResources().getIdentifier(n, "id", activity.getPackageName())) != null));
            } catch (AssertionError e) {
                // none of them on this screen
            }
            File png = new File("target/screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            Screens.screenshot(activity, png);
            System.out.println("== Screen " + screen + ": " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : "") + "  picture: " + png.getAbsolutePath());
            System.out.print(Screens.viewTree(activity));
            boolean tapped = false;
            for (String name : names) {
                int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                if (id != 0 && activity.findViewById(id) != null) {
                    System.out.println("-- tapped #" + name);
                    activity.findViewById(id).performClick();
                    Screens.settle();
                    tapped = true;
                }
            }
            if (tapped) {
                try {
                    // what a tap starts in the background (a save, a load) may close the screen
                    Screens.waitFor("the screen to close", 3000, activity::isFinishing);
                } catch (AssertionError e) {
                    // it stays
                }
                if (ShadowToast.getTextOfLatestToast() != null) {
                    System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
                }
                File after = new File("target/screen-" + screen + "-" + activity.getClass().getSimpleName() + "-tapped.png");
                Screens.screenshot(activity, after);
                System.out.println("   after the taps" + (activity.isFinishing() ? " (finishing)" : "") + ": " + after.getAbsolutePath());
            }
            intent = Screens.nextStarted(activity);
        }
    }
}
