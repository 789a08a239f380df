package com.valritix.android.featureshop.cash.iap

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.requireActivity
import com.valritix.android.commonui.extensions.requireActivityFragmentManager
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.databinding.IapPageBinding
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.featurecommon.reward.RewardDialog
import com.valritix.android.featureshop.cash.CashShopItemView
import com.valritix.android.featureshop.cash.CashShopViewModel
import com.valritix.android.featureshop.cash.IAPViewModel
import com.valritix.android.featureshop.di.ShopFeatureComponent
import com.hr.models.ErrorMessageToastInAppNotification
import com.hr.models.GameItem
import com.hr.models.purchase.SkuDetails
import com.hr.models.shop.IapItem
import com.hr.ui.dailyrewardedvideos.DailyRewardedVideosDialogFragment
import com.pz.life.android.R

/**
 * The gold page of the cash shop (layout iap_page): lists the gold packs with their store prices
 * and buys one on a tap, through [IAPPageContract.Presenter].
 */
class IAPPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IAPPageContract.View {

    lateinit var presenter: IAPPageContract.Presenter

    private val binding by lazy { IapPageBinding.bind(this) }
    private val adapter = GoldAdapter()

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.cashShopPageRecycler.layoutManager = LinearLayoutManager(context)
        binding.cashShopPageRecycler.adapter = adapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachPresenter()
    }

    private fun attachPresenter() {
        if (!::presenter.isInitialized) ShopFeatureComponent.get().shopScreenComponent().inject(this)
        @Suppress("UNCHECKED_CAST")
        (presenter as? BasePresenter<IAPPageContract.View>)?.attachView(this)
    }

    override fun onDetachedFromWindow() {
        (presenter as? BasePresenter<*>)?.detachView()
        super.onDetachedFromWindow()
    }

    /** Called by the cash shop's pager with the gold packs of the cash shop. */
    fun setupGold(items: List<IapItem>) {
        attachPresenter()
        presenter.fetchIAPs(items)
    }

    override fun renderIAPs(skuDetails: List<SkuDetails>) {
        adapter.skuDetails = skuDetails
        adapter.notifyDataSetChanged()
    }

    override fun render(viewModels: List<CashShopViewModel>) {
        adapter.items = viewModels.filterIsInstance<IAPViewModel>().map { it.iap }
        adapter.notifyDataSetChanged()
    }

    override fun onPurchaseSuccessful(rewards: List<GameItem>) {
        RewardDialog.show(requireActivityFragmentManager, rewards.map { it.toGameItemModel() })
    }

    override fun showLoadingSpinner() {
        binding.purchaseLoadingView.visibility = View.VISIBLE
    }

    override fun hideLoadingSpinner() {
        binding.purchaseLoadingView.visibility = View.GONE
    }

    override fun watchVideo() {
        DailyRewardedVideosDialogFragment.show(requireActivityFragmentManager)
    }

    override fun showErrorMessage(errorMessage: String) {
        InAppNotifications.show(ErrorMessageToastInAppNotification(errorMessage))
    }

    // The offer walls belong to ad SDKs that this build does not carry: each says so.
    override fun showRevenueUniverse() = showErrorMessage(context.getString(R.string.video_error))
    override fun completeFyberOffers() = showErrorMessage(context.getString(R.string.video_error))
    override fun showMinoLin() = showErrorMessage(context.getString(R.string.video_error))
    override fun completeTapJoyOffers() = showErrorMessage(context.getString(R.string.video_error))

    private inner class GoldAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<IapItem> = emptyList()
        var skuDetails: List<SkuDetails> = emptyList()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(inflate(R.layout.cash_shop_item_layout, parent)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // The pack is bought only once the store has priced it.
            val sku = skuDetails.firstOrNull { it.sku == item.androidId.value }
            (holder.itemView as CashShopItemView).setupGoldView(item, sku?.displayPrice) {
                if (sku != null) presenter.purchaseIAP(sku, position, requireActivity)
            }
        }
    }
}
