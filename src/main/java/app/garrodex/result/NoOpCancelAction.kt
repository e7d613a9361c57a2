/*
 * (Job) -> Unit callback that leaves the job untouched and never cancels it.
 */
package app.garrodex.result

import kotlinx.coroutines.Job as JobHandle

/**
 * 空操作回调
 */
object NoOpCancelAction : Function1<JobHandle, Unit> {
    override fun invoke(job: JobHandle) {}
}
