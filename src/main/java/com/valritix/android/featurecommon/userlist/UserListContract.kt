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
         * replace is true for a first or refreshed load, whose users replace the list; a later
         * page passes false and is appended.
         */
        fun renderUsers(users: List<UserStatusModel>, replace: Boolean)
        fun setIsLoading(isLoading: Boolean)
        fun showErrorMessage(errorMessage: String)
    }
}
