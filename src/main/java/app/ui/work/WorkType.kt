package app.ui.work

import app.ai.bean.AiHistoryRecord

/**
 * What a tap on one of the user's works opens: VIDEO the creating screen again, IMAGE the single
 * work (lorvivan.abr, where it is deleted), TEXT the works preview that pages on.
 */
enum class WorkType { VIDEO, IMAGE, TEXT }

/**
 * A work whose result is not there yet is still being created; a picture made from the user's photo
 * (play mode 2, the photo page's) opens alone; any other (made from a text or emojis) is previewed.
 */
val AiHistoryRecord.type: WorkType
    get() = if (resultUrl.isNullOrEmpty()) WorkType.VIDEO else if (playMode == 2) WorkType.IMAGE else WorkType.TEXT
