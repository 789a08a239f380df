/*
 * Shows the users banned from a room, with a loading indicator, a back button and an unban action
 * on each row. States from the banned-users view model drive the screen: Loading shows the
 * spinner, Loaded hides it and passes the paging state to the adapter, and Unbanned posts a
 * fragment result. Unban clicks go to the banned-users view model, while the adapter's next-page
 * requests go to the separate list view model. A parent screen learns of an unban by registering
 * through onBannedUsersUpdated.
 */
package com.hr.ui.room

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.BannedUsersFragmentBinding
import com.hr.navigation.NavigationModule
import com.hr.room.BannedUsersListViewModel
import com.hr.room.BannedUsersViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class BannedUsersFragment : Fragment(R.layout.banned_users_fragment), AutoScoped {

    private val binding by viewBinding<BannedUsersFragmentBinding>()

    /**
     * Lazy, so one adapter instance is built on first use and then reused. Its callbacks go
     * through viewModel and listViewModel, so each action runs only once the matching view model
     * is ready for this fragment.
     */
    private val adapter by lazy {
        BannedUsersAdapter(
            onUnbanClick = { viewModel { unbanUser(it) } },
            onLoadNextPage = { listViewModel { loadNextPage() } }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection starts in onCreate, before onViewCreated runs.
        RoomModule.bannedUsersViewModel.collectStatesOn(this) {
            when (it) {
                BannedUsersViewModel.State.Loading -> {
                    binding.loadingView.setVisibility(View.VISIBLE)
                }
                is BannedUsersViewModel.State.Loaded -> {
                    binding.loadingView.setVisibility(View.GONE)
                    adapter.setPagingState(it.listState)
                }

                is BannedUsersViewModel.State.Unbanned -> {
                    // Sends true under the request key, and onBannedUsersUpdated delivers that
                    // value to the listener.
                    setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to true))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnThrottledClickListener {
            NavigationModule.router().pop()
        }

        binding.recyclerView.apply {
            setHasFixedSize(true)
            // Qualified with the fragment because inside apply, an unqualified context would
            // resolve to the RecyclerView's own context.
            layoutManager = LinearLayoutManager(this@BannedUsersFragment.context)
            // Qualified because inside apply, an unqualified adapter refers to the RecyclerView's
            // property and would assign it to itself.
            adapter = this@BannedUsersFragment.adapter
        }
    }

    /**
     * Waits through onReadyFor until the view model is ready for this fragment, then runs the
     * block with it as the receiver.
     */
    private fun viewModel(block: BannedUsersViewModel.() -> Unit) {
        RoomModule.bannedUsersViewModel.onReadyFor(this) { it.block() }
    }

    private fun listViewModel(block: BannedUsersListViewModel.() -> Unit) {
        RoomModule.bannedUsersListViewModel.onReadyFor(this) { it.block() }
    }

    companion object {
        private const val REQUEST_KEY = "BannedUsersFragment_REQUEST"
        private const val RESULT_KEY = "BannedUsersFragment_RESULT"

        /**
         * Registers the listener on the given fragment under the shared request key. If the bundle
         * lacks the result key, the block receives false.
         */
        fun onBannedUsersUpdated(fragment: Fragment, block: (Boolean) -> Unit) {
            fragment.setFragmentResultListener(REQUEST_KEY) { _, bundle ->
                block(bundle.getBoolean(RESULT_KEY, false))
            }
        }

        /**
         * Returns an empty bundle, since this screen reads no arguments.
         */
        fun buildArgs() = bundleOf()
    }
}
