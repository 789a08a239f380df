/*
 * Shows the members of one crew and lets the user manage them through a per-member options dialog.
 * The crew id is read from the fragment arguments, and the view model is initialised with it in
 * onCreate. Every state the view model emits is rendered, and only Loaded states reach the list
 * adapter. Each dialog button carries an action code and a payload. onDialogAction later matches
 * on that code, casts the payload back, and routes rank changes and kicks to the view model or
 * pushes a profile route.
 */
package com.valritix.android.featurecrew.members.list

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.view.recyclerview.ItemLineSeparator
import com.valritix.android.databinding.CrewMemberListFragmentBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.displayName
import com.hr.crew.members.CrewMemberListViewModel
import com.hr.models.InviteCrewMembersRoute
import com.hr.models.Username
import com.hr.models.UsernameProfileRoute
import com.hr.models.crew.CrewMember
import com.hr.models.crew.CrewPermission
import com.hr.models.crew.CrewRank
import com.hr.navigation.NavigationModule
import com.hr.ui.crew.CrewModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import kotlinx.parcelize.Parcelize
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R
import com.tapjoy.sdk.R as CommonR

class CrewMemberListFragment : Fragment(com.pz.life.android.R.layout.crew_member_list_fragment),
    AutoScoped,
    DialogFragmentCallback {

    // region dependencies

    private val binding by viewBinding(CrewMemberListFragmentBinding::bind)

    // endregion

    // region properties
    private val adapter by lazy {
        // The adapter takes its callbacks in this order: options, row click, add users. Being
        // lazy, one adapter is kept per fragment instance and reattached whenever the view is
        // rebuilt.
        CrewMemberListAdapter(
            ::onCrewMemberOptionsClicked,
            ::onCrewMemberClicked,
            ::onAddUsersToCrewClicked
        )
    }

    private val crewId: String by lazy {
        // The !! throws if the fragment was created without the argument that newInstance puts in.
        requireArguments().getString(NavigationKeys.crewId)!!
    }
    // endregion

    // region companion

    companion object {
        /**
         * These codes are attached to the dialog buttons and matched in onDialogAction, so they
         * must stay distinct.
         */
        private const val ACTION_VIEW_PROFILE = 1
        private const val ACTION_PROMOTE = 2
        private const val ACTION_DEMOTE = 3
        private const val ACTION_KICK_USER = 4

        /**
         * Storing the id in arguments, not a field, lets it be read again after the fragment is
         * recreated from saved state.
         */
        fun newInstance(crewId: String): CrewMemberListFragment {
            return CrewMemberListFragment().apply {
                arguments = Bundle().apply {
                    putString(NavigationKeys.crewId, crewId)
                }
            }
        }
    }

    // endregion

    // region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init is deferred through withViewModel, so it runs only once the view model is ready for
        // this scope.
        withViewModel {
            init(crewId)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.crewMemberList.adapter = adapter
        binding.crewMemberList.layoutManager = LinearLayoutManager(context)
        // The divider's line height comes from resources, while its margins come from the common
        // resource utilities.
        binding.crewMemberList.addItemDecoration(
            ItemLineSeparator(
                lineHeight = resources.getDimension(R.dimen.default_divider_height),
                color = getThemeColor(R.attr.colorDivider),
                startMargin = CommonShankModule.resourceUtils().getDimension(R.dimen.crew_member_list_divider_start_margin),
                endMargin = CommonShankModule.resourceUtils().getDimension(R.dimen.crew_member_list_divider_end_margin)
            )
        )

        // Each emitted state is passed to render.
        CrewModule.crewMemberListViewModel.collectStatesOn(this) { _, state ->
            render(state)
        }
    }
    // endregion

    // region methods
    private fun render(state: CrewMemberListViewModel.State) {
        // Idle draws nothing, so the list keeps whatever was last submitted.
        when (state) {
            is CrewMemberListViewModel.State.Idle -> {
                // ignored
            }
            is CrewMemberListViewModel.State.Loaded -> {
                renderLoaded(state)
            }
        }
    }

    private fun renderLoaded(loadedState: CrewMemberListViewModel.State.Loaded) {
        adapter.submitList(loadedState.members)
    }
    // endregion

    // region ui callbacks
    fun onCrewMemberClicked(crewMemberModel: CrewMember) {
        showProfile(crewMemberModel.user.username.value)
    }

    fun onCrewMemberOptionsClicked(
        model: CrewMember,
        userRank: CrewRank,
        permissions: Set<CrewPermission>
    ) {
        val user = model.user

        showDialog {
            alertImage()

            // The title reads as the username followed by the member's rank name in parentheses.
            title { "${user.username.value} (${model.rank.displayName(requireContext())})" }

            secondaryButton(
                R.string.view_profile,
                ACTION_VIEW_PROFILE,
                user.username.value
            )
            // Management buttons appear only for members ranked strictly below the viewer. For
            // example, a viewer ranked equal to the member sees only view profile and cancel.
            if (model.rank < userRank) {
                if (permissions.contains(CrewPermission.Promote)) {
                    // Promotion stops below Founder, and demotion only applies above Member. A
                    // Member can therefore only be promoted, and a Founder can never be offered
                    // promotion.
                    if (model.rank < CrewRank.Founder) {
                        val upRank = model.rank.nextRank()
                        // The payload pairs the member with the rank already chosen, so
                        // onDialogAction does not need to recompute the direction.
                        secondaryButton(
                            getHrString(
                                R.string.promote_to_rank,
                                upRank.displayName(requireContext())
                            ),
                            ACTION_PROMOTE,
                            CrewMemberAndRank(model, upRank)
                        )
                    }
                    if (model.rank > CrewRank.Member) {
                        val downRank = model.rank.previousRank()
                        secondaryButton(
                            getHrString(
                                R.string.demote_to_rank,
                                downRank.displayName(requireContext())
                            ),
                            ACTION_DEMOTE,
                            CrewMemberAndRank(model, downRank)
                        )
                    }
                }

                // Kick depends only on the Kick permission, independent of Promote, but it still
                // requires the member to rank below the viewer.
                if (permissions.contains(CrewPermission.Kick)) {
                    secondaryButton(
                        R.string.remove_from_crew,
                        ACTION_KICK_USER,
                        model
                    )
                }
            }
            tertiaryButton(CommonR.string.cancel)
        }
    }

    private fun updateUserRank(member: CrewMember, rank: CrewRank) {
        withViewModel {
            updateUserRank(member, rank)
        }
    }

    private fun kickUser(member: CrewMember) {
        // Removing a member is expressed as a rank change to None, so it reuses the same view
        // model call.
        updateUserRank(member, CrewRank.None)
    }

    private fun showProfile(username: String) {
        NavigationModule.router().push(UsernameProfileRoute(Username(username)))
    }

    /**
     * Each cast must match the payload type given with that action in onCrewMemberOptionsClicked,
     * or it throws ClassCastException. Codes not listed here, such as a button added without one,
     * fall through and do nothing.
     */
    override fun onDialogAction(action: Int, data: Any?, dialogFragment: BaseDialogFragment) {
        when (action) {
            ACTION_PROMOTE -> {
                // Promote and demote are handled identically, because the direction is carried
                // entirely by newRank.
                val rankworthy = data as CrewMemberAndRank
                updateUserRank(rankworthy.crewMemberModel, rankworthy.newRank)
            }
            ACTION_DEMOTE -> {
                val rankworthy = data as CrewMemberAndRank
                updateUserRank(rankworthy.crewMemberModel, rankworthy.newRank)
            }
            ACTION_KICK_USER -> {
                kickUser(data as CrewMember)
            }
            ACTION_VIEW_PROFILE -> {
                showProfile(data as String)
            }
        }
    }

    fun onAddUsersToCrewClicked() {
        NavigationModule.router().push(InviteCrewMembersRoute(null))
    }

    // endregion

    // region dependency helpers
    private fun withViewModel(block: CrewMemberListViewModel.() -> Unit) {
        // The block runs when onReadyFor supplies the view model for this fragment, not
        // necessarily right away.
        CrewModule.crewMemberListViewModel.onReadyFor(this) {
            block.invoke(it)
        }
    }
    // endregion

    // region data

    @Parcelize
    private data class CrewMemberAndRank(val crewMemberModel: CrewMember, val newRank: CrewRank) :
        Parcelable

    // endregion
}
