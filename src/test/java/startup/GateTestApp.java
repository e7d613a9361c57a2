package startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ai.app.TinkerBaseApplication;

import java.util.ArrayList;
import java.util.List;

import app.bootstrap.SdkInitializer;
import app.core.main.AppInitializer;
import app.core.main.SplashLauncher;
import app.core.main.UserAttribution;

/**
 * The delegate the test shell builds: TinkerBaseApplication with CameraApp's answers (agreement
 * from SdkInitializer, attribution from UserAttribution, the splash through SplashLauncher, the
 * agreed start-up of SdkInitializer and AppInitializer), and lorvivan.WebViewActivity and, in place
 * of the splash (not in this build), lorvivan.StartupActivity allowed before the agreement. It records what the start-up called.
 */
public class GateTestApp extends TinkerBaseApplication {
    static GateTestApp last;

    final SdkInitializer agreedInit = new SdkInitializer();
    final AppInitializer appSdkInit = new AppInitializer();
    final List<String> calls = new ArrayList<>();
    final List<UserAttribution.Source> attributions = new ArrayList<>();

    /** Clears the start-up's one-time state, as a new process would. */
    static void newProcess() {
        app.startup.StartupManager.initialized.set(false);
        app.startup.StartupManager.deferredRan.set(false);
        app.startup.StartupManager.completed.clear();
        app.startup.StartupManager.manager = null;
        app.bootstrap.OnceRunner.started.set(false);
        app.core.main.AppEventBus.instance.deleteObservers();
        org.corelab.daltarix.Daltarix.INSTANCE.setEnabled(false);
    }

    public GateTestApp(Application application, int flags, boolean verify, long elapsed, long millis, Intent result) {
        super(application, flags, verify, elapsed, millis, result);
        last = this;
    }

    @Override
    public Class<? extends Activity>[] activitiesAllowedStartBeforePrivacyAgreementAgreed() {
        return new Class[]{lorvivan.StartupActivity.class, lorvivan.WebViewActivity.class};
    }

    @Override
    public UserAttribution.Source getAttribution(Context context) {
        return UserAttribution.instance.resolve(context);
    }

    @Override
    public boolean isPrivacyAgreementAgreed() {
        return !SdkInitializer.instance.needsPrivacyAgreement(getApplication());
    }

    @Override
    public void startSplashActivity() {
        SplashLauncher.start$default(SplashLauncher.instance, getApplication(), false, 2, null);
    }

    @Override
    public void onBaseContextAttached(Application base, boolean debug, boolean agreed) {
        super.onBaseContextAttached(base, debug, agreed);
        appSdkInit.onAttach(base);
        calls.add("attached agreed=" + agreed);
    }

    @Override
    public void onCreate(Application base, boolean debug, boolean agreed) {
        super.onCreate(base, debug, agreed);
        appSdkInit.onCreate(base);
        calls.add("created agreed=" + agreed);
    }

    @Override
    public void onPrivacyAgreementAgreed(Application application, boolean debug) {
        super.onPrivacyAgreementAgreed(application, debug);
        agreedInit.onPrivacyAgreed(application);
        calls.add("agreed");
    }

    @Override
    public void onAttributionComplete(Application application, UserAttribution.Source attribution, boolean debug) {
        super.onAttributionComplete(application, attribution, debug);
        attributions.add(attribution);
        if (attribution == UserAttribution.Source.FULL) {
            agreedInit.onAgreed(application);
            appSdkInit.onStart(application);
            appSdkInit.onAgreed(application);
            agreedInit.onPrepared(application);
        }
    }
}
