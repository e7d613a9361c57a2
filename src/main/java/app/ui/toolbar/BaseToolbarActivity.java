package app.ui.toolbar;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.R;

import java.util.LinkedHashMap;

import app.system.ui.SystemBarStyler;
import app.ui.list.BaseActivity;

/**
 * Base class for screens that use a {@link Toolbar} and a title {@link TextView}.
 *
 * Usage:
 * - Override {@link #getMenuResId()} to provide a menu for the toolbar.
 * - Override {@link #getNavigationIconResId()} to provide a navigation icon.
 * - Override {@link #onNavigationClick()} to customize navigation click behavior (defaults to onBackPressed()).
 * - Override {@link #onMenuItemClick(MenuItem)} to handle menu item selections.
 * - Call {@link #setTitleText(String)} / {@link #setTitleColor(int)} when needed.
 * - Call {@link #applyStatusBarPadding(View)} to apply the status bar height to a view.
 */
public abstract class BaseToolbarActivity extends BaseActivity {

    /**
     * Null until onCreate runs, and stays null if the layout has no view with this id.
     */
    public Toolbar toolbar;
    public TextView titleView;

    /**
     * The LinkedHashMap built here is never stored.
     */
    public BaseToolbarActivity() {
        new LinkedHashMap<>();
    }

    /**
     * Provide a menu resource to be inflated into the toolbar. Return 0 to skip (default).
     */
    public int getMenuResId() {
        // Only a positive id is inflated, so returning 0 or a negative value leaves the toolbar
        // without a menu.
        return 0;
    }

    /** Whether the toolbar carries the menu of getMenuResId() (by default: when there is one). */
    public boolean hasMenu() {
        return getMenuResId() > 0;
    }

    /** Whether the toolbar shows (default: true). */
    public boolean showToolbar() {
        return true;
    }

    /**
     * Navigation icon resource to use for the toolbar.
     */
    public int getNavigationIconResId() {
        // Used only when onCreate finds a toolbar.
        return 2131231469;
    }

    /**
     * Whether to apply status bar padding to the toolbar (default: false).
     */
    public boolean shouldApplyStatusBarPadding() {
        return false;
    }

    /**
     * Navigation click handler. Default action is the onBackPressed() call.
     */
    public void onNavigationClick() {
        onBackPressed();
    }

    /**
     * Helper to apply the status bar height to a given view.
     */
    public final void applyStatusBarPadding(View view) {
        if (view != null) {
            setStatusBarHeight(view);
        }
    }

    /**
     * Handle menu item clicks. Return true if the event was consumed (default false).
     */
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are looked up straight after super.onCreate, so the layout must already be set by
        // then or both fields stay null.
        super.onCreate(savedInstanceState);

        toolbar = findViewById(2131363620);
        // A missing toolbar is fine here, because applyStatusBarPadding ignores null.
        if (shouldApplyStatusBarPadding()) {
            applyStatusBarPadding(toolbar);
        }

        titleView = findViewById(2131363625);

        if (toolbar != null) {
            if (!showToolbar()) {
                toolbar.setVisibility(View.GONE);
            }
            toolbar.setNavigationIcon(getNavigationIconResId());
            toolbar.setNavigationOnClickListener(v -> onNavigationClick());

            if (hasMenu()) {
                toolbar.inflateMenu(getMenuResId());
            }
            // The listener is set even when no menu was inflated. The default onMenuItemClick
            // returns false, so the event is left unconsumed.
            toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        }

        if (titleView != null) {
            titleView.setText(getTitle());
            // The title starts white, and a later setTitleColor call replaces this colour.
            titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.white));
        }

        // Set title to TextView
        TextView titleTextView = findViewById(2131363625);
        if (titleTextView != null) {
            titleTextView.setText(getTitle());
        }
        setupToolbar();
    }

    /** Styles the toolbar once its views are found (see app.bar.style.ToolbarStyle); none by default. */
    public void setupToolbar() {
    }

    /**
     * Convenience: update the title text.
     */
    public final void setTitleText(String text) {
        if (titleView != null) {
            // A null title clears the text.
            titleView.setText(text != null ? text : "");
        }
    }

    /**
     * Convenience: update the title color.
     */
    @Override
    public void setTitleColor(@ColorInt int color) {
        // Only the toolbar title view is recoloured, and nothing happens when the layout has none.
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * Convenience: access the underlying toolbar instance (may be null before onCreate).
     */
    public final Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Convenience: find a menu item on the toolbar.
     */
    public final MenuItem getMenuItem(int itemId) {
        // Returns null when there is no toolbar or no item with this id.
        if (toolbar != null && toolbar.getMenu() != null) {
            return toolbar.getMenu().findItem(itemId);
        }
        return null;
    }

    /**
     * Configures the system bars for this screen.
     */
    @Override
    public void configureSystemBars() {
        // The settings are collected first and take effect only at apply(), so apply() must stay
        // last.
        SystemBarStyler appInitializer = SystemBarStyler.with(this);
        appInitializer.setStatusBarDarkFont(true);
        appInitializer.setStatusBarColor(2131100304);
        appInitializer.setFitsSystemWindows(false);
        appInitializer.setNavigationBarColor(2131099734);
        appInitializer.apply();
    }
}
