package com.valritix.android.bridge

import com.hr.models.search.UserSearchResult
import com.hr.search.SearchService

class SearchServiceImpl(
        private val searchBridge: SearchBridge
): SearchService {

    /**
     * Delegates directly; the limit is passed through unchecked.
     */
    override suspend fun searchUsers(query: String?, limit: Int): UserSearchResult {
        return searchBridge.searchForUsers(query, limit)
    }

}
