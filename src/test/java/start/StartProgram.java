package start;

import android.app.Activity;
import android.content.Intent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the program under Robolectric as Android would. The manifest's
 * Application is created first, then the launcher activity starts (or the activity named by
 * -Dstart.activity, with the extras of -Dstart.extras="key=value,..."); each activity that one asks to
 * start follows in turn. The view tree of every screen is printed and its picture saved under target/.
 * The extra tap=<view id name> is no extra: on each screen that has that view, it is tapped (as a
 * user would, e.g. tap=agree_button) before the next screen is looked for.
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
            File png = new File("target/screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            Screens.screenshot(activity, png);
            System.out.println("== Screen " + screen + ": " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : "") + "  picture: " + png.getAbsolutePath());
            System.out.print(Screens.viewTree(activity));
            int id = tap.isEmpty() ? 0 : activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
            if (id != 0 && activity.findViewById(id) != null) {
                System.out.println("-- tapped #" + tap);
                activity.findViewById(id).performClick();
                Screens.settle();
            }
            intent = Screens.nextStarted(activity);
            if (intent != null && intent.getComponent() == null) {
                System.out.println("-- asks Android for: " + intent + " " + intent.getExtras());
                intent = null;
            }
        }
    }
}
