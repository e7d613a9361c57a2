/*
 * Shows an about screen with a fixed version string and three underlined text links. After the
 * base onCreate, the views are looked up and given click handlers. Two of the links open policy
 * pages through WebPageLauncher, but only while the network is available. The layout and the bar
 * styling come from the getLayoutId and setupStatusBar overrides of BaseActivity.
 */
package lorvivan;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.R;

import app.ui.list.BaseActivity;
import app.cache.store.AppContextHolder;
import app.common.web.browser.WebPageLauncher;
import app.statusbar.config.StatusBarConfig;

public class AboutActivity extends BaseActivity {
    public TextView versionText;
    public TextView privacyView;
    public TextView userAgreementView;
    public TextView userPrivacyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initListeners and the setText and paint calls below, because
        // all of them use the fields it fills and would hit null otherwise.
        initViews();
        initListeners();

        versionText.setText("1.0.3.101.1001");

        // setFlags replaces the paint's whole flag set with just the underline flag, so each of
        // the three links draws underlined like a web link.
        privacyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userPrivacyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public final void initViews() {
        versionText = findViewById(R.id.version);
        privacyView = findViewById(R.id.privacy);
        userPrivacyView = findViewById(R.id.user_privacy);
        userAgreementView = findViewById(R.id.user_agreement);
    }

    public final void initListeners() {
        privacyView.setOnClickListener(v -> onPrivacyClick());
        userAgreementView.setOnClickListener(v -> onUserAgreementClick());
        userPrivacyView.setOnClickListener(v -> onUserPrivacyClick());
    }


    public void onPrivacyClick() {
        // With no network the tap is ignored silently and no message is shown.
        if (!AppContextHolder.isNetworkAvailable()) return;
        WebPageLauncher.open(
                this,
                null,
                "https://vendor.example/policy/com_mellaria_hygptcts/privacy.html"
        );
    }


    public void onUserAgreementClick() {
        if (!AppContextHolder.isNetworkAvailable()) return;
    }


    public void openUserPrivacy() {
        if (!AppContextHolder.isNetworkAvailable()) return;
        WebPageLauncher.open(
                this,
                null,
                "https://vendor.example/policy/com_mellaria_hygptcts/user_privacy.html"
        );
    }

    /**
     * Forwards to openUserPrivacy, which holds the network check.
     */
    public void onUserPrivacyClick() {
        openUserPrivacy();
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void setupStatusBar() {
        // The bar style is built on one config object and applied in a single call at the end:
        // transparent bars, a gray status bar, light mode off and a white navigation bar.
        StatusBarConfig config = StatusBarConfig.of(this);
        config.setTransparent(true);
        config.setStatusBarColor(R.color.gray_f6);
        config.setLightMode(false);
        config.setNavigationBarColor(R.color.white);
        config.apply();
    }
}
