/*
 * Dagger subcomponent, taken from the feature component, that injects crew fragments using
 * CrewScreenModule plus every binding the parent exposes. Each overload handles one fragment type,
 * and a fragment must call its own overload before its injected fields are filled.
 */
package com.valritix.android.featurecrew.di

import com.valritix.android.featurecrew.create.CreateCrewFragment
import com.valritix.android.featurecrew.details.rooms.CrewProfileRoomListFragment
import com.valritix.android.featurecrew.join.JoinCrewFragment
import com.valritix.android.featurecrew.members.CrewMembersFragment
import com.valritix.android.featurecrew.search.CrewSearchFragment
import dagger.Subcomponent

@Subcomponent(modules = [CrewScreenModule::class])
interface CrewScreenComponent {
    fun inject(fragment: JoinCrewFragment)
    fun inject(fragment: CrewSearchFragment)
    fun inject(fragment: CrewMembersFragment)
    fun inject(fragment: CreateCrewFragment)
    fun inject(fragment: CrewProfileRoomListFragment)
}
