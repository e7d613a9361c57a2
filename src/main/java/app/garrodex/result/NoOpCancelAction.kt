package app.garrodex.result

import app.job.JobHandle

/**
 * 空操作回调
 */
object NoOpCancelAction : Function1<JobHandle, Unit> {
    /**
     * The job is left running; nothing is cancelled here.
     */
    override fun invoke(job: JobHandle) {}
}
