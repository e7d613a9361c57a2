/*
 * Splash screen that only supplies its layout to BaseActivity. The view cache map is created
 * empty, and no code here reads or writes it.
 */
package lorvivan;

import android.view.View;

import com.bytedance.sdk.openadsdk.R;

import java.util.LinkedHashMap;

import app.ui.list.BaseActivity;

public final class StartupActivity extends BaseActivity {

    private final LinkedHashMap<Integer, View> _$_findViewCache;

    public StartupActivity() {
        this._$_findViewCache = new LinkedHashMap();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}
