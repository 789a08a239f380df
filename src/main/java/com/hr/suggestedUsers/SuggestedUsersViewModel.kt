package com.hr.suggestedUsers

import com.dorlaren.mvi.MviPaging
import com.hr.models.SuggestedUser
import com.hr.suggestedUsers.SuggestedUsersSource.SuggestedUsersRequest
import com.hr.suggestedUsers.SuggestedUsersSource.SuggestedUsersResponse

/**
 * Pages through the users suggested to the local user; a refresh starts again from the first page.
 */
class SuggestedUsersViewModel(
    private val source: SuggestedUsersSource
) : MviPaging<SuggestedUsersRequest, SuggestedUsersResponse, SuggestedUser>() {

    private var page = 0

    override suspend fun getRequest(type: RequestType): SuggestedUsersRequest {
        page = if (type == RequestType.REFRESH) 0 else page + 1
        return SuggestedUsersRequest(page)
    }

    override suspend fun getItems(request: SuggestedUsersRequest): SuggestedUsersResponse =
        source.getSuggestedUsers(request)

    override suspend fun pageToItems(request: SuggestedUsersRequest, page: SuggestedUsersResponse): List<SuggestedUser> =
        page.suggestions
}
