package app.core.support;

import java.util.HashMap;

/**
 * The targets of the requests on their way to the host screen ({@link PermissionActivityRef}), by
 * request time; the host screen reads the time and the permissions from the extras keyA and keyB.
 */
public final class RequestCache {
    public static final String keyA = "permission_request_time";
    public static final String keyB = "permission_request_permissions";

    private static final RequestCache INSTANCE = new RequestCache();

    private final HashMap<Long, Object> entries = new HashMap<>();

    public static RequestCache getInstance() {
        return INSTANCE;
    }

    public synchronized void putEntry(long time, Object target) {
        entries.put(time, target);
    }

    /** The target of the request at time, once: it is dropped from the cache. */
    public synchronized Object takeEntry(long time) {
        return entries.remove(time);
    }
}
