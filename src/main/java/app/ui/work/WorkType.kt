package app.ui.work

import app.ai.bean.AiHistoryRecord

/**
 * What a tap on one of the user's works opens: VIDEO the creating screen again, IMAGE the single
 * work, TEXT the works preview that pages on.
 */
enum class WorkType { VIDEO, IMAGE, TEXT }

/** A work whose result is not there yet is still being created; any other is previewed. */
val AiHistoryRecord.type: WorkType
    get() = if (resultUrl.isNullOrEmpty()) WorkType.VIDEO else WorkType.TEXT
