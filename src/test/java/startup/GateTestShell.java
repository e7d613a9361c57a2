package startup;

import android.content.Context;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The Tinker shell as com.ai.app.CameraTinkerApplication builds it, with GateTestApp as its delegate:
 * the tests start the program's TinkerBaseApplication through this delegate.
 */
public class GateTestShell extends TinkerApplication {
    public GateTestShell() {
        super(ShareConstants.TINKER_ENABLE_ALL, "startup.GateTestApp", "com.tencent.tinker.loader.TinkerLoader", false);
    }

    /** A new process: an earlier test class's start-up state (the once-run attribution, the gate) is gone. */
    @Override
    protected void attachBaseContext(Context base) {
        GateTestApp.newProcess();
        super.attachBaseContext(base);
    }
}
