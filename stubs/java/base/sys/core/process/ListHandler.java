// Stand-in for the in-house runtime library's base.sys.core.process.ListHandler (no public
// coordinates): the running process's name.
package base.sys.core.process;

import android.app.Application;
import android.os.Build;

import base.sys.core.AppRuntime;

public final class ListHandler {
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) return name;
        }
        return AppRuntime.getContext() == null ? "" : AppRuntime.getContext().getPackageName();
    }
}
