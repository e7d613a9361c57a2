/*
 * Reports premium status by matching the detail id against the account token.
 */
package app.garrodex.result

import app.ai.ui.AiPaintRepository
import app.ai.ui.widget.WidgetNode

/**
 * 有账户令牌时，以详情 id（无法解析为整数时为 -1）调用 WidgetNode.isMatch；没有令牌时返回 false
 */
suspend fun AiResultActivity.checkPremium(): Boolean {
    val accountToken = AiPaintRepository.VipManager.getAccountToken() ?: return false
    // A missing or non-numeric detail id is sent as -1.
    return WidgetNode.isMatch(
        itemId = this.getDetailId()?.toIntOrNull() ?: -1,
        accountToken = accountToken
    )
}
