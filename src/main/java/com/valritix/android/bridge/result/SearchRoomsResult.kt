/*
 * Holds room search output in three RoomInfoModel lists (direct matches, recents and suggestions),
 * with equality and hashing over all of them.
 */
package com.valritix.android.bridge.result

import com.valritix.android.jmodel.room.model.RoomInfoModel

class SearchRoomsResult(
        val searchResults: List<RoomInfoModel>,
        val recents: List<RoomInfoModel>,
        val suggested: List<RoomInfoModel>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchRoomsResult) return false

        // Two results are equal only if every list matches element by element in order, so the
        // same rooms in a different order are unequal.
        if (searchResults != other.searchResults) return false
        if (recents != other.recents) return false
        if (suggested != other.suggested) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds in field order: (searchResults * 31 + recents) * 31 + suggested.
        var result = searchResults.hashCode()
        result = 31 * result + recents.hashCode()
        result = 31 * result + suggested.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchRoomsResult(searchResults=$searchResults, recents=$recents, suggested=$suggested)"
    }

}
