/*
 * Runs a fixed list of gated sync tasks on a Looper-backed handler and routes integer message
 * codes to startup checks, trigger dispatch, database writes and a manual update check. The
 * constructor fills the task list and then queues message 0, so the startup work runs on the
 * looper thread. Triggers reach dispatch either directly or through post. post drops any pending
 * code-1 message, so only the newest trigger survives. dispatch logs the trigger, resets every
 * task if the trigger asks for it, then processes each task that is ready and idle.
 */
package app.sync

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import app.cache.store.AppContextHolder
import app.config4.RandomDelay
import app.net.body.AbstractRequestInterceptor
import app.net.http.BatchRequest
import app.net.http.LoadResult
import app.storage.files.cleanup.FileCleaner
import app.throttle.timed.ResultReporter
import app.sync.batch.CacheSyncWorker
import app.sync.work.SyncWorker
import app.throttle.timed.gate.SdkCore
import app.throttle.timed.gate.TimedGate
import java.io.File
import java.util.concurrent.TimeUnit

class TaskHandler(looper: Looper, private val context: Context) : Handler(looper) {

    /**
     * Insertion order is the order in which dispatch and resetTasks visit the tasks.
     */
    private val tasks = ArrayList<TimedGate>()

    init {
        tasks.add(ConfigTask(context))
        tasks.add(CacheSyncWorker(context))
        tasks.add(ReportTask(context))
        tasks.add(SyncWorker(context))
        tasks.add(UpdateTask(context))
        // Sent after all five tasks are added, so message 0 always sees the full list.
        sendEmptyMessage(0)
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            0 -> {
                // The early timing check is skipped when a current gate exists but is not active
                run timeCheck@{
                    if (SdkCore.current() != null) {
                        val it = SdkCore.current()
                        if (it == null || !it.isActive()) return@timeCheck
                    }
                    // Example: if the stored value is 3000 ms before now, currentTimeUp is 3000,
                    // and reportTimed(15000) runs. Values of 0 and below, or 15000 and above, skip
                    // the report.
                    val j2 = AppContextHolder.getTimeoutMillis()
                    val currentTimeUp = System.currentTimeMillis() - j2
                    if (1 <= currentTimeUp && currentTimeUp < 15000) {
                        reportTimed(15000)
                    }
                }
                val v2 = AppContextHolder.getVersion()
                val v3 = PrefsStore.getInt(context, "samv")
                // A negative stored value skips the whole block. A stored 0 records the new
                // version but skips clearing. For example, stored 3 and current 5 store 5, clear
                // old data, reset the tasks and set "vld".
                if (v3 >= 0 && v2 > v3) {
                    PrefsStore.putInt2(context, "samv", v2)
                    if (v3 > 0) {
                        DatabaseStore.clearOld()
                        resetTasks()
                        PrefsStore.putBoolean2(context, "vld", true)
                    }
                }
                // Runs after any version reset, so freshly reset tasks can take part in INIT.
                dispatch(SyncTrigger.INIT)
                val last = PrefsStore.getLong(context, "lcod", 0L)
                val cur = System.currentTimeMillis()
                // Runs at most once a day, or again if the clock went backwards
                if (cur < last || cur - last > TimeUnit.HOURS.toMillis(24)) {
                    // The timestamp is written before trimming and file deletion, so a failure in
                    // either step still waits a full day before retrying.
                    PrefsStore.putLong(context, "lcod", cur)
                    val v7 = DatabaseStore.currentVersion()
                    // Trims only when the database version exceeds the rate value, which defaults
                    // to 4000.
                    if (v7 > SdkCore.getRate("uaTEv22", 4000)) {
                        DatabaseStore.trimCache()
                    }
                    val file = File(context.filesDir, "ccf")
                    if (file.exists()) {
                        FileCleaner.delete(file)
                    }
                }
            }
            1 -> {
                (msg.obj as? SyncTrigger)?.let { dispatch(it) }
            }
            2 -> {
                // Codes 2, 3 and 5 cast msg.obj unchecked, and a payload of the wrong type throws
                // here on the looper thread.
                @Suppress("UNCHECKED_CAST")
                val counts = msg.obj as HashMap<String, Int>
                DatabaseStore.storeCounts(counts)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val flags = msg.obj as HashMap<String, Int>
                DatabaseStore.storeFlags(flags)
            }
            4 -> {
                val ctx = context
                val cb: AbstractRequestInterceptor<Int> = object : AbstractRequestInterceptor<Int>() {
                    override fun onError(exc: Exception) {
                        // On failure, reports -2 and a block value of -1. On success, it reports
                        // the result and its data, or 0 when the data is null.
                        ResultReporter.report(context, LoadResult<Int>(-2))
                        EventReporter.reportBlockedFill(
                            TimedGate.TaskEvent(SyncTrigger.MANUAL_CHECK_APP_UPDATE),
                            -1
                        )
                    }

                    override fun onSuccess(result: LoadResult<Int>) {
                        ResultReporter.report(context, result)
                        val res = result.data
                        EventReporter.reportBlockedFill(
                            TimedGate.TaskEvent(SyncTrigger.MANUAL_CHECK_APP_UPDATE),
                            res ?: 0
                        )
                    }
                }
                val event = TimedGate.TaskEvent(SyncTrigger.MANUAL_CHECK_APP_UPDATE)
                // Builds a new SyncWorker, not the one held in tasks, so this check leaves the
                // list's task state alone.
                val clientFactory = ClientFactory(ctx, SyncWorker(ctx), event)
                val handlerEpsilon = HandlerEpsilon(ctx, event)
                BatchRequest(ctx, clientFactory, handlerEpsilon).execute(cb)
            }
            5 -> {
                DatabaseStore.storeToken(msg.obj as String)
            }
        }
    }

    fun resetTasks() {
        for (task in tasks) {
            task.reset()
        }
    }

    fun post(trigger: SyncTrigger, delay: Boolean) {
        // Clearing pending code-1 messages means rapid calls keep only the last trigger. A delayed
        // post waits 5000 ms plus the random extra.
        removeMessages(1)
        if (delay) {
            val j = RandomDelay.maybeRandomDelay()
            sendMessageDelayed(obtainMessage(1, trigger), 5000 + j)
        } else {
            sendMessage(obtainMessage(1, trigger))
        }
    }

    fun dispatch(trigger: SyncTrigger) {
        val kb = Bundle()
        kb.putString("action_s", "C_SY")
        kb.putString("flag_s", trigger.toString())
        EventReporter.logEvent(kb)
        if (trigger.clearTasks) {
            resetTasks()
        }
        for (task in tasks) {
            // Skips tasks that are not ready or already running. An immediate trigger bypasses
            // each task's own getKey check.
            val shouldProcess = task.isReady() &&
                    !task.running &&
                    (trigger.immediate || task.getKey())
            if (shouldProcess) {
                task.process(TimedGate.TaskEvent(trigger))
            }
        }
    }

    fun reportTimed(j: Long) {
        // The two reports get keys made unique by elapsedRealtime. The cache task is reported
        // separately from the other three with a different final argument.
        val cacheTask = tasks.firstOrNull { it is CacheSyncWorker } as? TimedGate
        if (cacheTask != null) {
            MapCallback.report(
                "CHFA" + SystemClock.elapsedRealtime(),
                arrayOf(cacheTask),
                j,
                202L
            )
        }
        // Leaves out ConfigTask and CacheSyncWorker.
        val filteredTasks = tasks.filter { cls ->
            cls is SyncWorker || cls is UpdateTask || cls is ReportTask
        }
        MapCallback.report(
            "CHFF" + SystemClock.elapsedRealtime(),
            filteredTasks.toTypedArray(),
            j,
            2002L
        )
    }

    companion object {
        /**
         * Always takes the delayed path.
         */
        fun schedule(handler: TaskHandler, trigger: SyncTrigger) {
            handler.post(trigger, true)
        }
    }
}
