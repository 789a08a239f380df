/*
 * Declares a suspending user search taking a nullable query and a page number.
 */
package com.hr.search

import com.hr.models.search.UserSearchResult

interface SearchService {
    suspend fun searchUsers(query: String?, page: Int): UserSearchResult
}
