package com.hr.ui.inbox.gifts

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.commonui.ResettableView
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.databinding.GiftsFragmentBinding
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.featurecommon.reward.RewardDialog
import com.hr.inbox.gifts.GiftsViewModel
import com.hr.models.UserIdProfileRoute
import com.hr.navigation.NavigationModule
import com.hr.ui.inbox.InboxModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

/**
 * The inbox's gifts tab: the gifts from [InboxModule.giftsViewModel]; claiming one opens it and
 * shows its rewards.
 */
class GiftsFragment : Fragment(R.layout.gifts_fragment), AutoScoped, ResettableView {

    private val binding by viewBinding(GiftsFragmentBinding::bind)

    private val adapter by lazy {
        GiftsAdapter(
            resourceUtils = CommonShankModule.resourceUtils(),
            onGiftClicked = { gift -> viewModel { it.claimGift(gift) } },
            onRewardClicked = { GameItemDialog.show(requireActivity().supportFragmentManager, it) },
            onUserClicked = { NavigationModule.router().push(UserIdProfileRoute(it.id)) },
            onLoadMore = { viewModel { it.loadMoreGifts() } }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InboxModule.giftsViewModel.collectStatesOn(this) { _, state -> render(state) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.giftList.layoutManager = LinearLayoutManager(context)
        binding.giftList.adapter = adapter
        binding.giftsPullToRefresh.setOnRefreshListener { viewModel { it.refresh() } }
    }

    private fun render(state: GiftsViewModel.State) {
        adapter.setCurrentTimestamp(state.currentTimestamp)
        adapter.submitList(state.gifts)
        binding.giftList.isVisible = state.gifts.isNotEmpty()
        binding.emptyGiftsView.isVisible = state.gifts.isEmpty()
        binding.giftsPullToRefresh.isRefreshing = state.isRefreshing
        state.claimedGift?.let { claimed ->
            // The opened copy in the list holds the rewards that the open call returned.
            val rewards = state.gifts.find { it.id == claimed.id }?.rewards.orEmpty()
            ActivityBadgeRepository.openedGift()
            RewardDialog.show(requireActivity().supportFragmentManager, rewards.map { it.toGameItemModel() })
            viewModel { it.clearClaimedGift() }
        }
    }

    override fun reset() {
        binding.giftList.smoothScrollToPosition(0)
    }

    private fun viewModel(block: (GiftsViewModel) -> Unit) = InboxModule.giftsViewModel.onReadyFor(this, block)
}
