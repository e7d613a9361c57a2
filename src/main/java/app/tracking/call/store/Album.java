/*
 * Keeps a process-wide synchronized map from OkHttp Call objects to string tags, with weak keys so
 * entries can go once a Call is collected.
 */
package app.tracking.call.store;

import androidx.annotation.AnyThread;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;

/**
 * 标签存储器.
 */
public class Album {

    /**
     * 使用{@link WeakHashMap}，当请求对象不存在的时候 {@link Map.Entry}里面的key
     * 会被GC回收。
     */
    public static Map<Call, String> tags = Collections
            .synchronizedMap(new WeakHashMap<Call, String>());

    @AnyThread
    public static String getTag(Call call) {
        // Returns null when the call has no tag.
        return tags.get(call);
    }
}
