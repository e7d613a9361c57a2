/*
 * Click callback that ignores the clicked TextView and refreshes the owner's premium state.
 */
package app.garrodex.result

import android.widget.TextView

/**
 * TextView 的点击回调，调用 refreshPremiumState()
 */
class HomeClickHandler(
    private val owner: AiResultActivity
) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        owner.refreshPremiumState()
    }
}
