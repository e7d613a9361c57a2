package app.stats.event;

/** A registration step of the device with the stats SDK's server (the activation is one). */
public abstract class RegisterTaskBase {
    public final RegisterTask task;
    /** Set once the step succeeded; a later failure leaves it. */
    public boolean registered;

    public RegisterTaskBase(RegisterParams params) {
        this.task = params.task;
    }

    public abstract boolean register();

    public abstract long getIntervalMillis();

    public abstract boolean isRetryable();

    public abstract long[] getRetryIntervals();

    public abstract String getTag();
}
