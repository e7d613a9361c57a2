/*
 * Hosts one MyPageFragment in a container view and passes every activity result and permission
 * result on to each fragment the support fragment manager holds. onCreate puts the fragment in
 * place through showFragment and then logs a page-entry event. setupToolbar styles the toolbar
 * with no back icon and colours the status bar. The startActivity helper puts the caller's
 * form_source string into the launch intent.
 */
package lorvivan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.openadsdk.R;

import java.util.LinkedHashMap;
import java.util.List;

import app.bar.style.ToolbarStyle;
import app.analytics.event.EventLogger;
import app.ui.toolbar.BaseToolbarActivity;
import app.ui.discover.MyPageFragment;

public final class DiscoverActivity extends BaseToolbarActivity {

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are not filtered by request code, so each attached fragment sees every result
        // and must ignore codes it did not start.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = this.getIntent();
        if (intent != null) {
            intent.getStringExtra("form_source");
        }
        // The fragment is placed before the page-entry event is logged.
        showFragment();
        EventLogger.logPageEntry("MyPage", "DiscoverPage", null, null, null, null, null, null, null, 508, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // This forwards permission results to the fragments in the same way as onActivityResult
        // does.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            f.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public DiscoverActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public int getLayoutId() {
        return 2131558445;
    }

    /**
     * This is an instance method, but it uses only the given context, so the caller's context
     * starts the activity, not this instance.
     */
    public final void startActivity(Context context, String formSource) {
        Intent intent = new Intent(context, DiscoverActivity.class);
        intent.putExtra("form_source", formSource);
        context.startActivity(intent);
    }

    public final void showFragment() {
        // Once the activity is finishing or destroyed, no transaction is started.
        if (isFinishing() || isDestroyed()) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in the container, so repeated calls still leave
        // exactly one MyPageFragment there.
        ft.replace(2131362055, new MyPageFragment());
        // Unlike commit, this does not throw when state has already been saved, but then the
        // change can be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void setupToolbar() {
        ToolbarStyle app = ToolbarStyle.of(this);
        app.setTitleColor(2131100304);
        app.setShowBackIcon(false);
        app.setBackgroundColor(R.color.white);
        app.apply();
        Window iWindow = getWindow();
        if (iWindow != null) {
            // The status bar takes the same colour resource as the toolbar title.
            iWindow.setStatusBarColor(ContextCompat.getColor(this, 2131100304));
        }
    }
}
