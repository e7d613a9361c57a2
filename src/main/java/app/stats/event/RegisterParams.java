package app.stats.event;

/** What a registration module is made with: the registration task it checks. */
public final class RegisterParams {
    public final RegisterTask task;

    public RegisterParams(RegisterTask task) {
        this.task = task;
    }
}
