// Stand-in for the in-house crash library's upload screen (org.crashrecovery, no public
// coordinates): there is no crash server, so it closes at once.
package org.crashrecovery.service;

import android.app.Activity;
import android.os.Bundle;

public class CrashUploadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
