/*
 * Singleton front for EventReporter. show forwards a reward-ad request, load forwards it with a
 * LoadAction that wires the caller's four callbacks, and isReady checks Album's status. The static
 * showAd and loadAd methods clear the arguments selected by a bit mask before delegating.
 */
package app.ads;

import android.annotation.SuppressLint;

import app.ad.reward.adapter.EventReporter;
import app.pool.support.Cancelable;
import adsdk.mediation.base.state.Album;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdHelper {
    public static final AdHelper INSTANCE = new AdHelper();

    public void show(String keyWord, String scene, String ecsda, Long timeout) {
        // scene is passed twice, as the first and third arguments of report.
        EventReporter.INSTANCE.report(scene, keyWord, scene, ecsda, timeout);
    }

    public Cancelable load(String keyWord, String scene, String ecsda, Long timeout, Function0<Unit> onLoadStart, Function0<Unit> onStart, Function0<Unit> onClicked, Function0<Unit> onDismissed) {
        // onDismissed goes to reportWithCallback directly and also inside the LoadAction. The
        // Cancelable comes straight from EventReporter.
        return EventReporter.INSTANCE.reportWithCallback(scene, keyWord, scene, ecsda, timeout, true, new LoadAction(onLoadStart, onStart, onClicked, onDismissed), onDismissed);
    }

    @SuppressLint("RestrictedApi")
    public boolean isReady() {
        // Queries the status with a null argument; any status other than READY counts as not
        // ready.
        return Album.getStatus(null) == Album.AdStatus.READY;
    }

    // Default-argument bridge: bits 1, 4 and 8 of mask reset keyWord, ecsda and timeout to their defaults
    public static void showAd(AdHelper helper, String keyWord, String scene, String ecsda, Long timeout, int mask, Object marker) {
        // Example: mask 5 sets keyWord to null and ecsda to "" and keeps timeout. scene has no
        // mask bit, so it is always passed as given.
        if ((mask & 1) != 0) {
            keyWord = null;
        }
        if ((mask & 4) != 0) {
            ecsda = "";
        }
        if ((mask & 8) != 0) {
            timeout = null;
        }
        helper.show(keyWord, scene, ecsda, timeout);
    }

    // Default-argument bridge: bits 1, 4 and 8 of mask reset keyWord, ecsda and timeout to their defaults
    public static Cancelable loadAd(AdHelper helper, String keyWord, String scene, String ecsda, Long timeout, Function0 onLoadStart, Function0 onStart, Function0 onClicked, Function0 onDismissed, int mask, Object marker) {
        // Same mask handling as showAd; the four callbacks are always passed through unchanged.
        if ((mask & 1) != 0) {
            keyWord = null;
        }
        if ((mask & 4) != 0) {
            ecsda = "";
        }
        if ((mask & 8) != 0) {
            timeout = null;
        }
        return helper.load(keyWord, scene, ecsda, timeout, onLoadStart, onStart, onClicked, onDismissed);
    }

    /** showAd under the name Kotlin gives its default-argument bridge (the free-uses dialog calls it). */
    public static void showAd$default(AdHelper helper, String keyWord, String scene, String ecsda, Long timeout, int mask, Object marker) {
        showAd(helper, keyWord, scene, ecsda, timeout, mask, marker);
    }
}
