package startup;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The Tinker shell as com.ai.app.CameraTinkerApplication builds it, with GateTestApp as its delegate:
 * CameraApp itself is not in the build yet (see README), so the tests start the program's
 * TinkerBaseApplication through this delegate.
 */
public class GateTestShell extends TinkerApplication {
    public GateTestShell() {
        super(ShareConstants.TINKER_ENABLE_ALL, "startup.GateTestApp", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
