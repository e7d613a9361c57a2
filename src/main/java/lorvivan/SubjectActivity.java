/*
 * Topic list screen that hosts WallpaperSubjectFragment in the container under a toolbar titled
 * from a string resource. It logs a page-show event on creation and passes matching activity
 * results on to the hosted fragment. A toolbar menu item opens the topic settings screen.
 */
package lorvivan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ai.fragment.WallpaperSubjectFragment;
import com.bytedance.sdk.openadsdk.R;
import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;

import app.analytics.event.EventLogger;
import app.ui.toolbar.BaseToolbarActivity;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 专题列表
 */
public final class SubjectActivity extends BaseToolbarActivity {

    public Fragment mFragment;

    public SubjectActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_subject;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK reaches the fragment; other results go to the
        // superclass alone. mFragment is assigned in onCreate, so it is set by then.
        if (1001 == requestCode && Activity.RESULT_OK == resultCode) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager2 viewPager2 = (ViewPager2) findViewById(R.id.viewpager2);
        setTitleText(getString(R.string.topic_title));
        mFragment = new WallpaperSubjectFragment();
        // commitAllowingStateLoss does not throw if state was already saved, but the transaction
        // may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commitAllowingStateLoss();
        // Records this page as shown, with the discover page as its source.
        EventLogger.logPageShow("TopicsPage", "DiscoverPage");
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.fitsSystemWindows(false);
        bar.statusBarColor(R.color.default_bg_color);
        bar.statusBarDarkFont(false);
        // The navigation bar uses the window background color, not the status bar color.
        bar.navigationBarColor(R.color.default_window_bg_color);
        bar.init();
    }

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public int getMenuResId() {
        return R.menu.subject_menu;
    }

    @Override
    public int getNavigationIconResId() {
        return R.drawable.ic_back_icon;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning true consumes the click; any other item returns false so it is left unhandled
        // here.
        if (R.id.action_topics == item.getItemId()) {
            TopicsSettingsActivity.companion.startActivity(this);
            return true;
        }
        return false;
    }

}
