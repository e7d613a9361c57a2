// Stand-in for the in-house state library's base.state.core.InitStateListener (no public
// coordinates): keeps the application it was given and whether it was started.
package base.state.core;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.ArrayList;
import java.util.List;

public final class InitStateListener {
    private static ApplicationLike application;
    private static final List<ApplicationLike> registered = new ArrayList<>();
    private static boolean started;

    public static synchronized void init(ApplicationLike like) {
        application = like;
    }

    public static synchronized void register(ApplicationLike like) {
        if (!registered.contains(like)) registered.add(like);
    }

    public static synchronized void start() {
        started = true;
    }

    public static synchronized boolean isStarted() {
        return started;
    }
}
