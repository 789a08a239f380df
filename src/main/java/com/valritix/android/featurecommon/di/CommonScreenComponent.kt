/*
 * Screen-level graph, opened from the common feature component, that injects the user list, follow
 * button and crew chest reward dialog.
 */
package com.valritix.android.featurecommon.di

import com.valritix.android.featurecommon.crew.CrewChestRewardDialog
import com.valritix.android.featurecommon.follow.FollowButton
import com.valritix.android.featurecommon.userlist.UserListFragment
import dagger.Subcomponent

@Subcomponent(modules = [CommonScreenModule::class])
interface CommonScreenComponent {
    fun inject(userListFragment: UserListFragment)

    fun inject(followButton: FollowButton)

    fun inject(crewChestRewardDialog: CrewChestRewardDialog)
}
