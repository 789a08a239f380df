package com.valritix.android.featurecommon.userlist

import com.valritix.android.jmodel.user.model.UserStatusModel

interface UserListContract {

    interface Presenter {
        fun start(mode: UserListFragment.Mode, id: String?, feedLikesParams: FeedPostLikesParams?)
        fun refreshData()
        fun fetchData()
        fun isLoading(): Boolean
        /**
         * Paging gate: loadMoreItems is expected only after this returns true and isLoading is
         * false.
         */
        fun shouldLoadMoreItems(): Boolean
        fun loadMoreItems()
    }

    interface View {
        /**
         * hasMore tells the view whether another page can still be requested.
         */
        fun renderUsers(users: List<UserStatusModel>, hasMore: Boolean)
        fun setIsLoading(isLoading: Boolean)
        fun showErrorMessage(errorMessage: String)
    }
}
