/*
 * Carries a success flag, an array of reward items, ticket totals and rank figures as a value that
 * can cross an Android Parcel. Because rewards is an array, equals, hashCode and toString go
 * through java.util.Arrays so they work on its contents rather than its identity. Each reward is
 * flattened inline by its own writeToParcel and read back with GameItemModel.CREATOR, so both
 * sides depend on the item's layout.
 */
package com.valritix.android.jmodel.event.model

import android.os.Parcel
import android.os.Parcelable

import com.valritix.android.jmodel.inbox.model.GameItemModel

import java.util.Arrays

class PrankResult(val success: Boolean,
                  val rewards: Array<GameItemModel>,
                  val tickets: Long,
                  val ticketsWon: Long,
                  val rank: Int,
                  private val ranksAdvanced: Int) : Parcelable {
    override fun equals(other: Any?): Boolean {
        return other is PrankResult &&
                other.success == success &&
                Arrays.equals(other.rewards, rewards) &&
                other.tickets == tickets &&
                other.ticketsWon == ticketsWon &&
                other.rank == rank &&
                other.ranksAdvanced == ranksAdvanced
    }

    override fun hashCode(): Int {
        var result = if (success) 1 else 0
        result = 31 * result + Arrays.hashCode(rewards)
        result = 31 * result + tickets.hashCode()
        result = 31 * result + ticketsWon.hashCode()
        result = 31 * result + rank
        result = 31 * result + ranksAdvanced
        return result
    }

    override fun toString(): String {
        return "PrankResult(success=$success, rewards=${Arrays.toString(rewards)}, tickets=$tickets, ticketsWon=$ticketsWon, rank=$rank, ranksAdvanced=$ranksAdvanced)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // success is written as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(if (success) 1 else 0)
        // The count goes first so the reader can size its array. The items then follow in index
        // order with no type tag, and an empty array writes just 0.
        dest.writeInt(rewards.size)
        rewards.forEach { it ->
            it.writeToParcel(dest, flags)
        }
        dest.writeLong(tickets)
        dest.writeLong(ticketsWon)
        dest.writeInt(rank)
        dest.writeInt(ranksAdvanced)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrankResult> = object : Parcelable.Creator<PrankResult> {
            override fun createFromParcel(source: Parcel): PrankResult {
                val success = source.readInt() != 0
                // Array evaluates its initializer from index 0 upward, so items come off the
                // parcel in the order they were written.
                val rewards = Array(source.readInt()) {
                    GameItemModel.CREATOR.createFromParcel(source)
                }
                val tickets = source.readLong()
                val ticketsWon = source.readLong()
                val rank = source.readInt()
                val ranksAdvanced = source.readInt()
                return PrankResult(success, rewards, tickets, ticketsWon, rank, ranksAdvanced)
            }

            override fun newArray(size: Int): Array<PrankResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
