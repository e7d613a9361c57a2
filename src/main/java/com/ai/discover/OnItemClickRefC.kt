package com.ai.discover

import app.ai.bean.AiHistoryRecord
import app.ui.discover.MyPageFragment

/**
 * Forwards `(Int, AiHistoryRecord)` calls to [MyPageFragment.onItemClick]
 * on the bound receiver.
 */
internal class OnItemClickRefC(
    // (a Kotlin function type cannot also extend the compiler's FunctionReferenceImpl: it keeps its receiver)
    private val receiver: Any,
) : (Int, AiHistoryRecord) -> Unit {
    /**
     * Throws ClassCastException if the bound owner is not a MyPageFragment; p1 and p2 pass through
     * unchanged.
     */
    override fun invoke(p1: Int, p2: AiHistoryRecord) {
        (receiver as MyPageFragment).onItemClick(p1, p2)
    }
}
