package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts activities as Android would under Robolectric, and shows what they put on the screen. */
public final class Screens {

    private Screens() {
    }

    /** The manifest's MAIN/LAUNCHER activity. */
    public static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
    }

    /** The device's live-wallpaper chooser (a system app on a device), which the set-live-wallpaper intent asks for. */
    public static void addLiveWallpaperChooser() {
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new android.content.pm.ActivityInfo();
        chooser.activityInfo.packageName = "com.android.wallpaper.livepicker";
        chooser.activityInfo.name = "com.android.wallpaper.livepicker.LiveWallpaperChange";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER), chooser);
    }

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    /** Creates, starts and resumes the activity the intent names, then lets the main looper settle. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        decodeOnce();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /**
     * Where each screen started here sends its result, as Android keeps it: to the screen that started it for a
     * result, with the asking intent; a screen started with FLAG_ACTIVITY_FORWARD_RESULT takes over its starter's.
     */
    private static final Map<Activity, Object[]> RESULT_TO = new WeakHashMap<>();

    /** Starts the activity the intent names, which the screen from (or null) asked to start. */
    public static Activity start(Intent intent, Activity from) throws ClassNotFoundException {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = from == null ? null : shadowOf(from).peekNextStartedActivityForResult();
        Object[] to = (intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 ? RESULT_TO.remove(from)
                : asked != null && asked.intent == intent && asked.requestCode >= 0 ? new Object[] {from, intent} : null;
        Activity started = start(intent);
        if (to != null) {
            RESULT_TO.put(started, to);
        }
        return started;
    }

    /** The screen that the closed one's result goes to, if any. */
    public static Activity resultTarget(Activity closed) {
        Object[] to = RESULT_TO.get(closed);
        return to == null ? null : (Activity) to[0];
    }

    /** Hands the closed screen's result (what it set, else cancelled) to the screen that asked for it, as Android does before that one resumes. */
    public static void handResult(Activity closed) {
        Object[] to = RESULT_TO.remove(closed);
        if (to != null) {
            shadowOf((Activity) to[0]).receiveResult((Intent) to[1], shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        }
    }

    /** The life-cycle of an activity started here (to pause it under another screen and resume it after). */
    public static ActivityController<? extends Activity> controllerOf(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    private static boolean decoded;

    /**
     * Robolectric's native graphics set up their JNI state on the process's first picture decode,
     * and not safely when several threads make that first decode at once: the JVM aborts ("JniConstants:
     * Class not found: java/nio/FloatBuffer", exit 134), as when the photo picker's thumbnail pool
     * starts its loads. A device has that state from start-up; here the first screen decodes one
     * picture on the test's thread first.
     */
    private static void decodeOnce() {
        if (decoded) {
            return;
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "first-decode.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        decoded = BitmapFactory.decodeFile(file.getPath()) != null;
    }

    /** Runs the main looper (and lets background loads finish) until the condition holds, millis at most. */
    public static void waitFor(String what, long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Runs what is due on the main looper, and what falls due within a few seconds. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Runs, as Android would, each service the app has asked to start since: created, then given its start. */
    public static List<Service> runServices() throws ClassNotFoundException {
        List<Service> started = new ArrayList<>();
        for (Intent asked; (asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends Service> type = Class.forName(asked.getComponent().getClassName()).asSubclass(Service.class);
            started.add(Robolectric.buildService(type, asked).create().startCommand(0, 1).get());
        }
        return started;
    }

    /** The activity that this one asked to start, if any. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** One line per view: class, id name, text and visibility, indented by depth. */
    public static String viewTree(Activity activity) {
        return viewTree(activity.getWindow().getDecorView());
    }

    /** The same for a window's views (a dialog's). */
    public static String viewTree(View root) {
        StringBuilder out = new StringBuilder();
        dump(root, 0, out);
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        out.append("  ".repeat(depth)).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            String name = String.valueOf(view.getId());
            if ((view.getId() >>> 24) != 0) {
                try {
                    name = view.getResources().getResourceEntryName(view.getId());
                } catch (Resources.NotFoundException e) {
                    // a generated id
                }
            }
            out.append(" #").append(name);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static Bitmap screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return bitmap;
    }
}
