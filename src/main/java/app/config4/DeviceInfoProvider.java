package app.config4;

import base.sys.core.process.ListHandler;

/** The running process's name. */
public final class DeviceInfoProvider {
    public static String get() {
        return ListHandler.getProcessName();
    }
}
