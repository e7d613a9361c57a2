package start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.Backend;
import home.FakeMediaStore;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the program under Robolectric as Android would, with the
 * backend replacement (stubs/backend) on the port ai_common_host.prop names. The manifest's Application
 * is created, then the launcher activity starts (or the activity named by START_ACTIVITY); each
 * activity that one starts follows in turn. START_EXTRAS, one key=value a line, holds intent extras and
 * the device's part, taken in the order given: pictures=<folder> puts the folder's pictures and videos
 * (mp4, 3gp) into the MediaStore; contacts=<name>:<number>[,...] puts contacts into the device's
 * contacts provider (share.FakeContacts); version=<versionCode> makes the installed build that version; tap=<view id or shown
 * text>, text=<view id>:<value> and scroll=<list id> act on the screen that shows that view; wait=<seconds> lets the screen run longer; page=<link id> taps a link of
 * the web page the screen shows (start.PageScript plays its browser engine); key=back presses back;
 * link=<uri> (or an activity class name) opens a link as
 * a VIEW intent (first: the program starts with it; later: once the screen starts nothing else);
 * permission=allow|deny answers the system's permission request the screen made.
 * A service the app starts runs as Android would run it. Every screen's view tree (and the notifications
 * shown) is printed and its picture saved under target/.
 */
