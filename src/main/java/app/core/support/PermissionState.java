package app.core.support;

/** The state of one runtime permission as PermissionRequester reports it. */
public enum PermissionState {
    GRANTED,
    DENIED
}
