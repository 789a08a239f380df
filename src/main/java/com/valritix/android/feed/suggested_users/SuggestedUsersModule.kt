package com.valritix.android.feed.suggested_users

import com.valritix.android.bridge.BridgeModule
import com.hr.suggestedUsers.SuggestedUsersViewModel
import life.shank.ScopedProvider0
import life.shank.scoped

object SuggestedUsersModule {

    /**
     * One paging view model per scope, so the feed row and the full list opened from it share
     * the same pages.
     */
    val suggestedUsersViewModel: ScopedProvider0<SuggestedUsersViewModel> = scoped {
        SuggestedUsersViewModel(BridgeModule.suggestedUsersSource())
    }
}
