/*
 * Builds the crew screens' view models and their shared dependencies as Shank providers in one
 * object. Each view model provider resolves crewService, which assembles CrewServiceImpl from four
 * BridgeModule bridges, and adds the local user bridge, analytics or search pieces as its
 * constructor needs. The member list and pending members view models take the same
 * crewMemberCountUpdateSignal provider, a Unit shared flow declared with provideSingle.
 */
package com.hr.ui.crew

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.CrewServiceImpl
import com.hr.AppModule
import com.hr.crew.CrewEventDetailsViewModel
import com.hr.crew.CrewPerformanceViewModel
import com.hr.crew.CrewProfileViewModel
import com.hr.crew.flag.EditCrewFlagViewModel
import com.hr.crew.members.CrewMemberListViewModel
import com.hr.crew.members.invite.InviteCrewMembersViewModel
import com.hr.crew.members.pending.PendingCrewMembersViewModel
import com.hr.ui.search.SearchModule

import kotlinx.coroutines.flow.MutableSharedFlow

import life.shank.Shank

object CrewModule {

    /**
     * The lambdas read crewService only when they run, so referring to it before its declaration
     * below works once the object has finished initializing.
     */
    val crewPerformanceViewModel = Shank.provideScoped { CrewPerformanceViewModel(crewService.invoke()) }
    val crewEventDetailsViewModel = Shank.provideScoped { CrewEventDetailsViewModel(crewService.invoke()) }
    val crewProfileViewModel = Shank.provideScoped {
        CrewProfileViewModel(
            BridgeModule.localUserBridge.invoke(),
            crewService.invoke(),
            AppModule.singularAnalytics.invoke()
        )
    }
    val crewMemberListViewModel = Shank.provideScoped {
        CrewMemberListViewModel(
            crewService.invoke(),
            BridgeModule.localUserBridge.invoke(),
            crewMemberCountUpdateSignal.invoke()
        )
    }
    val inviteCrewMembersViewModel = Shank.provideScoped {
        InviteCrewMembersViewModel(
            crewService.invoke(),
            SearchModule.searchService.invoke(),
            // Resolved within the same scope as this view model
            SearchModule.searchViewModel(),
            BridgeModule.localUserBridge.invoke(),
            AppModule.singularAnalytics.invoke()
        )
    }
    val pendingCrewMembersViewModel = Shank.provideScoped {
        PendingCrewMembersViewModel(
            crewService.invoke(),
            BridgeModule.localUserBridge.invoke(),
            crewMemberCountUpdateSignal.invoke()
        )
    }
    val editCrewFlagViewModel = Shank.provideScoped { EditCrewFlagViewModel() }

    val crewService = Shank.provideNew {
        CrewServiceImpl(
            BridgeModule.eventBridge.invoke(),
            BridgeModule.inboxBridge.invoke(),
            BridgeModule.crewBridge.invoke(),
            BridgeModule.directoryBridge.invoke()
        )
    }

    /**
     * Without replay, a Unit emitted while nothing collects is lost; the single buffer slot lets
     * one emission wait for a slow collector without suspending the sender.
     */
    val crewMemberCountUpdateSignal = Shank.provideSingle {
        // No replay, one slot of extra buffer.
        MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    }
}
