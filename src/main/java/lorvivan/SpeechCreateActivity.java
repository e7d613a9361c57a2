/*
 * Hosts one discover fragment under a fixed title, with the toolbar's side icons, footer and
 * content panel hidden. It can also open from a link whose path starts with "/create", passing
 * that link's query values to the fragment. onCreate runs initViews before initData: initViews
 * binds the views and adds the fragment, and initData's callbacks then read those views. Speech
 * results go to the fragment, and a tap on the title clears its search. Title text, enabled state
 * and speech-view refresh follow StateViewModel LiveData.
 */
package lorvivan;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.discover.DiscoverFragment;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

import app.bar.style.ToolbarStyle;
import app.ui.toolbar.BaseToolbarActivity;
import app.ui.ticker.TextViewUtils;
import app.feed.viewmodel.StateViewModel;

public final class SpeechCreateActivity extends BaseToolbarActivity {

    /**
     * Created once per activity instance; showFragment adds this same object and every callback
     * below calls into it.
     */
    public final DiscoverFragment host = DiscoverFragment.Companion.create();

    public TextView titleView;
    public StateViewModel viewModel;
    public View leftIcon;
    public View rightIcon;
    public View footerView;
    /**
     * Last value given to setTitleExpanded, so repeat calls with the same value do nothing.
     */
    public boolean expanded;

    public View contentPanel;

    /**
     * Query values from a launch link; each field stays null when its parameter is absent.
     */
    public static final class LaunchParams {
        public String type;
        public String topicId;
        public String styleId;

        public final String getType() { return type; }
        public final String getTopicId() { return topicId; }
        public final void setTopicId(String v) { topicId = v; }

        public final void setType(String v) { type = v; }
        public final void setStyleId(String v) { styleId = v; }

        public final String getStyleId() { return styleId; }
    }

    @Override
    public int getLayoutId() { return R.layout.index_speech; }

    @Override
    public void setupToolbar() {
        ToolbarStyle b = ToolbarStyle.of(this);
        b.setShowBackIcon(false);
        b.setTitleColor(2131100304);
        b.setShowShadow(false);
        b.setBackgroundColor(2131099718);
        b.apply();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Drop fragments restored from the saved state before adding the host again
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                // commitNow removes each fragment right away, so no restored copy is left when
                // initViews adds the host again.
                getSupportFragmentManager().beginTransaction().remove(f).commitNow();
            }
            getSupportFragmentManager().getFragments().clear();
        }
        // Must come before initData, whose callbacks read titleView and look up the speech view.
        initViews();
        initData();
    }

    /**
     * Any change of the flag sets the title's layout width to its getMaxWidth value; the flag is
     * stored even when titleView is null.
     */
    public final void setTitleExpanded(boolean v) {
        if (expanded == v) return;
        expanded = v;
        TextView titleLayout = titleView;
        if (titleLayout == null) return;
        titleLayout.getMinWidth();
        int maxW = titleLayout.getMaxWidth();
        titleLayout.getLayoutParams().width = maxW;
        titleLayout.requestLayout();
    }

    public final LaunchParams parseLaunchParams(Uri uri) {
        if (uri == null) return null;
        String path = uri.getPath();
        // Null for a missing uri or path, or when the path check against "/create" fails.
        if (path == null || !StringsKt.startsWith(path, "/create", false)) return null;
        LaunchParams p = new LaunchParams();
        p.setType(uri.getQueryParameter("type"));
        p.setTopicId(uri.getQueryParameter("topicId"));
        p.setStyleId(uri.getQueryParameter("styleId"));
        return p;
    }

    public final void initData() {
        viewModel = new ViewModelProvider(this)
                .get(StateViewModel.class);
        setupSpeechCallback();
        // A missing intent or data uri gives null params, so nothing is navigated.
        LaunchParams params = parseLaunchParams(getIntent() == null ? null : getIntent().getData());
        if (params != null) {
            setTitleExpanded(true);
            // Values may be null when the link omits them.
            host.navigateDelayed(params.getType(), params.getTopicId(), params.getStyleId());
        }
    }

    public final void initViews() {
        titleView = findViewById(R.id.title_text);
        leftIcon = findViewById(R.id.left_icon);
        rightIcon = findViewById(R.id.right_icon);
        contentPanel = findViewById(R.id.content_layout);
        footerView = findViewById(R.id.footer_layout);
        host.setSearchEnabled(true);
        showFragment(host);
        // -2 is WRAP_CONTENT for both sides; this one params object is shared by footer and
        // content panel.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.weight = 0f;
        if (footerView != null) footerView.setLayoutParams(lp);
        if (footerView != null) footerView.setVisibility(View.INVISIBLE);
        if (contentPanel != null) contentPanel.setVisibility(View.INVISIBLE);
        if (contentPanel != null) contentPanel.setLayoutParams(lp);
        if (leftIcon != null) leftIcon.setVisibility(View.INVISIBLE);
        if (rightIcon != null) rightIcon.setVisibility(View.INVISIBLE);
        if (titleView != null) titleView.setVisibility(View.VISIBLE);
    }

    public final void showFragment(Fragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Adds only when not yet attached, so a repeat call just shows the fragment; the commit is
        // allowed even after state has been saved.
        if (!f.isAdded()) ft.add(com.bytedance.sdk.openadsdk.R.id.container, f);
        ft.show(f);
        ft.commitAllowingStateLoss();
    }

    public final void setupSpeechCallback() {
        viewModel = new ViewModelProvider(this).get(StateViewModel.class);
        SpeechInputView core_view = findViewById(R.id.core_view);
        // Each speech result is cast to String and handed to the host's current page.
        core_view.setSpeechResultCallback(new Function1() {
            @Override
            public Object invoke(Object p1) {
                host.notifyCurrentPage((String) p1);
                return Unit.INSTANCE;
            }
        });
        TextView titleText = titleView;
        // Without a title view none of the observers below are registered, including the one that
        // refreshes the speech view.
        if (titleText == null) return;
        TextViewUtils.INSTANCE.setOnClick(titleText, new Function1() {
            @Override
            public Object invoke(Object p1) {
                host.clearSearch();
                return Unit.INSTANCE;
            }
        });
        StateViewModel v = viewModel;
        LiveData<Boolean> enable = v == null ? null : v.getEnabled();
        // Observers are tied to this activity's lifecycle and get values only while it is active.
        if (enable != null) enable.observe(this, state -> titleText.setEnabled(state));

        StateViewModel vm = viewModel;
        LiveData<String> title = vm == null ? null : vm.getTitle();
        if (title != null) title.observe(this, text -> titleText.setText(text));

        StateViewModel v1 = viewModel;
        LiveData<Boolean> permission = v1 == null ? null : v1.getPermission();
        // Any change of the permission value, granted or not, refreshes the speech view.
        if (permission != null) permission.observe(this, granted -> {
            core_view.refresh();
        });
    }
}
