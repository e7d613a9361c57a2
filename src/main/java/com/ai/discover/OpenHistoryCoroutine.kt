package com.ai.discover

import androidx.fragment.app.FragmentActivity
import app.ai.bean.AiHistoryRecord
import app.ai.bean.LabelInfo
import app.common.util.ViewCapture
import app.ui.discover.MyPageFragment
import lorvivan.CreatingActivity

/**
 * Sets the root view from the activity's decor view, then hands the
 * record's fields to [CreatingActivity] together with a [LabelInfo]
 * for "MyPage".
 */
internal fun OpenHistoryCoroutine(
    activity: FragmentActivity,
    record: AiHistoryRecord,
    position: Int,
) {
    // The root view is set before the start call, so it is already in place when CreatingActivity
    // launches.
    CreatingActivity.setRootView(
        ViewCapture.rootViewOf(activity.window?.decorView),
    )
    val labelInfo = LabelInfo()
    labelInfo.pageName = "MyPage"
    val playMode = record.playMode
    val settings = record.aiParams
    val sourceFile = record.recordId
    // Null when the record has no extraInfo; it is passed on as null.
    val extras = record.extraInfo?.userKeyword
    // The fifth parameter is left at its default value.
    CreatingActivity.startActivityWithDefaults(
        activity,
        playMode,
        settings,
        sourceFile,
        extras = extras,
        tag = null,
        labelInfo = labelInfo,
        items = MyPageFragment.defaultItems(),
        position = position,
    )
}
