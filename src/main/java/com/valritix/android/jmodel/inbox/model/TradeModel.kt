/*
 * Holds one trade between two traders: each side's offered items, each side's state and an update
 * time. Lookups take a user id and return trader one's data only when it equals traderOneId; any
 * other id, even one that matches neither trader, gets trader two's. equals, hashCode and toString
 * treat the offer arrays by their content rather than by identity.
 */
package com.valritix.android.jmodel.inbox.model

class TradeModel(
    val traderOneId: String,
    private val traderTwoId: String,
    private val tradeOneOffers: Array<GameItemModel>,
    private val tradeTwOffers: Array<GameItemModel>,
    traderOneState: TraderState,
    traderTwoState: TraderState,
    private val updatedAt: Long
) {
    /**
     * Readable from outside, but assignable only inside this class.
     */
    var traderOneState: TraderState = traderOneState
        private set

    var traderTwoState: TraderState = traderTwoState
        private set

    fun getTraderState(userId: String): TraderState {
        return if (userId == traderOneId) {
            traderOneState
        } else {
            traderTwoState
        }
    }

    fun getTradeOffers(userId: String): MutableList<GameItemModel> {
        return if (userId == traderOneId) {
            // toMutableList builds a new list on each call, so callers can add or remove entries
            // without changing the stored array, though the items themselves are shared.
            tradeOneOffers.toMutableList()
        } else {
            tradeTwOffers.toMutableList()
        }
    }

    companion object {
        /**
         * Both offer arrays are empty and both states are NONE, so getTradeOffers returns an empty
         * list and getTraderState returns TraderState_NONE for any id.
         */
        val EMPTY = TradeModel(
            "",
            "",
            emptyArray(),
            emptyArray(),
            TraderState.TraderState_NONE,
            TraderState.TraderState_NONE,
            0L
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TradeModel) return false

        if (traderOneId != other.traderOneId) return false
        if (traderTwoId != other.traderTwoId) return false
        // Arrays compare by content here, so two models with equal offers in separate arrays are
        // equal, matching hashCode.
        if (!tradeOneOffers.contentEquals(other.tradeOneOffers)) return false
        if (!tradeTwOffers.contentEquals(other.tradeTwOffers)) return false
        if (traderOneState != other.traderOneState) return false
        if (traderTwoState != other.traderTwoState) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = traderOneId.hashCode()
        result = 31 * result + traderTwoId.hashCode()
        result = 31 * result + tradeOneOffers.contentHashCode()
        result = 31 * result + tradeTwOffers.contentHashCode()
        result = 31 * result + traderOneState.hashCode()
        result = 31 * result + traderTwoState.hashCode()
        // Long.hashCode folds the high and low 32 bits together, so timestamps that differ only in
        // their upper bits still change the hash.
        result = 31 * result + updatedAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "TradeModel(traderOneId=$traderOneId, traderTwoId=$traderTwoId, tradeOneOffers=${tradeOneOffers.contentToString()}, tradeTwOffers=${tradeTwOffers.contentToString()}, traderOneState=$traderOneState, traderTwoState=$traderTwoState, updatedAt=$updatedAt)"
    }


}
