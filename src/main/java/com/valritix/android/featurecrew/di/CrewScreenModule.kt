package com.valritix.android.featurecrew.di

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.featurecrew.create.CreateCrewContract
import com.valritix.android.featurecrew.create.CreateCrewPresenter
import com.valritix.android.featurecrew.join.JoinCrewContract
import com.valritix.android.featurecrew.join.JoinCrewPresenter
import com.valritix.android.featurecrew.members.CrewMembersContract
import com.valritix.android.featurecrew.members.CrewMembersPresenter
import com.valritix.android.featurecrew.search.CrewSearchContract
import com.valritix.android.featurecrew.search.CrewSearchPresenter
import com.hr.AppModule
import dagger.Module
import dagger.Provides

@Module
class CrewScreenModule {
    /**
     * Each provider builds a new presenter on every request, since none of them is scoped.
     */
    @Provides
    fun provideJoinCrewPresenter(crewBridge: CrewBridge): JoinCrewContract.Presenter =
        JoinCrewPresenter(crewBridge)

    @Provides
    fun provideCrewSearchPresenter(crewBridge: CrewBridge): CrewSearchContract.Presenter =
        CrewSearchPresenter(crewBridge)

    /**
     * Analytics comes from the static AppModule rather than the graph, so it cannot be replaced
     * through dependencies.
     */
    @Provides
    fun provideCreateCrewPresenter(
        crewBridge: CrewBridge,
    ): CreateCrewContract.Presenter =
        CreateCrewPresenter(
            crewBridge,
            AppModule.analytics()
        )

    /**
     * Only the members presenter needs the local user bridge.
     */
    @Provides
    fun provideCrewMembersPresenter(
        localUserBridge: LocalUserBridge,
        crewBridge: CrewBridge
    ): CrewMembersContract.Presenter =
        CrewMembersPresenter(localUserBridge, crewBridge)
}
