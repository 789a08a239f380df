/*
 * User search view contract: toggles a loading indicator and renders user row view models.
 */
package com.valritix.android.search.user

import com.valritix.android.featurecommon.usersearch.BaseUserSearchViewModel

interface UserSearchContract {

    interface View {
        fun fetchingData(fetching: Boolean)
        fun render(viewModels: List<BaseUserSearchViewModel>)
    }

    interface Presenter

}
