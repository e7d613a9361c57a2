/*
 * Loads a result for a request: load rejects requests whose alias parses to the expired kind,
 * optionally arms a timeout from the request's TTL, and then hands work to startTask. That work
 * returns a stored result when fetch finds one, and otherwise falls back to the subclass's doLoad.
 * Outcomes go out as analytics events through logResult and reportError, and both cancel the
 * shared timer first. Across calls the instance shares a lazily created Timer guarded by its own
 * monitor, a stopped flag guarded by lock, and the pending handle that stop cancels. Cache lookups
 * and writes are delegated to CacheOps and RecyclerUtil.
 */
package app.retry;

import android.app.Activity;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Task;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import app.analytics.event2.BaseEvent;
import app.core.loader.event.LoadErrorEvent;
import app.core.loader.event.LoadSuccessEvent;
import app.pool.recycle.AsyncCache;
import app.pool.recycle.AsyncCache.CacheOps;
import app.pool.recycle.Recycler;
import app.pool.recycle.Recycler.RecyclerUtil;
import app.pool.support.Cancelable;
import app.pool.support.Clock;
import app.pool.support.Logger;
import app.shared.kind.support.Kinds;
import app.shared.kind.support.Kinds.Kind;
import common.ui.activity.tracker.ActivityHolder;
import app.ui.gallery.Decryptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Abstract loader that first tries a stored result and otherwise delegates to
 * {@link #doLoad}. A non-negative TTL on the request schedules a timeout that
 * stops the loader and fails the request.
 */
public abstract class RetryScheduler<C extends AdapterListener, T extends Photo<?, C>>
        implements Recycler<C, T>, AsyncCache<C, T>, BaseCache<C, T> {

    /**
     * Created lazily by ensureTimer and cleared by cancelTimer; volatile so the unsynchronized
     * null check in ensureTimer sees assignments made by other threads.
     */
    public volatile Timer timer;

    /**
     * Set to true by stop and read by the task started in load, which returns early once it is
     * set; no method here sets it back to false.
     */
    public final AtomicBoolean stopped = new AtomicBoolean(false);

    /** Guards reads and writes of {@link #stopped}. */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Handle returned by startTask for the most recent load; each load overwrites it, and stop
     * cancels whatever it holds.
     */
    @Nullable public Cancelable pending;

    @Override
    public final void enqueue(
            @NonNull Object key,
            @NonNull Function0<? extends C> provider
    ) {
        CacheOps.schedule(this, key, provider);
    }

    public boolean isStopped() {
        lock.lock();
        try {
            return stopped.get();
        } finally {
            lock.unlock();
        }
    }

    @NonNull
    public final String describe(@NonNull C data) {
        // Joins key, alias, group and fallback with decrypted separator pieces and closes with
        // "]"; used as the prefix of every log line.
        StringBuilder descriptionBuilder = new StringBuilder();
        descriptionBuilder.append(Decryptor.decrypt(""));
        descriptionBuilder.append(data.key());
        descriptionBuilder.append(Decryptor.decrypt(""));
        descriptionBuilder.append(data.alias());
        descriptionBuilder.append(Decryptor.decrypt(""));
        descriptionBuilder.append(data.group());
        descriptionBuilder.append(Decryptor.decrypt(""));
        descriptionBuilder.append(data.fallback());
        descriptionBuilder.append("]");
        return descriptionBuilder.toString();
    }

    public final void cancelTimer() {
        // Locks the same monitor as ensureTimer, so a timer cannot be created while another is
        // being cleared.
        synchronized (this) {
            Timer timerRef = timer;
            if (timerRef != null) {
                timerRef.cancel();
                timerRef.purge();
            }
            // Clearing the field lets the next ensureTimer build a fresh Timer, because
            // java.util.Timer rejects new schedules once cancelled.
            timer = null;
        }
    }

    @CallSuper
    public void stop() {
        // Repeated calls return here, so the log line and the cancel run only on the first call
        // that sees the flag unset.
        if (isStopped()) return;

        lock.lock();
        try {
            stopped.compareAndSet(false, true);
        } finally {
            lock.unlock();
        }
        Logger.INSTANCE.debug(tagName(), Decryptor.decrypt(""));

        // Reads the field once into a local so the null check and the cancel act on the same
        // handle.
        Cancelable pendingRef = pending;
        if (pendingRef != null) pendingRef.cancel();
    }

    @Nullable
    @Override
    public final T find(@NonNull Object key) {
        return CacheOps.find(this, key);
    }

    public final Timer ensureTimer() {
        // Double-checked creation: the outer check skips locking when a timer exists, and the
        // inner check stops two threads from each creating one.
        if (timer == null) {
            synchronized (this) {
                Timer timerRef = timer;
                if (timerRef == null) {
                    String timerName = Decryptor.decrypt("") + System.identityHashCode(this);
                    timer = new Timer(timerName);
                }
            }
        }
        return Objects.requireNonNull(timer);
    }

    /**
     * Text appended to the debug line that the load task writes when it starts.
     */
    public abstract String detail();

    public abstract String tagName();

    /**
     * Called from the load task when fetch finds no stored result; the implementation must finish
     * the callback itself.
     */
    public abstract void doLoad(
            @NonNull C data,
            @NonNull BannerConfig<T> callback
    );

    /**
     * Must run logic and return a handle that stop can cancel; load keeps it in pending.
     */
    public abstract Cancelable startTask(
            @NonNull Function0<Unit> logic
    );

    /**
     * Loader variant that needs a current Activity before it will load.
     */
    public abstract static class Album<C extends AdapterListener, T extends Photo<?, C>>
            extends RetryScheduler<C, T> {

        @Override
        public final void doLoad(
                @NonNull C data,
                @NonNull BannerConfig<T> callback
        ) {
            Activity activityRef = ActivityHolder.activity();
            // With no Activity it logs, reports ERR_NO_ACTIVITY and fails the callback without
            // calling doLoadWithActivity.
            if (activityRef == null) {
                Logger.log(Logger.INSTANCE, tagName(), describe(data) + Decryptor.decrypt(""), null, 4, null);
                reportError(data, new AdPlatform(AdFailureKind.ERR_NO_ACTIVITY, null, 2, null));
                callback.onFailure();
                return;
            }

            doLoadWithActivity(activityRef, data, callback);
        }

        public abstract void doLoadWithActivity(
                @NonNull Activity activityRef,
                @NonNull C data,
                @NonNull BannerConfig<T> callback
        );
    }

    public final void logResult(
            @NonNull C data, @Nullable String label, @Nullable Double score, boolean status
    ) {
        // Cancelling first keeps a pending timeout from also reporting a failure after this
        // success.
        cancelTimer();

        String aliasOrFallback = data.alias();
        // Example: alias null and fallback "x" give "x" as the reported alias.
        if (aliasOrFallback == null) aliasOrFallback = data.fallback();

        // A null label from the stored result is reported as the request's fallback instead.
        String result = label != null ? label : data.fallback();

        BaseEvent event = new LoadSuccessEvent(
                data.key(),
                data.group(),
                aliasOrFallback,
                Clock.INSTANCE.toMillis(data.startedAt()),
                result,
                score,
                status,
                null, null, null, null, null, null,
                8064, null
        );
        event.send();
    }

    public final void reportError(@NonNull C data, @NonNull AdPlatform info) {
        // Cancels the timer so an error reported by another path is not followed by a second
        // timeout report.
        cancelTimer();

        String aliasOrFallback = data.alias();
        if (aliasOrFallback == null) aliasOrFallback = data.fallback();

        LoadErrorEvent event = new LoadErrorEvent(
                data.key(),
                data.group(),
                aliasOrFallback,
                Clock.INSTANCE.toMillis(data.startedAt()),
                String.valueOf(info.code().value()),
                String.valueOf(info.message()),
                null,
                data.fallback(),
                null, null, null, null, null, null,
                16192, null
        );

        event.send();
    }

    @Override
    public final void load(
            @NonNull C data,
            @NonNull BannerConfig<T> callback
    ) {
        Kind expiredAlias = Kinds.fromString(data.alias());
        // Expired requests fail at once, before any timer is armed or task started.
        if (expiredAlias == Kind.EXPIRED) {
            Logger.log(Logger.INSTANCE, tagName(), describe(data) + Decryptor.decrypt(""), null, 4, null);
            callback.onFailure();
            reportError(data, new AdPlatform(AdFailureKind.ERR_EXPIRED, null));
            return;
        }

        Long ttlCandidate = data.ttl();
        Long ttl = null;
        // Only a non-null, non-negative TTL arms a timeout: 5000 schedules it 5000 ms ahead, 0
        // fires as soon as the timer thread runs, and -1 or null arm nothing.
        if (ttlCandidate != null && ttlCandidate >= 0L) ttl = ttlCandidate;

        if (ttl != null) {
            Logger.INSTANCE.debug(
                    tagName(),
                    describe(data) +
                            Decryptor.decrypt("") +
                            ttl +
                            Decryptor.decrypt("")
            );

            Timer timer = ensureTimer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer fires on its own thread, so the failure path is moved to the UI
                    // thread; stop runs first so a task that has not begun sees the flag and
                    // skips.
                    Task.call(() -> {
                        Logger.log(Logger.INSTANCE, tagName(), describe(data) + Decryptor.decrypt(""), null, 4, null);
                        stop();
                        callback.onFailure();
                        reportError(data, new AdPlatform(AdFailureKind.ERR_TIMEOUT, null));
                        return Unit.INSTANCE;
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }, ttl);
        } else {
            Logger.INSTANCE.debug(tagName(), describe(data) + Decryptor.decrypt(""));
        }

        pending = startTask(() -> {
            Logger.INSTANCE.debug(tagName(), describe(data) + Decryptor.decrypt("") + detail() + Decryptor.decrypt(""));

            // Covers a timeout, or an earlier stop, that has already failed the request; returning
            // here avoids a second callback.
            if (isStopped()) {
                Logger.log(Logger.INSTANCE, tagName(),
                        describe(data) + Decryptor.decrypt(""), null, 4, null);
                return Unit.INSTANCE;
            }

            // A stored hit reports success and calls onSuccess directly; a miss hands the request
            // to doLoad.
            T captured = fetch(data);
            if (captured != null) {
                String label = captured.label();
                Double score = captured.score();
                Logger.INSTANCE.debug(
                        tagName(),
                        describe(data) +
                                Decryptor.decrypt("") +
                                label +
                                Decryptor.decrypt("") +
                                score +
                                Decryptor.decrypt("")
                );
                logResult(data, label, score, true);
                callback.onSuccess(captured);
                return Unit.INSTANCE;
            } else {
                doLoad(data, callback);
                return Unit.INSTANCE;
            }
        });

    }

    @Nullable
    @Override
    public final T fetch(@NonNull C data) {
        // Reads from the recycler store keyed by the request data; null means nothing is stored.
        return RecyclerUtil.get(this, data);
    }

    public final Cancelable createRunner(
            @NonNull Object key,
            @NonNull Function0<? extends C> provider,
            boolean needsUi,
            @NonNull BannerConfig<T> callback
    ) {
        // Builds a cancelable runner through CacheOps, passing along whether it needs the UI
        // thread.
        return CacheOps.newRunner(this, key, provider, needsUi, callback);
    }

    @Override
    public final boolean contains(@NonNull Object key) {
        return CacheOps.hasValue(this, key);
    }

    public final void store(@NonNull C data, @NonNull T photo) {
        // Writes the photo to the recycler store, so a later fetch for the same data can return
        // it.
        RecyclerUtil.put(this, data, photo);
    }
}
