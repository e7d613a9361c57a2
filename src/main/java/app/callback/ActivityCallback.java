package app.callback;

import android.app.Activity;

import java.io.Serializable;

public interface ActivityCallback extends Serializable {

    void onActivityAttached(Activity activity);

}