@RunWith(StartProgram.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /** Runs the backend replacement before Robolectric creates the Application. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            try {
                System.out.println("Backend replacement on " + Backend.start(Backend.portOf("../src/main/assets/ai_common_host.prop")).url());
            } catch (IOException e) {
                throw new InitializationError(e);
            }
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        String named = System.getenv().getOrDefault("START_ACTIVITY", "");
        Intent intent = named.isEmpty() ? Screens.launcherIntent()
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), named);
        Deque<String[]> steps = new ArrayDeque<>();
        Screens.addLiveWallpaperChooser();
        for (String pair : System.getenv().getOrDefault("START_EXTRAS", "").split("\n")) {
            if (!pair.contains("=")) {
                continue;
            }
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            if (key.equals("pictures")) {
                putPictures(new File(value));
            } else if (key.equals("contacts")) {
                share.FakeContacts.register();
                for (String contact : value.split(",")) {
                    share.FakeContacts.put(contact.substring(0, contact.lastIndexOf(':')), contact.substring(contact.lastIndexOf(':') + 1));
                    System.out.println("-- in the contacts: " + contact);
                }
            } else if (key.equals("version")) {
                // the installed build is that version (versionCode) of the app
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                        .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = Integer.parseInt(value);
            } else if (key.matches("tap|text|scroll|wait|link|page|key|permission")) {
                steps.add(new String[] {key, value});
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        if (!steps.isEmpty() && steps.peek()[0].equals("link")) {
            intent = link(steps.poll()[1]);
        }
        Deque<Activity> below = new ArrayDeque<>();
        Activity activity = null;
        boolean stay = false;
        for (int screen = 1; screen <= 20; screen++) {
            if (stay) {
                // the permission was answered and the screen went on: its next steps act on it
                stay = false;
                show(activity, screen, "");
            } else if (intent != null) {
                if (activity != null) {
                    below.push(activity);
                    if (!activity.isFinishing()) {
                        // covered by the new screen, as Android pauses it
                        Screens.controllerOf(activity).pause();
                    }
                }
                try {
                    activity = Screens.start(intent, activity);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(intent.getComponent().getClassName()
                            + " is not in the build yet (README lists the files left out): name another activity", e);
                }
                run(activity, 3);
                loadPage(activity);
                show(activity, screen, "");
            } else {
                // the screen closed: back to the one below it, which takes its result and resumes
                Screens.handResult(activity);
                activity = below.pop();
                Screens.controllerOf(activity).resume();
                show(activity, screen, "-back");
            }
            int done = 0;
            for (View view; !steps.isEmpty() && !steps.peek()[0].equals("link") && !movedOn(activity)
                    && (view = find(activity, steps.peek())) != null; ) {
                String[] step = steps.poll();
                System.out.println("-- " + step[0] + " " + step[1]);
                // a toast shown while the step runs, or as the screen runs on
                int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
                if (step[0].equals("tap")) {
                    clickable(view).performClick();
                } else if (step[0].equals("text")) {
                    ((TextView) view).setText(step[1].substring(step[1].indexOf(':') + 1));
                } else if (view instanceof RecyclerView) {
                    // as a swipe to the end would: the list settles there
                    ((RecyclerView) view).smoothScrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
                } else if (step[0].equals("scroll")) {
                    view.scrollBy(0, 1_000_000);
                } else if (step[0].equals("page")) {
                    boolean inPage = PageScript.follow((android.webkit.WebView) view, step[1]);
                    System.out.println(inPage ? "-- the page shows " + ((android.webkit.WebView) view).getUrl()
                            : "-- the app took the link out of the page");
                    answerPage(activity);
                } else if (step[0].equals("key") && step[1].equals("back")) {
                    // a dialog the screen shows takes the key first
                    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.onBackPressed();
                    } else {
                        activity.onBackPressed();
                    }
                    answerPage(activity);
                    if (PageScript.bridged(view) != null && !activity.isFinishing()) {
                        System.out.println("-- the page shows " + PageScript.bridged(view).getUrl());
                    }
                }
                run(activity, step[0].equals("wait") ? Integer.parseInt(step[1]) : 3);
                if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts
                        && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null) {
                    System.out.println("-- toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                }
                done++;
            }
            if (done > 0) {
                show(activity, screen, "-after");
            }
            intent = Screens.nextStarted(activity);
            while (Screens.nextStarted(activity) != null) {
                // the activities started below the top one are not shown
            }
            if (intent != null && intent.getComponent() == null) {
                System.out.println("-- asks Android for: " + intent + (intent.getData() == null ? "" : " data " + intent.getData()) + " " + intent.getExtras());
                intent = null;
                if (!steps.isEmpty() && steps.peek()[0].equals("permission")) {
                    // the user answers Android's permission dialog
                    intent = answer(activity, steps.poll()[1].equals("allow"));
                    stay = intent == null && !activity.isFinishing() && !steps.isEmpty();
                }
            }
            if (stay) {
                continue;
            }
            if (intent == null && !steps.isEmpty() && steps.peek()[0].equals("link")) {
                intent = link(steps.poll()[1]);
            }
            while (!below.isEmpty() && below.peek().isFinishing()) {
                below.pop();
            }
            if (intent == null && (!activity.isFinishing() || below.isEmpty()
                    || steps.isEmpty() && Screens.resultTarget(activity) != below.peek())) {
                break;
            }
            if (screen == 20) {
                System.out.println("-- the run shows 20 screens at most: the next is not shown");
            }
        }
        if (!steps.isEmpty()) {
            System.out.println("-- not taken (no screen showed its view): " + steps.peek()[0] + " " + steps.peek()[1]);
        }
    }

    private static void show(Activity activity, int screen, String suffix) throws IOException {
        File png = new File("target/screen-" + screen + "-" + activity.getClass().getSimpleName() + suffix + ".png");
        Screens.screenshot(activity, png);
        System.out.println("== Screen " + screen + suffix + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : "") + "  picture: " + png.getAbsolutePath());
        System.out.print(Screens.viewTree(activity));
        for (android.app.Notification shown : org.robolectric.Shadows.shadowOf((android.app.NotificationManager)
                activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            android.os.Bundle says = shown.extras;
            System.out.println("-- notification: " + says.get(android.app.Notification.EXTRA_TITLE) + " | " + says.get(android.app.Notification.EXTRA_TEXT)
                    + (says.getBoolean(android.app.Notification.EXTRA_PROGRESS_INDETERMINATE) ? " | in progress"
                    : says.getInt(android.app.Notification.EXTRA_PROGRESS_MAX) > 0 ? " | " + says.getInt(android.app.Notification.EXTRA_PROGRESS) + "%" : ""));
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- with a dialog on top:");
            System.out.print(Screens.viewTree(dialog.getWindow().getDecorView()));
        }
    }

    /** Lets the screen run (its loads from the backend too) for some seconds, or until it moves on. */
    private static void run(Activity activity, int seconds) throws InterruptedException {
        try {
            Screens.waitFor("", seconds * 1000L, () -> {
                try {
                    for (android.app.Service service : Screens.runServices()) {
                        System.out.println("-- the service runs: " + service.getClass().getName());
                    }
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                return movedOn(activity);
            });
        } catch (AssertionError stillRunning) {
            // the screen stays: the next step acts on it
        }
    }

    /** The screen is closing, or has started another. */
    private static boolean movedOn(Activity activity) {
        return activity.isFinishing() || org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** A web page the screen shows loads (start.PageScript plays the browser engine and the page's script). */
    private static void loadPage(Activity activity) throws IOException {
        android.webkit.WebView page = PageScript.bridged(activity.getWindow().getDecorView());
        if (page != null) {
            String url = page.getUrl(), call = PageScript.load(page);
            Screens.settle();
            System.out.println("-- the page " + url + " loads; its script calls " + call + "; the app answers in the page: "
                    + org.robolectric.Shadows.shadowOf(page).getLastEvaluatedJavascript());
        }
    }

    /** What the app asked of the page's script: this page defines nothing the app asks, so each answer is null. */
    private static void answerPage(Activity activity) {
        android.webkit.WebView page = PageScript.bridged(activity.getWindow().getDecorView());
        android.webkit.ValueCallback<String> asked = page == null ? null : org.robolectric.Shadows.shadowOf(page).getLastEvaluatedJavascriptCallback();
        if (asked != null) {
            asked.onReceiveValue("null");
        }
    }

    /** The shown view a step names: tap by id name or shown text; text and scroll by id name; page: the page. */
    private static View find(Activity activity, String[] step) {
        if (step[0].equals("wait") || step[0].equals("key")) {
            return activity.getWindow().getDecorView();
        } else if (step[0].equals("page")) {
            return PageScript.bridged(activity.getWindow().getDecorView());
        }
        String name = step[0].equals("text") ? step[1].substring(0, Math.max(0, step[1].indexOf(':'))) : step[1];
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View decor = activity.getWindow().getDecorView();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // a dialog the screen shows is in front of it
            View inDialog = find(dialog.getWindow().getDecorView(), id, step[0].equals("tap") ? name : null, false);
            if (inDialog != null) {
                return inDialog;
            }
        }
        View onScreen = find(decor, id, step[0].equals("tap") ? name : null, true);
        return onScreen != null ? onScreen : find(decor, id, step[0].equals("tap") ? name : null, false);
    }

    /** The first shown view with the id or text; onScreen: only one inside the screen's bounds. */
    private static View find(View view, int id, String text, boolean onScreen) {
        if (view.isShown() && (!onScreen || view.getGlobalVisibleRect(new android.graphics.Rect())) && ((id != 0 && view.getId() == id)
                || (text != null && view instanceof TextView && text.equals(((TextView) view).getText().toString())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable()) {
                return v;
            }
        }
        return view;
    }

    /** Answers the screen's last permission request, as the user would; what the screen starts then. */
    private static Intent answer(Activity activity, boolean allow) throws InterruptedException {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(activity).getLastRequestedPermission();
        System.out.println("-- permission " + (allow ? "allowed: " : "denied: ") + String.join(", ", asked.requestedPermissions));
        int[] results = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (allow) {
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        run(activity, 3);
        Intent next = Screens.nextStarted(activity);
        return next != null && next.getComponent() == null ? null : next;
    }

    /** A VIEW intent for the uri, to the activity that the manifest says takes it; an activity's class name opens it. */
    private static Intent link(String uri) {
        if (!uri.contains(":")) {
            return new Intent().setClassName(RuntimeEnvironment.getApplication(), uri);
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        android.content.pm.ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        if (taker == null) {
            throw new AssertionError("no activity takes " + uri);
        }
        return view.setClassName(RuntimeEnvironment.getApplication(), taker.activityInfo.name);
    }

    private static void putPictures(File folder) throws IOException {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        File[] files = folder.listFiles((dir, name) -> name.matches("(?i).*\\.(png|jpe?g|webp|mp4|3gp)"));
        if (files == null) {
            throw new AssertionError("no such folder: " + folder.getAbsolutePath());
        }
        for (File file : files) {
            if (file.getName().matches("(?i).*\\.(mp4|3gp)")) {
                long[] header = header(file);
                FakeMediaStore.putVideo(RuntimeEnvironment.getApplication(), file.getAbsoluteFile(), file.lastModified() / 1000, header[0], (int) header[1], (int) header[2]);
                System.out.println("-- video in the MediaStore: " + file.getName());
                continue;
            }
            FakeMediaStore.put(RuntimeEnvironment.getApplication(), file.getAbsoluteFile(), file.lastModified() / 1000);
            System.out.println("-- picture in the MediaStore: " + file.getName());
        }
    }

    /** A video's length in ms (its movie header box, mvhd) and size (its first track header box, tkhd, with one), as the device's media scanner reads them; 0 without them. */
    private static long[] header(File file) throws IOException {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        long[] header = new long[3];
        for (int i = 4; i + 100 < bytes.length; i++) {
            String type = new String(bytes, i, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (type.equals("mvhd") || type.equals("tkhd") && header[1] == 0) {
                java.nio.ByteBuffer box = java.nio.ByteBuffer.wrap(bytes, i + 4, bytes.length - i - 4);
                boolean wide = box.get() == 1;
                if (type.equals("tkhd")) {
                    // its times, layer, volume and matrix, then its width and height (16.16)
                    box.position(box.position() + 3 + (wide ? 32 : 20) + 52);
                    header[1] = box.getInt() >>> 16;
                    header[2] = box.getInt() >>> 16;
                    continue;
                }
                box.position(box.position() + 3 + (wide ? 16 : 8));
                long scale = box.getInt() & 0xFFFFFFFFL;
                long length = wide ? box.getLong() : box.getInt() & 0xFFFFFFFFL;
                header[0] = scale == 0 ? 0 : length * 1000 / scale;
            }
        }
        return header;
    }
}
