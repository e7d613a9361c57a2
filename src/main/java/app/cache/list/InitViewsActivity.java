package app.cache.list;

import android.os.Bundle;

/**
 * The base of the permission screen: once the layout is shown, the screen sets up its views
 * (initViews) and is marked initialized.
 */
public abstract class InitViewsActivity extends app.ui.list.BaseActivity {
    public boolean initialized;

    public void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initialized = true;
    }
}
