/*
 * Receives broadcasts and hands each context and intent, unchanged, to one HandlerEta that the
 * receiver creates once and keeps.
 */
package lorvivan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.platform.core.HandlerEta;

public class AppBroadcastReceiver extends BroadcastReceiver {

    public HandlerEta handler = new HandlerEta();

    @Override
    public void onReceive(Context context, Intent intent) {
        handler.handle(context, intent);
    }
}
