/*
 * Binds each crew screen presenter contract to a concrete presenter built by hand from bridges
 * that Dagger supplies through CrewFeatureDependencies. Some collaborators skip the graph and come
 * from static accessors on AppModule and BridgeModule. No method here is scoped, so every
 * injection request constructs a new presenter.
 */
package com.valritix.android.featurecrew.di

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.CrewBridge
import com.valritix.android.bridge.DirectoryBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.featurecrew.create.CreateCrewContract
import com.valritix.android.featurecrew.create.CreateCrewPresenter
import com.valritix.android.featurecrew.details.CrewProfileContract
import com.valritix.android.featurecrew.details.CrewProfilePresenter
import com.valritix.android.featurecrew.details.rooms.CrewProfileRoomListContract
import com.valritix.android.featurecrew.details.rooms.CrewProfileRoomListPresenter
import com.valritix.android.featurecrew.flag.EditCrewFlagContract
import com.valritix.android.featurecrew.flag.EditCrewFlagPresenter
import com.valritix.android.featurecrew.invitemembers.InviteCrewMembersContract
import com.valritix.android.featurecrew.invitemembers.InviteCrewMembersPresenter
import com.valritix.android.featurecrew.join.JoinCrewContract
import com.valritix.android.featurecrew.join.JoinCrewPresenter
import com.valritix.android.featurecrew.members.CrewMembersContract
import com.valritix.android.featurecrew.members.CrewMembersPresenter
import com.valritix.android.featurecrew.members.list.CrewMemberListContract
import com.valritix.android.featurecrew.members.list.CrewMemberListPresenter
import com.valritix.android.featurecrew.members.pending.PendingCrewMembersContract
import com.valritix.android.featurecrew.members.pending.PendingCrewMembersPresenter
import com.valritix.android.featurecrew.search.CrewSearchContract
import com.valritix.android.featurecrew.search.CrewSearchPresenter
import com.hr.AppModule
import dagger.Module
import dagger.Provides

@Module
class CrewScreenModule {
    @Provides
    fun provideJoinCrewPresenter(crewBridge: CrewBridge): JoinCrewContract.Presenter =
        JoinCrewPresenter(crewBridge)

    @Provides
    fun provideCrewSearchPresenter(crewBridge: CrewBridge): CrewSearchContract.Presenter =
        CrewSearchPresenter(crewBridge)

    /**
     * Only the crew bridge comes from the graph; analytics is fetched from AppModule each time a
     * presenter is built.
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
     * Both bridges arrive from the parent component's dependency interface; the presenter takes
     * the local user bridge first.
     */
    @Provides
    fun provideCrewMembersPresenter(
        localUserBridge: LocalUserBridge,
        crewBridge: CrewBridge
    ): CrewMembersContract.Presenter =
        CrewMembersPresenter(localUserBridge, crewBridge)

    /**
     * The inbox and search bridges and analytics come from the static modules, like analytics above.
     */
    @Provides
    fun provideCrewDetailsPresenter(crewBridge: CrewBridge, localUserBridge: LocalUserBridge): CrewProfileContract.Presenter =
        CrewProfilePresenter(crewBridge, localUserBridge, BridgeModule.inboxBridge(), AppModule.analytics())

    /**
     * The room list presenter needs only the directory bridge, not the crew bridge.
     */
    @Provides
    fun provideCrewDetailsRoomListPresenter(directoryBridge: DirectoryBridge): CrewProfileRoomListContract.Presenter =
        CrewProfileRoomListPresenter(directoryBridge)

    @Provides
    fun provideEditCrewFlagPresenter(crewBridge: CrewBridge): EditCrewFlagContract.Presenter = EditCrewFlagPresenter(crewBridge)

    /**
     * The search bridge sits between the crew and local user bridges in the constructor and comes
     * from BridgeModule, not from the graph.
     */
    @Provides
    fun provideInviteCrewMembersPresenter(crewBridge: CrewBridge, localUserBridge: LocalUserBridge): InviteCrewMembersContract.Presenter =
        InviteCrewMembersPresenter(crewBridge, BridgeModule.searchBridge(), localUserBridge)

    /**
     * Same two injected bridges as the members presenter, but passed with the crew bridge first.
     */
    @Provides
    fun provideCrewMemberListPresenter(crewBridge: CrewBridge, localUserBridge: LocalUserBridge): CrewMemberListContract.Presenter =
        CrewMemberListPresenter(crewBridge, localUserBridge)

    /**
     * Pending members rely on the crew bridge alone.
     */
    @Provides
    fun providePendingCrewMembersPresenter(crewBridge: CrewBridge): PendingCrewMembersContract.Presenter =
        PendingCrewMembersPresenter(crewBridge)
}
