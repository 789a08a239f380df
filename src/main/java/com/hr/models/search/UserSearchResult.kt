package com.hr.models.search

import com.hr.models.SuggestedUser
import com.hr.models.UserStatus

/**
 * One page of a user search: the matches, the users searched for recently and suggestions.
 */
data class UserSearchResult(
    val searchResult: List<UserStatus>,
    val recent: List<UserStatus>,
    val suggested: List<SuggestedUser>,
)
