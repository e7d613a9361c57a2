/*
 * Writes a key for a url and version into CacheStore, inserting when added is true and updating
 * otherwise. The current CacheRecord is loaded through CacheHelper and encoded into the key.
 */
package app.download.core.task;

import android.content.Context;

public class DownloadStatusUpdater {

    public static void update(Context context, String url, int version, boolean added) {
        CacheStore store = CacheStore.getInstance(context);
        CacheRecord record = CacheHelper.loadRecord(context, url);
        // Only the version is replaced: with stored version 3 and incoming 4, the copy matches
        // field for field except version 4; with equal versions, the loaded record is reused
        // unchanged.
        if (record.version != version) {
            record = new CacheRecord(url, record.label, version,
                    record.versionName, record.iconUrl,
                    record.downloadUrl, record.filePath,
                    record.fileSize, record.md5,
                    record.status, record.progress,
                    record.createTime, record.updateTime,
                    record.source, record.channel,
                    record.signature, record.installType,
                    record.priority, record.flags, record.extra);
        }
        // The incoming version appears twice, inside the encoded record and as a separate
        // argument, and both always agree after the copy above.
        CacheStore.CacheKey key = CacheStore.newKey(url,
                CacheHelper.encode(record), version);
        if (added) {
            store.insert(key);
        } else {
            store.update(key);
        }
    }
}
