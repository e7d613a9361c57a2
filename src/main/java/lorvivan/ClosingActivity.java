/*
 * An activity with no layout that closes itself as soon as it is created.
 */
package lorvivan;

import android.os.Bundle;

import app.ui.list.BaseActivity;

public class ClosingActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        finish();
    }
}
