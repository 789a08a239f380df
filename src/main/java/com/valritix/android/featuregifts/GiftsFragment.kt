/*
 * Shows the user's gift inbox as a vertical list with pull-to-refresh and acts as the view side of
 * the gifts contract. initViews wires the adapter so that load-more and gift-open taps go to the
 * injected presenter, while reward and sender taps open a dialog or a profile route directly. The
 * presenter answers through render, giftOpened and fetchingData. These swap the list and empty
 * views, patch an opened gift in place and drive the refresh spinner.
 */
package com.valritix.android.featuregifts

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.commonui.ResettableView
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.featurecommon.reward.RewardDialog
import com.valritix.android.featuregifts.di.GiftsFeatureComponent
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GiftModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.UserId
import com.hr.models.UserIdProfileRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_gifts.*

class GiftsFragment : BaseCacheFragment(), GiftsContract.View, ResettableView {

    // Set by inject(). It must be in place before any adapter callback or pull-to-refresh fires,
    // because both call into it.
    @Inject
    lateinit var presenter: GiftsContract.Presenter
    private lateinit var adapter: GiftsAdapter

    override fun initViews() {
        // Load-more from the adapter goes straight to the presenter. The presenter's own flags
        // decide whether a request is actually made.
        adapter = GiftsAdapter(
            resourceUtils = CommonShankModule.resourceUtils(),
            onGiftClicked = { onGiftOpenClicked(it) },
            onRewardClicked = { onRewardClicked(it) },
            onUserClickListener = { onUserClicked(it) },
            loadMoreListener = { presenter.fetchAdditionalGifts() }
        )
        giftList.adapter = adapter
        giftList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        giftsPullToRefresh.setOnRefreshListener { onRefresh() }
    }

    override fun getPresenter(): BasePresenter<*> = presenter as BasePresenter<*>

    override fun inject() {
        GiftsFeatureComponent.get().giftsScreenComponent().inject(this)
    }

    // An empty list hides the list and shows the empty view. Either way the adapter gets the full
    // list, and the spinner is stopped because a render ends a fetch.
    override fun render(gifts: List<GiftModel>) {
        val hasGifts = gifts.isNotEmpty()
        giftList.visibility = if (hasGifts) View.VISIBLE else View.GONE
        emptyGiftsView.visibility = if (!hasGifts) View.VISIBLE else View.GONE
        adapter.setItems(gifts)
        giftsPullToRefresh.isRefreshing = false
    }

    private fun onGiftOpenClicked(model: GiftModel) {
        presenter.openGift(model)
    }

    private fun onRewardClicked(model: GameItemModel) {
        GameItemDialog.show(requireActivity().supportFragmentManager, model.toGameItem())
    }

    private fun onUserClicked(user: UserModel) {
        NavigationModule.router().push(UserIdProfileRoute(UserId(user.userId)))
    }

    // Runs after the presenter has opened a gift. It updates the activity badge, swaps the
    // matching row for the redeemed copy, then shows the rewards that came with it.
    override fun giftOpened(newGiftModel: GiftModel) {
        ActivityBadgeRepository.openedGift()
        adapter.updateGift(newGiftModel)
        RewardDialog.show(requireActivity().supportFragmentManager, newGiftModel.rewards.toList())
    }

    // Starts over from the first unopened page. The presenter clears its cached pages before
    // fetching.
    private fun onRefresh() {
        getPresenter().fetchInitialData()
    }

    override fun fetchingData(fetching: Boolean) {
        giftsPullToRefresh.isRefreshing = fetching
    }

    // Only scrolls back to the first row. The loaded pages are kept.
    override fun reset() {
        giftList.smoothScrollToPosition(0)
    }

    override fun getLayoutResource() = R.layout.fragment_gifts

    companion object {
        fun newInstance() = GiftsFragment()
    }
}
