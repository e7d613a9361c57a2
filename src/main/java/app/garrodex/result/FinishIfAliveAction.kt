/*
 * No-argument callback that opens the owner's share dialog only while the activity is alive and a
 * share config is present.
 */
package app.garrodex.result

import androidx.fragment.app.FragmentActivity
import app.R
import app.common.util.ShareAdGate
import app.common.util.ToastUtils2

/**
 * Activity 仍存活时：没有配置则弹出提示，否则调用 openShareDialog()
 */
class FinishIfAliveAction(
    private val activity: FragmentActivity,
    private val owner: AiResultActivity
) : Function0<Unit> {
    override fun invoke() {
        // Once the activity is destroyed or finishing, nothing happens, not even the toast.
        if (!activity.isDestroyed && !activity.isFinishing) {
            val config = ShareAdGate.config
            if (config == null) {
                ToastUtils2.showToast(activity, R.string.server_busy_retry)
            } else {
                owner.openShareDialog()
            }
        }
    }
}
