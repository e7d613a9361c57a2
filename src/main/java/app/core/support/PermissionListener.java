package app.core.support;

/** Handed to a target that is to go on with a request later (rationale or settings). */
public interface PermissionListener {
}
