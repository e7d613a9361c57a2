// Replacement for the in-house crash library's details screen (org.crashrecovery, no public
// coordinates): it shows the report id it is given and the report's stack trace, read from the
// report's folder in the crash reporter's files.
package org.crashrecovery.service;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

import app.bundle2.CrashDirs;

public class CrashDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object id = extras.get(key);
                text.append(id).append('\n');
                File stack = new File(new File(CrashDirs.getRootDir(this), String.valueOf(id)), "stack.txt");
                if (stack.isFile()) text.append(app.util4.FileUtils.readText(stack));
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(view);
        setContentView(scroll);
    }
}
