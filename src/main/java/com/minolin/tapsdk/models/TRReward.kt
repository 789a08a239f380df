package com.minolin.tapsdk.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TRReward(
    @SerialName("transaction_identifier")
    val transactionIdentifier: String? = null,
    @SerialName("placement_identifier")
    val placementIdentifier: String? = null,
    @SerialName("placement_tag")
    val placementTag: String? = null,
    @SerialName("currency_name")
    val currencyName: String? = null,
    @SerialName("reward_amount")
    val rewardAmount: Float? = null,
    @SerialName("payout_event_type")
    val payoutEventType: String? = null
)
