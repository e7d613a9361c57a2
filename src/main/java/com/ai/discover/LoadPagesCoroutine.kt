package com.ai.discover

import app.ai.bean.AiHistoryRecord
import app.net.PagedResult
import app.ai.callback.AiPaintRepository.INSTANCE as AiPaintRepository
import app.ai.ui.VipManager.INSTANCE as VipManager
import app.ui.discover.MyPageFragment

/**
 * Loads a page of 30 history records for [category], passing the
 * account token or an empty string when there is none.
 */
internal fun loadPagesCoroutine(category: MyPageFragment): PagedResult<AiHistoryRecord> =
    AiPaintRepository.queryPage(
        category.requestParams,
        30,
        VipManager.accountToken.orEmpty(),
    )
