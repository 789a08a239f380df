package com.hr.suggestedUsers

import com.hr.models.SuggestedUser

interface SuggestedUsersSource {
    /** [page] counts from 0. */
    data class SuggestedUsersRequest(val page: Int)

    data class SuggestedUsersResponse(val suggestions: List<SuggestedUser>)

    suspend fun getSuggestedUsers(request: SuggestedUsersRequest): SuggestedUsersResponse
}
