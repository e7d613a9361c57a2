package app.download.core.task;

import app.config.keys.ConstantsView;
import app.info.model.AppInfo;

/**
 * An update the last check found, as the prompt and the installer take it, and a package's row in the
 * installed-apps record store (CacheStore).
 */
public class CacheRecord extends AppInfo {
    public int version;
    public String downloadUrl;
    public String filePath;
    public long fileSize;
    public String md5;
    public int status;
    public int progress;
    public long createTime;
    public long updateTime;
    public String source;
    public String channel;
    public String signature;
    public int installType;
    public int priority;
    public int flags;
    public String extra;

    public CacheRecord(ConstantsView app) {
        super(app);
        version = app.storedVersionCode;
    }

    public CacheRecord(String packageName, String label, int version, String versionName, String iconUrl,
                       String downloadUrl, String filePath, long fileSize, String md5, int status, int progress,
                       long createTime, long updateTime, String source, String channel, String signature,
                       int installType, int priority, int flags, String extra) {
        this.packageName = packageName;
        this.label = label;
        this.version = version;
        this.versionName = versionName;
        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.md5 = md5;
        this.status = status;
        this.progress = progress;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.source = source;
        this.channel = channel;
        this.signature = signature;
        this.installType = installType;
        this.priority = priority;
        this.flags = flags;
        this.extra = extra;
    }
}
