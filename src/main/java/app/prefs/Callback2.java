package app.prefs;

import android.os.Bundle;

/** Receives the app's events (name, id, data). */
public interface Callback2 {
    void onEvent(String name, int id, Bundle data);
}
