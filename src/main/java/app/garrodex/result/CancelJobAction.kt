/*
 * Cancel callback usable wherever a (Job) -> Unit function is expected.
 */
package app.garrodex.result

import kotlinx.coroutines.Job as CancelableJob

/**
 * 取消回调：对传入的任务调用 cancel()
 */
object CancelJobAction : Function1<CancelableJob, Unit> {
    override fun invoke(job: CancelableJob) {
        job.cancel()
    }
}
