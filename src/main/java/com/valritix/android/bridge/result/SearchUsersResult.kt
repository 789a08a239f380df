/*
 * Holds user search output: matches and recents as UserStatusModel lists and suggestions as
 * UserSuggestionModel, with value equality over all three lists.
 */
package com.valritix.android.bridge.result

import com.valritix.android.jmodel.feed.model.UserSuggestionModel
import com.valritix.android.jmodel.user.model.UserStatusModel

class SearchUsersResult(
    val searchResults: List<UserStatusModel>,
    val recents: List<UserStatusModel>,
    val suggested: List<UserSuggestionModel>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchUsersResult) return false

        if (searchResults != other.searchResults) return false
        if (recents != other.recents) return false
        if (suggested != other.suggested) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the three list hashes in field order with multiplier 31, matching the fields that
        // equals compares.
        var result = searchResults.hashCode()
        result = 31 * result + recents.hashCode()
        result = 31 * result + suggested.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchUsersResult(searchResults=$searchResults, recents=$recents, suggested=$suggested)"
    }

}
