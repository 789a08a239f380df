/*
 * Shows one crew's profile and lets the user act on it. In onCreate it starts CrewProfileViewModel
 * for the crew id in its arguments and collects its states, and each Loaded state fills the list
 * adapter and rebinds the header buttons. Taps from the adapter, the buttons and dialogs either
 * push a navigation route or reach the view model through viewModel. Disbanding takes two dialogs:
 * settings offers disband or leave, and disband must then be confirmed, with each choice coming
 * back as an action id in onDialogAction.
 */
package com.valritix.android.featurecrew.details

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.databinding.CrewProfileFragmentBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.request.RoomRoutingRequest
import com.valritix.android.jmodel.room.model.toBridge
import com.hr.crew.CrewProfileViewModel
import com.hr.crew.CrewProfileViewModel.CrewActionState
import com.hr.models.CreateCrewRoomRoute
import com.hr.models.CrewEventPerformanceRoute
import com.hr.models.CrewMembersRoute
import com.hr.models.EditCrewRoute
import com.hr.models.PendingCrewMembersRoute
import com.hr.models.RoomProfileRoute
import com.hr.models.crew.Crew
import com.hr.models.crew.CrewPermission
import com.hr.models.crew.CrewProfile
import com.hr.navigation.NavigationComponentRouter
import com.hr.navigation.NavigationModule
import com.hr.ui.crew.CrewModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class CrewProfileFragment : Fragment(com.pz.life.android.R.layout.crew_profile_fragment), AutoScoped, DialogFragmentCallback {

    private val binding: CrewProfileFragmentBinding by viewBinding(CrewProfileFragmentBinding::bind)

    /** Set by CrewProfileFragment_MembersInjector; the screen itself runs on CrewProfileViewModel. */
    lateinit var presenter: CrewProfileContract.Presenter

    /**
     * Read lazily from the arguments. requireArguments and the !! both throw if the fragment was
     * not created with buildArgs, so use buildArgs whenever this fragment is built.
     */
    private val crewId: String by lazy { requireArguments().getString(ARG_CREW_ID)!! }

    /**
     * Built on first use, from onViewCreated or renderLoaded. The lambdas are passed by position,
     * so their order must match the adapter constructor's parameters.
     */
    private val adapter by lazy {
        CrewProfileAdapter(
            this::onLoadMoreRooms,
            this::crewActionClicked,
            {
                NavigationModule.router().push(CrewMembersRoute(crewId))
            },
            {
                NavigationModule.router().push(PendingCrewMembersRoute)
            },
            {
                NavigationModule.router().push(CreateCrewRoomRoute(crewId))
            },
            {
                // Opens the room itself through the room bridge, converting the room address with
                // toBridge.
                BridgeModule.roomBridge().routeToRoom(RoomRoutingRequest(it.address.toBridge()))
            },
            {
                // A room with no identifier pushes its profile route with an empty id.
                NavigationModule.router().push(RoomProfileRoute(it.address.identifier?.value ?: ""))
            }
        )
    }

    companion object {
        private const val ARG_CREW_ID = "ARG_CREW_ID"

        /**
         * Dialog buttons carry these ids and onDialogAction matches on them, so all three values
         * must stay different.
         */
        const val CLICK_ACTION_DISBAND = 1
        const val CLICK_ACTION_LEAVE = 2
        const val CLICK_ACTION_CONFIRM_DISBAND = 3

        fun buildArgs(crewId: String): Bundle = bundleOf(
            ARG_CREW_ID to crewId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts loading once per fragment instance. Through viewModel, the call waits until the
        // view model is ready for this fragment.
        viewModel { it.init(crewId) }

        // Every emitted state goes to render while this fragment collects.
        CrewModule.crewProfileViewModel.collectStatesOn(this) {
            render(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout manager is set before the adapter so the list can lay out as soon as items
        // arrive.
        binding.crewItems.layoutManager = LinearLayoutManager(context)
        binding.crewItems.adapter = adapter

        binding.profileBackButton.setOnThrottledClickListener {
            NavigationModule.router().pop()
        }

        // Reload the crew when returning from screens that may have changed it
        val editCrewEvent = CommonShankModule.backResultManager().popResult(8000)
        // Only the first element of the popped result is checked. Any value other than the listed
        // ones leaves the current data in place.
        if (editCrewEvent.first == 8001 ||
            editCrewEvent.first == 8002) {
            viewModel { it.init(crewId) }
        }

        val rolesPermissionsUpdatedEvent = CommonShankModule.backResultManager().popResult(5100)
        // Reloads in the same way when the roles or permissions result is present.
        if (rolesPermissionsUpdatedEvent.first == 5101) {
            viewModel { it.init(crewId) }
        }
    }

    private fun render(state: CrewProfileViewModel.State) {
        when (state) {
            // Idle draws nothing, so whatever is already on screen stays.
            CrewProfileViewModel.State.Idle -> { }
            is CrewProfileViewModel.State.Loaded -> {
                renderLoaded(state)
            }
        }
    }

    private fun renderLoaded(state: CrewProfileViewModel.State.Loaded) {
        // Each Loaded state replaces the whole list.
        adapter.submitList(state.items)
        processLeaveCrewStatus(state.leaveCrewStatus)
        // Both listeners are set again on each Loaded state, so a click acts on the crew and
        // profile of the latest state.
        binding.eventPerformanceIcon.setOnThrottledClickListener {
            goToCrewEventPerformance(state.crewProfile.crew)
        }
        binding.settingsButton.setOnThrottledClickListener {
            onSettingsClicked(state.crewProfile, state.isLocalCrew)
        }
    }

    private fun processLeaveCrewStatus(leaveCrewStatus: CrewProfileViewModel.LeaveCrewStatus ) {
        when (leaveCrewStatus) {
            // Leaving or disbanding closes the screen. CrewLeftDisband instead asks the user to
            // confirm a disband, with its own message.
            CrewProfileViewModel.LeaveCrewStatus.CrewLeft -> NavigationModule.router().pop()
            CrewProfileViewModel.LeaveCrewStatus.CrewLeftDisband -> disbandCrew(R.string.last_admin_left_in_crew)
            CrewProfileViewModel.LeaveCrewStatus.CrewDisbanded -> NavigationModule.router().pop()
            CrewProfileViewModel.LeaveCrewStatus.None -> Unit
        }
    }

    private fun goToCrewEventPerformance(crew: Crew) {
        NavigationModule.router().push(CrewEventPerformanceRoute(crew))
    }

    private fun crewActionClicked(crewProfile: CrewProfile, action: CrewActionState) {
        when (action) {
            CrewActionState.Edit -> {
                NavigationModule.router().push(EditCrewRoute(crewProfile))
            }
            // Request and Join both go to joinCrew. Edit opens the editor, and every other action
            // state is ignored.
            CrewActionState.Request, CrewActionState.Join -> viewModel { it.joinCrew() }
            else -> Unit
        }
    }

    private fun onSettingsClicked(crewProfile: CrewProfile, isLocalCrew: Boolean)  {
        showDialog {
            destructiveAlertImage()

            // The disband button needs the Disband permission and the leave button needs
            // isLocalCrew. Either, both or neither may show, and Cancel is always added.
            if (CrewPermission.Disband in crewProfile.permissions) {
                primaryDestructiveButton(R.string.disband_crew, CLICK_ACTION_DISBAND)
            }

            if (isLocalCrew) {
                primaryDestructiveButton(R.string.leave_crew, CLICK_ACTION_LEAVE)
            }

            tertiaryButton(com.tapjoy.sdk.R.string.cancel)
        }
    }

    private fun leaveCrew() {
        viewModel { it.leaveCrew() }
    }

    /**
     * Two paths use this dialog: the settings disband choice and the CrewLeftDisband status. They
     * differ only in the message, and both lead to CLICK_ACTION_CONFIRM_DISBAND.
     */
    private fun disbandCrew(messageId: Int) {
        showDialog {
            destructiveAlertImage()
            title(R.string.disband_crew)
            message(messageId)
            primaryDestructiveButton(R.string.disband, CLICK_ACTION_CONFIRM_DISBAND)
            tertiaryButton(com.tapjoy.sdk.R.string.cancel)
        }
    }

    private fun executeCrewDisband() {
        viewModel { it.disbandCrew() }
    }

    private fun onLoadMoreRooms() {
        viewModel { it.loadMoreRooms() }
    }

    /**
     * Every view model call passes through here, so an action runs only when onReadyFor hands over
     * the view model for this fragment.
     */
    private fun viewModel(action: (CrewProfileViewModel) -> Unit) {
        CrewModule.crewProfileViewModel.onReadyFor(this, action)
    }

    /**
     * DISBAND only opens the confirmation dialog. The disband itself runs on CONFIRM_DISBAND, and
     * ids not listed here do nothing.
     */
    override fun onDialogAction(actionId: Int, value: Any?, fragment: BaseDialogFragment) {
        when (actionId) {
            CLICK_ACTION_DISBAND -> disbandCrew(R.string.want_to_disband_crew)
            CLICK_ACTION_LEAVE -> leaveCrew()
            CLICK_ACTION_CONFIRM_DISBAND -> executeCrewDisband()
        }
    }
}
