/*
 * Turns a SearchUsersResult into ordered row models for UserSearchAdapter, either recents plus
 * optional suggestions under headers or plain search results. Each UserStatusModel passes through
 * mapUserSearchResult, which keeps only its user.
 */
package com.valritix.android.featurecommon.usersearch

import com.valritix.android.bridge.result.SearchUsersResult
import com.valritix.android.commonui.utils.ResourceUtils
import com.valritix.android.jmodel.user.model.UserStatusModel

import org.cocos2dx.lib.R

class SearchResultViewModelMapper constructor(private val resourceUtils: ResourceUtils) {

    /**
     * The recent header is always added, even for empty recents. For example, two recents and one
     * suggestion give: header, 2 users, header, 1 user.
     */
    fun mapRecents(searchUserResult: SearchUsersResult): List<BaseUserSearchViewModel> {
        return mutableListOf<BaseUserSearchViewModel>().also { result ->
            result.add(HeaderSearchResultViewModel(resourceUtils.getString(R.string.recent)))
            searchUserResult.recents.forEach {
                result.add(mapUserSearchResult(it))
            }
            if (searchUserResult.suggested.isNotEmpty()) {
                result.add(HeaderSearchResultViewModel(resourceUtils.getString(R.string.suggested)))

                searchUserResult.suggested.forEach {
                    result.add(mapUserSearchResult(it.userStatusModel))
                }
            }
        }
    }

    /**
     * Adds no header rows, so every item has view type 0.
     */
    fun mapSearchResults(searchUserResult: SearchUsersResult): List<BaseUserSearchViewModel> {
        return searchUserResult.searchResults.map {
            mapUserSearchResult(it)
        }
    }

    private fun mapUserSearchResult(model: UserStatusModel) =
        UserSearchResultViewModel(model.user)
}
