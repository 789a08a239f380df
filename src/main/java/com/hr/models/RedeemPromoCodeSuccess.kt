/*
 * Payload of a successful redemption: the granted rewards and the campaign's id and name.
 */
package com.hr.models

data class RedeemPromoCodeSuccess internal constructor(
    val rewards: List<GameItem>,
    val campaignId: String,
    val campaignName: String,
)
