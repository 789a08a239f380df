/*
 * Holds one result as an immutable value: two named users with their percentages, a flag for which
 * user won, a reward list, two entry ids, and ticket, combo and rank counts. Equality, hashing and
 * the text form cover all fourteen fields. That includes the three private ones, which only this
 * class can read. It is a plain value holder and does not implement Parcelable.
 */
package com.valritix.android.jmodel.event.model

import com.valritix.android.jmodel.inbox.model.GameItemModel

class JudgeContestantsResult(val user1Name: String,
                             val user1Pct: Int,
                             val user2Name: String,
                             val user2Pct: Int,
                             val isFirstWinner: Boolean,
                             private val rewards: List<GameItemModel>,
                             val entry1Id: Long,
                             val entry2Id: Long,
                             val currentBaseTickets: Int,
                             private val combo: Int,
                             val ticketsWon: Int,
                             val tickets: Int,
                             private val ranksAdvanced: Int,
                             val rank: Int) {
    /**
     * Rewards are compared with List equality, so two results match only when their reward lists
     * hold equal items in the same order.
     */
    override fun equals(other: Any?): Boolean {
        return other is JudgeContestantsResult &&
                other.user1Name == user1Name &&
                other.user1Pct == user1Pct &&
                other.user2Name == user2Name &&
                other.user2Pct == user2Pct &&
                other.isFirstWinner == isFirstWinner &&
                other.rewards == rewards &&
                other.entry1Id == entry1Id &&
                other.entry2Id == entry2Id &&
                other.currentBaseTickets == currentBaseTickets &&
                other.combo == combo &&
                other.ticketsWon == ticketsWon &&
                other.tickets == tickets &&
                other.ranksAdvanced == ranksAdvanced &&
                other.rank == rank
    }

    /**
     * Each field is folded into the running value by multiplying by 31 and adding, in the same
     * order as equals, so equal results always hash alike. The Long ids use their own hashCode,
     * which mixes their upper and lower 32 bits.
     */
    override fun hashCode(): Int {
        var result = user1Name.hashCode()
        result = 31 * result + user1Pct
        result = 31 * result + user2Name.hashCode()
        result = 31 * result + user2Pct
        // The winner flag adds 1 when true and 0 when false.
        result = 31 * result + (if (isFirstWinner) 1 else 0)
        result = 31 * result + rewards.hashCode()
        result = 31 * result + entry1Id.hashCode()
        result = 31 * result + entry2Id.hashCode()
        result = 31 * result + currentBaseTickets
        result = 31 * result + combo
        result = 31 * result + ticketsWon
        result = 31 * result + tickets
        result = 31 * result + ranksAdvanced
        result = 31 * result + rank
        return result
    }

    override fun toString(): String {
        return "JudgeContestantsResult(user1Name=$user1Name, user1Pct=$user1Pct, user2Name=$user2Name, user2Pct=$user2Pct, isFirstWinner=$isFirstWinner, rewards=$rewards, entry1Id=$entry1Id, entry2Id=$entry2Id, currentBaseTickets=$currentBaseTickets, combo=$combo, ticketsWon=$ticketsWon, tickets=$tickets, ranksAdvanced=$ranksAdvanced, rank=$rank)"
    }

}
