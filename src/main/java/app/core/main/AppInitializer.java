package app.core.main;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own start-up steps, by phase: attach and create run in every start, start and agreed
 * only once the privacy agreement is agreed. Records which phases ran and runs the tasks added to it.
 */
public final class AppInitializer {

    /** A start-up task that AppInitializer runs. */
    public interface Task {
        void run(Context context);
    }

    public static final String ATTACH = "attach", CREATE = "create", START = "start", AGREED = "agreed";

    private final List<String> phases = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Task> done = new ArrayList<>();
    private Context context;

    public void onAttach(Application application) {
        context = application;
        phases.add(ATTACH);
    }

    public void onCreate(Application application) {
        context = application;
        phases.add(CREATE);
    }

    public void onStart(Application application) {
        phases.add(START);
    }

    public void onAgreed(Application application) {
        phases.add(AGREED);
    }

    public void addTask(Task task) {
        tasks.add(task);
    }

    /** Runs a task that was added, at most once. */
    public void runTask(Task task) {
        if (!tasks.contains(task) || done.contains(task)) return;
        done.add(task);
        task.run(context);
    }

    public List<String> getPhases() {
        return Collections.unmodifiableList(phases);
    }
}
