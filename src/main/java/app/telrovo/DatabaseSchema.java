package app.telrovo;

/**
 * The play modes a work row tells apart (BorderedDelegate): a work still being created plays, a
 * queued one is pending, and a finished one (the backend's default, 0) shows its cover.
 */
public final class DatabaseSchema {
    public static final DatabaseSchema INSTANCE = new DatabaseSchema();

    private DatabaseSchema() {
    }

    public int getSelectedMode() {
        return 0;
    }

    public int getPlayingMode() {
        return 1;
    }

    public int getPendingMode() {
        return 2;
    }
}
