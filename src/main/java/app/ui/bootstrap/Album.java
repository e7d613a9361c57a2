package app.ui.bootstrap;

import android.app.Application;

import app.prefs.Callback2;

public final class  Album  implements Callback2 {
    public final Application application;

    public Album(Application application) {
        this.application = application;
    }
}
