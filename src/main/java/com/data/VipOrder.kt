/*
 * Carries one order record: user and order ids, status, payment and validity times, goods, channel
 * and price.
 */
package com.data

import androidx.annotation.Keep

@Keep
data class VipOrder(
    val userId: String,
    val orderId: String,
    val orderStatus: Int,
    val payTime: Long,
    val startTime: Long,
    val endTime: Long,
    val goodsName: String,
    val channelId: String,
    val price: String
)
