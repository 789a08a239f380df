/*
 * Sale offer tied to one IapId, with rewards, rule data and optional end time.
 */
package com.hr.models

data class IapSale(
    val id: SaleId,
    val iapId: IapId,
    val bgImageUrl: Image,
    val ends: Timestamp?,
    private val strikePriceMultiplier: StrikePriceMultiplier?,
    private val numAvailable: AvailableCount?,
    val rewards: List<GameItem>,
    val rulesets: List<String>,
    val ruleNames: List<String>
): java.io.Serializable
