package com.ai.app;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The Application the manifest names. Tinker's shell: it loads a patch when one is installed
 * ({@code TinkerLoader}) and then builds its delegate {@link CameraApp} by reflection through
 * CameraApp's {@code (Application, int, boolean, long, long, Intent)} constructor, passing it every
 * life-cycle call.
 */
public class CameraTinkerApplication extends TinkerApplication {

    public CameraTinkerApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.ai.app.CameraApp",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
