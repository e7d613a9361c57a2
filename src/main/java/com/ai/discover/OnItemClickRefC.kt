package com.ai.discover

import app.ai.bean.AiHistoryRecord
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Forwards `(Int, AiHistoryRecord)` calls to [Category.onItemClick]
 * on the bound receiver.
 */
internal class OnItemClickRefC(
    owner: Any,
) : FunctionReferenceImpl(2, owner, Category::class.java, "onItemClick", "onItemClick(ILcom/ai/data/AiHistoryRecord;)V", 0),
    (Int, AiHistoryRecord) -> Unit {
    /**
     * Throws ClassCastException if the bound owner is not a Category; p1 and p2 pass through
     * unchanged.
     */
    override fun invoke(p1: Int, p2: AiHistoryRecord) {
        (receiver as Category).onItemClick(p1, p2)
    }
}
