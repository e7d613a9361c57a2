/*
 * No-argument callback that opens CreateFinishPage from the given activity, passing the owner's
 * label key as its id.
 */
package app.garrodex.result

import androidx.fragment.app.FragmentActivity
import app.ui.util.ActivityLauncher

/**
 * 打开 CreateFinishPage 页面（请求码 1001）
 */
class CreateFinishPageAction(
    private val activity: FragmentActivity,
    private val owner: AiResultActivity
) : Function0<Unit> {
    override fun invoke() {
        // A null label info still launches the page, just with a null id.
        val shareInfo = owner.findLabelInfo()
        ActivityLauncher.openDetailForResult(
            from = activity,
            className = "CreateFinishPage",
            id = shareInfo?.labelKey(),
            requestCode = 1001,
            isContent = false,
            closeCurrent = false
        )
    }
}
