package app.callback;

import android.app.Activity;

import java.io.Serializable;

public interface ActivityCallback extends Serializable {

    void onActivityAttached(Activity activity);

    /** onActivityAttached under the name the download screen calls. */
    default void bindActivity(Activity activity) {
        onActivityAttached(activity);
    }

}
