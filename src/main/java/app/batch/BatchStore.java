package app.batch;

/** The base of the analytics senders: the store their unsent events are kept in, their thread's label, their priority. */
public abstract class BatchStore {
    public abstract String getStoreName();

    public abstract String getLabel();

    public abstract int getPriority();
}
