/*
 * Shows the inbox activity feed as a passive view whose presenter decides what to load. initViews
 * builds two lists, the activity list and a user suggestion list, and routes their clicks to the
 * presenter, the router or the nav controller. The presenter pushes state back through render,
 * renderSuggestions, fetchingData and the follow-request methods; an empty activity list swaps in
 * the suggestion list. Room jumps pass through a confirmation dialog whose primary button carries
 * action 0 and the room, which returns through onDialogAction to presenter.changeRoom. Refreshes
 * start from pull-to-refresh, a popped back result, or the page becoming visible once data is
 * loaded.
 */
package com.valritix.android.inbox.activity

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.commonui.ResettableView
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.databinding.ActivityFragmentBinding
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.suggestions.UserSuggestionBaseViewModel
import com.valritix.android.featurecommon.suggestions.UserSuggestionsAdapter
import com.valritix.android.inbox.di.InboxFeatureComponent
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.inbox.model.PinnedActivityTipJarClaimModel
import com.valritix.android.jmodel.room.model.RoomAddressModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.UserId
import com.hr.models.UserIdProfileRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import javax.inject.Inject

class ActivityFragment : BaseCacheFragment(), ActivityContract.View, ResettableView,
    DialogFragmentCallback {

    @Inject
    lateinit var presenter: ActivityContract.Presenter

    @Inject
    lateinit var feedBridge: FeedBridge

    private lateinit var binding: ActivityFragmentBinding

    private lateinit var adapter: ActivityAdapter

    private lateinit var suggestionsAdapter: UserSuggestionsAdapter

    @Inject
    lateinit var backResultManager: BackResultManager

    override fun getLayoutResource() = R.layout.activity_fragment

    /**
     * Fills the presenter, feedBridge and backResultManager fields from the inbox screen
     * component; they are unusable until this runs.
     */
    override fun inject() {
        InboxFeatureComponent.get().inboxScreenComponent().inject(this)
    }

    override fun initViews() {
        // Every later method reads binding or the adapters, so render or removeFollowRequest
        // arriving before initViews would throw on the uninitialized lateinit fields.
        binding = ActivityFragmentBinding.bind(requireView())

        suggestionsAdapter = UserSuggestionsAdapter(feedBridge,
            {
                navigateToPost(it)
            },
            {
                userAvatarClicked(it)
            }
        )
        binding.userSuggestions.adapter = suggestionsAdapter
        binding.userSuggestions.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The first callback converts a background colour to a readable text colour through
        // feedBridge; the last one lets the adapter ask the presenter for more activities.
        adapter = ActivityAdapter(
            { feedBridge.getTextColorFromBackgroundColor(it) },
            { presenter.onActivityClicked(it) },
            { userAvatarClicked(it) },
            { followRequestModel, action ->
                presenter.onFollowRequestClicked(
                    followRequestModel,
                    action
                )
            },
            { allFollowRequestsClicked() },
            {
                presenter.fetchAdditionalActivities()
            }
        )

        binding.activityList.adapter = adapter
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.activityList.layoutManager = manager
        // A pull only asks the presenter to refresh; the spinner is stopped later through
        // fetchingData(false).
        binding.activitiesPullToRefresh.setOnRefreshListener {
            presenter.refresh()
        }
    }

    private fun userAvatarClicked(userModel: UserModel) {
        NavigationModule.router().push(UserIdProfileRoute(UserId(userModel.userId)))
    }

    @Suppress("UNCHECKED_CAST")
    override fun getPresenter(): BasePresenter<MvpView> {
        return presenter as BasePresenter<MvpView>
    }

    /**
     * With an empty list, the empty view and the suggestion list show, the activity list hides and
     * suggestions are fetched. With three items, only the activity list shows. Each empty render
     * fetches suggestions again.
     */
    override fun render(activityScreenViewModel: ActivityScreenViewModel) {
        binding.emptyActivityView.visibility =
            if (activityScreenViewModel.activities.isEmpty()) View.VISIBLE else View.GONE
        adapter.setItems(activityScreenViewModel.activities)

        if (activityScreenViewModel.activities.isEmpty()) {
            binding.userSuggestions.visibility = View.VISIBLE
            binding.activityList.visibility = View.GONE
            presenter.fetchUserSuggestions()
        } else {
            binding.userSuggestions.visibility = View.GONE
            binding.activityList.visibility = View.VISIBLE
        }
    }

    override fun renderSuggestions(suggestions: List<UserSuggestionBaseViewModel>) {
        suggestionsAdapter.setItems(suggestions)
    }

    override fun fetchingData(fetching: Boolean) {
        binding.activitiesPullToRefresh.isRefreshing = fetching
    }

    override fun removeFollowRequest(followRequestViewModel: FollowRequestViewModel) {
        // Matches only follow-request rows with the same activityId and takes the first;
        // indexOfFirst gives -1 when none matches, which leaves the list unchanged.
        val position =
            adapter.items.indexOfFirst { (it is FollowRequestViewModel) && (it.activityModel.activityId == followRequestViewModel.activityModel.activityId) }

        if (position != -1) {
            // Edits adapter.items in place and signals a single removal, so only that row animates
            // instead of the whole list rebinding.
            adapter.items.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
    }

    override fun updateFollowRequest(newRequestViewModel: FollowRequestViewModel) {
        val position =
            adapter.items.indexOfFirst { (it is FollowRequestViewModel) && (it.activityModel.activityId == newRequestViewModel.activityModel.activityId) }

        if (position != -1) {
            // Swaps the row at the same position with the new model, keeping its place in the
            // list, and rebinds just that row.
            adapter.items[position] = newRequestViewModel
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Passes the post id and a list-mode constant as arguments to the comments destination.
     */
    override fun navigateToPost(postModel: PostModel) {
        val bundle = Bundle()
        bundle.putString(NavigationKeys.Feed.postId, postModel.postId)
        bundle.putInt(NavigationKeys.Feed.postListMode, NavigationKeys.Feed.postListModeFromUserProfile)
        findNavController().navigate(R.id.action_global_to_commentsFragment, bundle)
    }

    override fun navigateToUser(userModel: UserModel) {
        NavigationModule.router().push(UserIdProfileRoute(UserId(userModel.userId)))
    }

    override fun navigateToRoom(room: RoomAddressModel) {
        showDialog {
            alertImage()
            message {
                // A null room name becomes an empty string in the formatted message; the parser
                // then applies bold styling before the text is shown.
                LocalizationParser(getHrString(
                    R.string.you_must_visit_another_room,
                    room.displayName ?: ""
                ))
                    .bold(requireContext())
                    .parse()
            }
            // The 0 is the action code that onDialogAction matches, and room is returned as its
            // data; both must change together.
            primaryButton(R.string.go_there, 0, room)
            secondaryButton(R.string.cancel)
        }
    }

    override fun navigateToRoomWithTipJar(tipJarClaimModel: PinnedActivityTipJarClaimModel) {
        showDialog {
            alertImage()
            message {
                LocalizationParser(getHrString(
                    R.string.you_must_visit_the_room_to_collect_the_tips,
                    tipJarClaimModel.room.displayName ?: ""
                ))
                    .bold(requireContext())
                    .parse()
            }
            // Hands only the claim's room to the dialog, so the same action-0 branch that handles
            // plain room jumps also handles this one.
            primaryButton(R.string.go_there, 0, tipJarClaimModel.room)
            secondaryButton(R.string.cancel)
        }
    }

    /**
     * Scrolls smoothly back to the top of the activity list.
     */
    override fun reset() {
        binding.activityList.smoothScrollToPosition(0)
    }

    private fun allFollowRequestsClicked() {
        findNavController().navigate(R.id.action_global_to_followRequestsFragment)
    }

    override fun onResume() {
        super.onResume()
        // Marks activities as seen on every resume, not just the first.
        ActivityBadgeRepository.sawActivities()
    }

    override fun onDialogAction(action: Int, data: Any?, navigationDialogFragment: BaseDialogFragment) {
        when (action) {
            0 -> {
                // The cast assumes every dialog using action 0 supplies a RoomAddressModel, as
                // both room dialogs here do.
                presenter.changeRoom(data as RoomAddressModel)
            }
        }
    }

    override fun onViewRecreated() {
        super.onViewRecreated()
        // Refresh when the result stored under 9000 carries code 9001
        val backResult = backResultManager.popResult(9000)
        // Only the first element of the popped result is checked; any other value leaves the list
        // as it was.
        if (backResult.first == 9001) {
            presenter.refresh()
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        // A refresh happens only when the page turns visible and the presenter reports loaded
        // data; before the first load this does nothing.
        if (menuVisible && presenter.isDataLoaded()) {
            presenter.refresh()
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments bundle; all state comes from injection and the
         * presenter.
         */
        fun newInstance(): ActivityFragment {
            return ActivityFragment()
        }
    }
}
