/*
 * Starts an activity in a new task that carries a callback in its intent extras, and when that
 * activity is created it hands itself to the callback through bindActivity.
 */
package org.galmera.mediation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.callback.ActivityCallback;

public class DownLoadActivity extends Activity {
    /**
     * The listener travels as a Serializable extra, so it must be serializable.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen. Any exception from
     * startActivity is swallowed, so the caller gets no signal if the launch fails.
     */
    public static void startActivity(Context context, ActivityCallback listener) {
        Intent intent = new Intent(context, DownLoadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_DOWNLOAD_LISTENER_KEY", listener);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent()!=null){
            ActivityCallback downloadListener= (ActivityCallback) getIntent().getSerializableExtra("KEY_DOWNLOAD_LISTENER_KEY");
            if (downloadListener!=null){
                downloadListener.bindActivity(this);
            }
        }

    }
}
