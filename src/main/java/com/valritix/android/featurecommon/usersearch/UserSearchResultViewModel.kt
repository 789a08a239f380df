/*
 * Row wrapping one user in search results, reporting view type 0 to the adapter.
 */
package com.valritix.android.featurecommon.usersearch

import com.valritix.android.jmodel.user.model.UserModel

data class UserSearchResultViewModel(val userModel: UserModel) : BaseUserSearchViewModel {
    override val viewType: Int
        get() = 0

    companion object
}
