package app.sync;

/** Why the remote config syncs: asked by the app, or the periodic tick. */
public enum SyncTrigger {
    MANUAL_SYNC, TRY_TICK
}
