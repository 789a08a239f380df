/*
 * Shows the history of one grab as a scrollable, pull-to-refresh list, with the grab id taken from
 * the fragment arguments. onCreate subscribes renderState to the scoped view model's states and
 * then asks it to initialize with that id. onViewCreated wires the back button, the list and the
 * refresh gesture. Taps on a user push a profile route, and taps on an item open a game item
 * dialog. Arguments must come from buildArgs, because the id is read with a non-null assertion.
 */
package com.valritix.android.usergrab.history

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.UserGrabHistoryFragmentBinding
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.usergrab.UserGrabModule
import com.hr.models.ShoppableGameItem
import com.hr.models.User
import com.hr.models.UserIdProfileRoute
import com.hr.navigation.NavigationModule
import com.hr.userGrab.history.UserGrabHistoryViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class UserGrabHistoryFragment :
    Fragment(R.layout.user_grab_history_fragment),
    AutoScoped {
    /**
     * Lazy, so arguments are read on first use; throws if they lack the key.
     */
    private val grabId: String by lazy { requireArguments().getString(ARG_GRAB_ID)!! }
    private val binding by viewBinding<UserGrabHistoryFragmentBinding>()

    /**
     * The first callback asks the view model for the next page through loadMore.
     */
    private val adapter: UserGrabHistoryAdapter by lazy {
        UserGrabHistoryAdapter(
            { viewModel { loadMore() } },
            ::onUserClicked,
            ::onItemClicked
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each emitted state is rendered in full, so the view always mirrors the latest state.
        UserGrabModule.userGrabHistoryViewModel.collectStatesOn(this) { _, state -> renderState(state) }
        viewModel { initialize(grabId) }
    }

    private fun onUserClicked(user: User) {
        NavigationModule.router().push(UserIdProfileRoute(user.id, true))
    }

    private fun onItemClicked(item: ShoppableGameItem) {
        GameItemDialog.show(requireActivity().supportFragmentManager, item)
    }

    private fun renderState(state: UserGrabHistoryViewModel.State) {
        with(binding) {
            historySwipeRefresh.isRefreshing = state.loadingState == UserGrabHistoryViewModel.State.LoadingState.Loading
            adapter.submitList(state.history)
            historyList.isVisible = state.history.isNotEmpty()
            // While loading an empty history, only the spinner shows: the list is hidden and so is
            // the empty view.
            emptyHistoryView.isVisible = state.history.isEmpty() && state.loadingState != UserGrabHistoryViewModel.State.LoadingState.Loading
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            backButton.setOnThrottledClickListener {
                NavigationModule.router().pop()
            }
            historyList.layoutManager = LinearLayoutManager(requireContext())
            historyList.adapter = adapter
            // Pull-to-refresh defers to the view model, which drives the spinner back off through
            // state.
            historySwipeRefresh.setOnRefreshListener {
                viewModel { refresh() }
            }
        }
    }

    // Runs the block once the scoped view model is available for this fragment
    private fun viewModel(block: UserGrabHistoryViewModel.() -> Unit) {
        UserGrabModule.userGrabHistoryViewModel.onReadyFor(this) { it.block() }
    }

    companion object {
        private const val ARG_GRAB_ID = "ARG_GRAB_ID"

        /**
         * Pairs with the key grabId reads, so the fragment gets its id.
         */
        fun buildArgs(grabId: String): Bundle {
            return bundleOf(ARG_GRAB_ID to grabId)
        }

    }
}
