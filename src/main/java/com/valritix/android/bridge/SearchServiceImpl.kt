package com.valritix.android.bridge

import com.hr.models.search.UserSearchResult
import com.hr.search.SearchService

class SearchServiceImpl(
        private val searchBridge: SearchBridge
): SearchService {

    /**
     * Delegates directly; the page is passed through unchecked.
     */
    override suspend fun searchUsers(query: String?, page: Int): UserSearchResult {
        return searchBridge.searchForUsers(query, page)
    }

}
