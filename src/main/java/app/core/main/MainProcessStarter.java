package app.core.main;

import android.app.Application;

/** What the main process starts once the runtime is set up: the host takes the Application. */
public final class MainProcessStarter implements Runnable {
    private final Application application;

    public MainProcessStarter(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        AppHost.instance.attach(application);
    }
}
