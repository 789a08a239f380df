/*
 * Shows a tip jar's top tippers. States from TipJarModule's top-tippers view model are collected
 * from onCreate and rendered into the swipe-refresh layout and the recycler adapter. User actions
 * go back to the view model through onReadyFor: pull-to-refresh calls refresh and the adapter's
 * load-more callback calls loadMore. Avatar taps open a mini profile dialog with the Message
 * action.
 */
package com.hr.ui.tipjar.top

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.valritix.android.databinding.TipJarTopTippersFragmentBinding
import com.valritix.android.featurecommon.profile.MiniProfileDialogFragment
import com.valritix.android.jmodel.user.model.toBridge
import com.hr.models.User
import com.hr.tipjar.top.TipJarTopTippersViewModel
import com.hr.ui.tipjar.TipJarModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R

import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class TipJarTopTippersFragment : Fragment(R.layout.tip_jar_top_tippers_fragment), ParentScoped {

    private val binding by viewBinding(TipJarTopTippersFragmentBinding::bind)
    /**
     * Lazy, so one adapter is built on first use, whether by setupRecyclerView or by renderState,
     * and is then reused for every later state.
     */
    private val adapter by lazy {
        TipJarTopTippersAdapter(
            onAvatarClick = ::showMiniProfileDialog,
            onLoadMore = { viewModel { loadMore() } }
        )
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TipJarModule.tipJarTopTippersViewModel.collectStatesOn(this) { state ->
            renderState(state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel { refresh() } }
        setupRecyclerView()
    }

    private fun renderState(state: TipJarTopTippersViewModel.State) {
        binding.swipeRefreshLayout.isRefreshing = state.isRefreshing
        adapter.submitList(state.items)
    }

    private fun showMiniProfileDialog(user: User) {
        MiniProfileDialogFragment.show(this, user.toBridge(), MiniProfileDialogFragment.MiniProfileAction.Message)
    }

    /**
     * Runs the block on the view model through onReadyFor with this fragment, so the refresh
     * listener and the load-more callback never hold the view model themselves.
     */
    private fun viewModel(block: TipJarTopTippersViewModel.() -> Unit) {
        TipJarModule.tipJarTopTippersViewModel.onReadyFor(this) { block(it) }
    }

    companion object {
        fun newInstance() = TipJarTopTippersFragment()
    }
}
