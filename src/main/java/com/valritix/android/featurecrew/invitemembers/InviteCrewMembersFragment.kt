/*
 * Shows a searchable list of users to pick for a crew, either while creating a new crew or when
 * inviting to an existing one. The optional CreateCrewData from the arguments goes to the view
 * model's init in onCreate. Each emitted state is then rendered. A Loaded state fills the list,
 * shows either the invite or the create button, and acts on any one-shot crew action result. Every
 * call into the view model goes through the viewModel helper at the bottom.
 */
package com.valritix.android.featurecrew.invitemembers

import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.InviteCrewMembersFragmentBinding
import com.valritix.android.featurecommon.extensions.icon
import com.hr.crew.members.invite.CREW_CREATION_PRICE
import com.hr.crew.members.invite.InviteCrewMemberDisplayItem
import com.hr.crew.members.invite.InviteCrewMembersViewModel
import com.hr.models.CashShopRoute
import com.hr.models.CrewProfileRoute
import com.hr.models.Currency
import com.hr.models.crew.CreateCrewData
import com.hr.navigation.NavigationModule
import com.hr.ui.crew.CrewModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class InviteCrewMembersFragment : Fragment(R.layout.invite_crew_members_fragment), AutoScoped {

    private val binding by viewBinding(InviteCrewMembersFragmentBinding::bind)

    /**
     * Taps on user rows are forwarded to the view model's selectUser; the list contents come only
     * from Loaded states.
     */
    private val adapter by lazy { InviteCrewMemberSearchAdapter(::onUserSelected) }

    /**
     * 16dp converted to pixels, used as both width and height of the currency icon drawn inside
     * the create button's text.
     */
    private val dp16 by lazy { DesignUtils.dp2px(16f) }

    /**
     * Arguments must come from buildArgs; null (the member list's invite) invites to the local
     * crew instead of creating one.
     */
    private val createCrewData: CreateCrewData? by lazy {
        requireArguments().getSerializable(ARG_CREATE_CREW_DATA) as CreateCrewData?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel { init(createCrewData) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            resultList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            resultList.adapter = adapter

            buttonBack.setOnThrottledClickListener { findNavController().navigateUp() }
        }

        // Collection is tied to this fragment, and every emitted state passes through render, so
        // Idle leaves the screen as it is.
        collectStatesOn(CrewModule.inviteCrewMembersViewModel, this) { _, state ->
            render(state)
        }
    }

    private fun render(state: InviteCrewMembersViewModel.State) {
        when (state) {
                InviteCrewMembersViewModel.State.Idle -> {
                    /*Do nothing*/
        }
                is InviteCrewMembersViewModel.State.Loaded -> renderLoaded(state)
        }
    }

    private fun renderLoaded(loaded: InviteCrewMembersViewModel.State.Loaded) {
        adapter.submitList(loaded.displayItems)

        setupCreateCrewButton(loaded)
        loaded.crewActionState?.let(::renderCrewCreationState)
    }

    private fun renderCrewCreationState(state: InviteCrewMembersViewModel.CreateCrewState) {
        // The action result is cleared before it is acted on, so that later Loaded states, such as
        // those after a selection change, should not carry it again and repeat the navigation.
        viewModel { clearCrewActionState() }

        when (state) {
            is InviteCrewMembersViewModel.CreateCrewState.Created -> {
                // Leave the crew creation flow before showing the new crew
                repeat(3) { NavigationModule.router().pop() }
                NavigationModule.router().push(CrewProfileRoute(state.crew.id))
            }
            InviteCrewMembersViewModel.CreateCrewState.CannotAfford -> {
                // The cash shop always opens on Gold here, whatever currency CREW_CREATION_PRICE
                // uses.
                NavigationModule.router().push(CashShopRoute(Currency.Gold))
            }
            InviteCrewMembersViewModel.CreateCrewState.Error -> {
                //do nothing
            }
            InviteCrewMembersViewModel.CreateCrewState.Invited -> {
                // A finished invite pops once, returning to the screen that opened this one.
                NavigationModule.router().pop()
            }
        }
    }

    private fun setupCreateCrewButton(loaded: InviteCrewMembersViewModel.State.Loaded) {
        if (loaded.mode == InviteCrewMembersViewModel.Mode.InviteToCrew) {
            binding.createCrewButton.visibility = View.GONE
            binding.inviteButton.visibility = View.VISIBLE
            // Selection changes produce new Loaded states, so the button re-enables as soon as one
            // user is selected and disables when the set is empty again.
            binding.inviteButton.isEnabled = loaded.selectedUserIds.isNotEmpty()
            binding.inviteButton.setOnThrottledClickListener { viewModel { inviteUsers() } }
        } else {
            binding.createCrewButton.visibility = View.VISIBLE
            binding.inviteButton.visibility = View.GONE
            // The label is the localized create-crew string filled with the price amount, with the
            // price currency's icon inserted at 16dp by 16dp before the parsed text is set.
            binding.createCrewButton.text = LocalizationParser(getHrString(org.cocos2dx.lib.R.string.create_crew_with_price, CREW_CREATION_PRICE.amount))
                    .insertDrawable(
                            resources.getDrawable(CREW_CREATION_PRICE.currency.icon()),
                            Size(dp16, dp16)
                    )
                    .parse()
            binding.createCrewButton.setOnThrottledClickListener { viewModel { createCrew() } }
        }
    }

    private fun onUserSelected(item: InviteCrewMemberDisplayItem.UserItem) {
        viewModel { selectUser(item) }
    }

    companion object {

        private const val ARG_CREATE_CREW_DATA = "ARG_CREATE_CREW_DATA"

        /**
         * A null data value is stored as is and read back as null by createCrewData, which selects
         * the invite-to-crew path.
         */
        fun buildArgs(data: CreateCrewData?) = bundleOf(
                ARG_CREATE_CREW_DATA to data
        )
    }

    /**
     * The block runs once the fragment-scoped view model is ready, so calls made in onCreate are
     * safe before the view exists.
     */
    private fun viewModel(block: InviteCrewMembersViewModel.() -> Unit) {
        onReadyFor(CrewModule.inviteCrewMembersViewModel, this) { block(it) }
    }
}
