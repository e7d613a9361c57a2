// Replacement for the in-house crash library's upload screen (org.crashrecovery, no public
// coordinates): it shows the app's crash dialog (app.crash.dialog.CrashDialog) offering the report the
// crash reporter started it with.
package org.crashrecovery.service;

import android.app.Activity;
import android.os.Bundle;

import app.crash.dialog.CrashDialog;
import app.crash.dialog.CrashInfo;

public class CrashUploadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashInfo report = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.setClassLoader(CrashInfo.class.getClassLoader());
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof CrashInfo) report = (CrashInfo) extras.get(key);
            }
        }
        if (report == null) {
            finish();
        } else if (savedInstanceState == null) {
            // The dialog's arguments name the report and the mode with the same hidden key (the
            // decoder returns it unchanged), so the report is handed to the prompt (mode 1) directly.
            CrashDialog dialog = new CrashDialog();
            dialog.mReport = report;
            dialog.mType = 1;
            dialog.show(getFragmentManager(), "crash");
        }
    }
}
