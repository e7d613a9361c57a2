/*
 * Shows a splash fragment and, once its view model reports a state, either closes or moves on to
 * the next screen. onCreate decides whether the launch came from returning to the foreground,
 * using the restored saved state first and the intent extra otherwise, and registers a provider so
 * the flag survives recreation. onStart attaches an observer to the fragment-scoped Album state.
 * Any emission calls onStateChanged. A foreground launch just finishes, while a normal launch
 * opens CameraMainTab or TabStyleV2MainActivity depending on onboarding status and then finishes.
 */
package lorvivan;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedHashMap;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.model.SplashFragment;

import app.ui.list.BaseActivity;
import app.ui.splash.CacheEntry;
import app.ui.splash.model.Album;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 类描述：闪屏界面
 */
public final class SplashActivity extends BaseActivity {
    private static final String STATE_KEY = "cn.SplashActivity.key";
    private static final String STATE_KEY_STARTED = "STARTED_BY_ENTER_FOREGROUND";

    public static final Companion Companion = new Companion(null);

    public boolean startedByEnterForeground;
    public SplashFragment mFragment;


    public SplashActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        featureEnabled = false;
        Boolean bool = null;
        // Returns a bundle only after recreation and only on the first call for this key; a fresh
        // launch gets null and falls back to the intent.
        Bundle savedState = getSavedStateRegistry().consumeRestoredStateForKey(STATE_KEY);
        if (savedState != null) {
            bool = savedState.getBoolean(STATE_KEY_STARTED, false);
        }

        // Example: a fresh launch whose intent extra is true gives true, while a recreated
        // activity with a saved false stays false whatever the intent says.
        startedByEnterForeground = bool != null ? bool : Companion.isStartedByEnterForeground(Companion, getIntent());

        // The provider reads the field when state is saved, so later changes are captured.
        // SavedStateRegistry rejects a second provider under the same key, so this must run once
        // per instance.
        getSavedStateRegistry().registerSavedStateProvider(STATE_KEY, this::saveState);

        if (mFragment == null) {
            mFragment = new SplashFragment();
        }

        if (mFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, mFragment, "SplashFragment_")
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses the same fragment instance and does not re-read the foreground flag
        // from the new intent.
        if (mFragment == null) {
            mFragment = new SplashFragment();
        }

        if (mFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, mFragment, "SplashFragment_")
                    .commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Fragment f = mFragment;
        if (f != null) {
            // A detached fragment has no usable view model scope, so no observer is attached.
            if (f.isDetached()) {
                return;
            }

            Album viewModel = new ViewModelProvider(f).get(Album.class);
            // onStart runs on every return to the screen, so this guard keeps the observer from
            // being added again each time.
            if (!viewModel.getState().hasObservers()) {
                viewModel.getState().observe(this, this::onStateChanged);
            }
        }
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarColor(R.color.default_bg_color);
        bar.fitsSystemWindows(false);
        // Hides both status and navigation bars for a full-screen splash.
        bar.hideBar(BarHide.FLAG_HIDE_BAR);
        bar.navigationBarColor(R.color.default_bg_color);
        bar.statusBarDarkFont(false);
        bar.init();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.splash_layout;
    }

    /**
     * Left empty so the back button cannot dismiss the splash.
     */
    @Override
    public void onBackPressed() {
    }

    private Bundle saveState() {
        return BundleKt.bundleOf(TuplesKt.to(STATE_KEY_STARTED, startedByEnterForeground));
    }

    /**
     * The emitted value is ignored; any state change triggers navigation.
     */
    private void onStateChanged(Boolean showing) {
        if (startedByEnterForeground) {
            finish();
        } else {
            if (!CacheEntry.INSTANCE.hasCompletedOnboarding(this)) {
                CameraMainTab.Companion.launch(this);
            } else {
                startActivity(new Intent(this, TabStyleV2MainActivity.class));
            }

            finish();
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Static bridge that delegates to the instance check.
         */
        public static final boolean isStartedByEnterForeground(Companion $this, Intent intent) {
            return $this.checkStartedByEnterForeground(intent);
        }

        /**
         * True only when the intent is non-null, has extras, and the extra is set to true; a null
         * intent or a missing extra gives false.
         */
        public final boolean checkStartedByEnterForeground(Intent intent) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null && bundle.getBoolean(STATE_KEY_STARTED, false)) {
                    return true;
                }
            }

            return false;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
