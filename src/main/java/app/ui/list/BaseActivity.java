package app.ui.list;

import android.os.Bundle;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import core.ContextHost;
import core.Releasable;

/**
 * Base screen of the app: styles the status bar, then shows the layout the screen names (none when
 * it names 0).
 */
public abstract class BaseActivity extends AppCompatActivity implements ContextHost {

    /** The screen's processors: attached to it, detached and released when it is destroyed. */
    private final List<Releasable> processors = new ArrayList<>();

    /** Set by a screen before its content is built; kept for the screen's own use. */
    protected boolean featureEnabled = true;

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return getLayoutId();
    }

    /** Screens' own say on their window (the share screens name them): full screen, translucent, a title
     * bar, swipe back; none acts here beyond the screen's layout. */
    public boolean isFullScreen() {
        return false;
    }

    public boolean isTranslucent() {
        return false;
    }

    public boolean isTitleBarVisible() {
        return true;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    public void setupStatusBar() {
        configureSystemBars();
    }

    /** The system bars' look; screens with a toolbar set it (see BaseToolbarActivity). */
    public void configureSystemBars() {
    }

    /** Pads a view (a toolbar drawn under the status bar) by the status bar's height. */
    public void setStatusBarHeight(android.view.View view) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(),
                view.getPaddingBottom());
    }

    public void initAnalytics() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayoutResId();
        if (layout != 0) {
            setContentView(layout);
        }
        setupStatusBar();
        initAnalytics();
    }

    @Override
    public Context hostContext() {
        return this;
    }

    public final void attachProcessor(Releasable processor) {
        if (!processors.contains(processor)) {
            processor.attach(this);
            processors.add(processor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Releasable processor : processors) {
            processor.detach(this);
            processor.release();
        }
        processors.clear();
    }
}
