/*
 * Throttles an action by storing, under getKey(), the last time it ran, and comparing that with
 * getIntervalMillis(). recordNow writes the current time and reset writes 0. isExpired answers
 * true only while begin has not yet set loaded. begin then hands a LoadResult to the subclass's
 * onLoad.
 */
package app.throttle.timed.gate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.sync.PrefsStore;
import app.sync.SyncTrigger;

/**
 * 准入闸门基类。
 * <p>
 * 按持久化的上次执行时间与配置的间隔判断是否放行。
 * </p>
 *
 */
@SuppressLint("LongLogTag")
public abstract class TimedGate {
    public final Context context;
    /** 是否已进入加载状态 */
    public boolean loaded;
    public String cacheKey;



    public TimedGate(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public abstract String getKey();
    public abstract boolean isReady();


    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * 将当前时间持久化为本门的上次成功执行时间。
     */
    public final void recordNow() {
        String key = getKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // An empty key means nothing is stored, so isExpired will also never pass.
        PrefsStore.instance.putLong(context, key, System.currentTimeMillis());
    }

    /**
     * 是否已过期（即是否应该继续执行）。
     */
    public final boolean isExpired() {
        if (!loaded) {
            String key = getKey();
            if (!TextUtils.isEmpty(key)) {
                long interval = getIntervalMillis();
                if (interval >= 0) {
                    // A missing entry reads as 0, so a gate that has never run counts as expired.
                    // With interval 3600000 and a stored 1000, now 3601001 passes, while a
                    // difference of exactly the interval does not.
                    long lastTime = PrefsStore.instance.getLong(context, key, 0);
                    long now = System.currentTimeMillis();
                    // 时钟回拨（当前时间早于上次时间）或超过间隔，均视为过期
                    return now < lastTime || now - lastTime > interval;
                }
            }
        }
        // Reached when loaded is set, the key is empty or the interval is negative.
        return false;
    }

    /** 配置间隔时间 */
    public abstract long getIntervalMillis();

    public void reset() {
        // Storing 0 makes the next isExpired return true, unless the gate is already loaded.
        PrefsStore.instance.putLong(context, getKey(), 0);
    }

    /**
     * 标记进入加载状态并回调 {@code onLoad}。
     */
    public final void begin(TimedGate.LoadResult result) {
        // Setting loaded first makes isExpired return false from this point on, including during
        // onLoad.
        loaded = true;
        onLoad(result);
    }

    /**
     * 加载结果，携带触发器。
     */
    public static final class LoadResult {
        public final SyncTrigger trigger;

        public LoadResult(SyncTrigger trigger) {
            this.trigger = trigger;
        }
    }
    // ---------- 生命周期回调 ----------

    public abstract void onLoad(LoadResult result);
}
