package app.download.core.task;

import app.config.keys.ConstantsView;
import app.info.model.AppInfo;

/** An update the last check found, as the prompt and the installer take it. */
public class CacheRecord extends AppInfo {
    public CacheRecord(ConstantsView app) {
        super(app);
    }
}
