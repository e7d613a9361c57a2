package com.ai.discover

import app.common.net.util.RightsAndInterests
import app.common.net.util.VipRepository.INSTANCE as VipRepository

/**
 * Queries the VIP status.
 */
internal fun queryStateCoroutine(): RightsAndInterests =
    VipRepository.queryVipStatus()
