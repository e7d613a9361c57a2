package app.ai.model

import app.ai.bean.AiHistoryRecord
import app.net.PagedResult

/**
 * Posted when the user's works change: a fresh page ([playMode]), the remaining works after a
 * delete ([list]), or the list after a new creation ([isFromCreate]). An event with none of them
 * asks the receiver to reload from the first page.
 */
class AIWorkDeleteEvent(
    val playMode: PagedResult<AiHistoryRecord>? = null,
    works: List<AiHistoryRecord>? = null,
    refresh: Boolean = false,
) {
    val list: List<AiHistoryRecord>? = works
    val isFromCreate: Boolean = refresh
}
