package app.work.status;

/**
 * The status a work (AiHistoryRecord.status) carries: 0 while it is being created, then success or
 * failure.
 */
public final class WorkStatus {
    public static final int CREATING = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;

    private WorkStatus() {
    }

    public static int getSuccessStatus() {
        return SUCCESS;
    }

    public static int getFailedStatus() {
        return FAILED;
    }
}
