/*
 * Shows one cash-shop in-app offer: its image, a list whose first row is the gold amount followed
 * by extra and bonus rewards, and a buy button labelled with the store price. `show` stores the
 * `IapItem` in the arguments, and `initView` builds the list and asks the billing manager for SKU
 * details in the background. `renderSkuDetails` finds the SKU whose id matches the item and links
 * the buy button to `initiatePurchase`. That method collects billing updates on the main thread,
 * and once a purchase is acknowledged, `purchaseGold` sends the receipt to the shop bridge,
 * records the result and closes the dialog. The loading spinner appears when a purchase starts and
 * is hidden on error, cancel or dismissal.
 */
package com.valritix.android.featureshop.popup

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.commonui.dialog.ProgressBarDialog
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.loadFromUrlCenterInside
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.databinding.CashShopAdditionalRewardViewholderBinding
import com.valritix.android.databinding.CashShopItemInfoDialogBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.base.BaseDialog
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featureshop.di.ShopFeatureComponent
import com.hr.AppModule
import com.hr.iap.BillingManager
import com.hr.models.Amount
import com.hr.models.AnyGameItem
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.GameItemType
import com.hr.models.IsAccountBound
import com.hr.models.ItemMetadata
import com.hr.models.Tradable
import com.hr.models.analytics.ShopCurrency
import com.hr.models.purchase.BillingUpdate
import com.hr.models.purchase.Purchase
import com.hr.models.purchase.SkuDetails
import com.hr.models.shop.IapItem
import com.hr.sales.PurchaseGoldException
import com.hr.sales.PurchaseGoldResult
import com.pz.life.android.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.rxSingle

class CashShopItemInfoDialog : BaseDialog() {

	@Inject
	lateinit var localUserBridge: LocalUserBridge
	@Inject
	lateinit var billingManager: BillingManager

	private var purchaseCandidate : SkuDetails? = null

	override fun getLayoutResource(): Int = R.layout.cash_shop_item_info_dialog

	private lateinit var binding: CashShopItemInfoDialogBinding

	/**
	 * Read once, on first use, from the arguments set by `show`; if the dialog is created without
	 * them, `requireArguments` throws.
	 */
	private val iapModel : IapItem by lazy {
		requireArguments().getSerializable(ARG_IAP_MODEL) as IapItem
	}

	private lateinit var loadingSpinner: ProgressBarDialog

	override fun initView() {
		binding = CashShopItemInfoDialogBinding.bind(requireView())
		// Injection has to happen before the SKU query below, because `billingManager` is a
		// lateinit field that would throw if read before it is set.
		ShopFeatureComponent.get().shopScreenComponent().inject(this)

		loadingSpinner = ProgressBarDialog(requireContext())

		setCancelable(true)

		// Load rewards into recyclerview
		binding.itemList.layoutManager =
			LinearLayoutManager(context)
		binding.itemList.adapter =
			AdditionalRewardsAdapter(createRewardList(iapModel))

		binding.itemImage.loadFromUrlCenterInside(iapModel.iconUrl.url)

		binding.closeButton.setOnThrottledClickListener {
			dismissDialog()
		}

		// `rxSingle` wraps the suspending query in a Single, and `observeOn` moves the result to
		// the main thread because `renderSkuDetails` changes views; the subscription is added to
		// `disposables`.
		rxSingle {
			billingManager.queryAllSkuDetails()
		}
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeWithErrorLog {
				renderSkuDetails(it)
			}
			.addTo(disposables)
	}

	/**
	 * The gold row comes first and uses `price.amount`, so a price of 500 gives "500 gold",
	 * followed by `additionalRewards` and then `bonusRewards`, in their given order.
	 */
	private fun createRewardList(item: IapItem): List<GameItem> {
		val goldReward = AnyGameItem(
			null, GameItemType.Gold, Amount(item.price.amount), null, null, null, null,
			IsAccountBound(false), Tradable(false), ItemMetadata.NULL, null, emptyList()
		)
		val rewards = mutableListOf<GameItem>(goldReward)
		rewards.addAll(item.additionalRewards)
		rewards.addAll(item.bonusRewards)
		return rewards
	}

	private fun renderSkuDetails(skus: List<SkuDetails>) {
		// An empty SKU list sets the button to "N/A", while a non-empty list with no matching id
		// leaves the button as it is.
		if (skus.isNotEmpty()) {
			val sku = skus.firstOrNull { it.sku == iapModel.androidId.value }
			if (sku != null) {
				if(binding.buyButton == null) return
				purchaseCandidate = sku
				binding.buyButton.text = sku.displayPrice
				binding.buyButton.setOnThrottledClickListener {
					initiatePurchase(sku)
				}
			}
		} else {
			binding.buyButton.text = "N/A"
		}
	}

	/**
	 * The spinner is shown before the flow starts, and the billing updates are collected on
	 * `Dispatchers.Main` so that the view changes in each branch run on the main thread.
	 */
	private fun initiatePurchase(sku : SkuDetails) {
		loadingSpinner.show()
		GlobalScope.launch {
			withContext(Dispatchers.Main) {
				billingManager.startPurchaseFlow(requireActivity(), sku, localUserBridge.getLocalUserId())
					.collect { update ->
						when (update) {
							BillingUpdate.Unavailable -> {
								binding.buyButton.text = "N/A"
							}
							is BillingUpdate.Error -> {
								loadingSpinner.dismiss()
							}
							BillingUpdate.UserCancelled -> {
								loadingSpinner.dismiss()
							}
							is BillingUpdate.PurchaseAcknowledged -> {
								// `purchaseGold` suspends inside `collect`, so the next billing
								// update is handled only after the server call and dismissal
								// finish.
								purchaseGold(update.purchase)
							}
							BillingUpdate.ItemAlreadyOwned -> {
								dismissDialog()
							}
							else -> Unit
						}
					}
			}
		}
	}

	/**
	 * A server error is only logged; tracking and dismissal still run, with `result.success`
	 * passing the outcome to the tracker.
	 */
	private suspend fun purchaseGold(purchase : Purchase) {
		val result: PurchaseGoldResult =
			BridgeModule.shopBridge.invoke().purchaseGold(purchase.receiptJson, purchase.orderId)

		val error = result.error
		if (error != null) {
			AppModule.loggingService.invoke()
				.logException(PurchaseGoldException(error))
		}

		trackBoughtGold(result, purchase)

		dismissDialog()
	}

	private fun trackBoughtGold(
		result: PurchaseGoldResult,
		purchase: Purchase) {
		// Counts only gold: a Gold price of 500 plus extra rewards of 100 and 50 gold reports 650,
		// and a price in any other currency adds 0. Bonus rewards are not counted.
		val purchasedAmount = if (iapModel.price.currency == Currency.Gold) iapModel.price.amount else 0
		val rewardsAmount =
			iapModel.additionalRewards.filter { it.type == GameItemType.Gold }.sumBy { it.amount.value }

		AppModule.shopTracker.invoke().boughtIap(
			result.success,
			purchase.sku,
			ShopCurrency.InGameCurrency(Currency.Gold),
			purchasedAmount + rewardsAmount,
			result.usdAmount,
			result.rewards.isNotEmpty(),
			purchase.receiptJson,
			purchase.signature,
			null
		)
	}

	override fun onDismiss(dialog: DialogInterface) {
		// Hides the spinner so it does not stay on screen after the dialog is gone, whichever way
		// the dialog closes.
		loadingSpinner.dismiss()
		super.onDismiss(dialog)
	}

	/**
	 * Shows the fixed list from `createRewardList`, one row per reward, in list order.
	 */
	inner class AdditionalRewardsAdapter(private val rewards: List<GameItem>) :
		RecyclerView.Adapter<CashShopItemInfoDialog.AdditionalRewardViewHolder>() {

		override fun onCreateViewHolder(parent: ViewGroup, i: Int) =
			AdditionalRewardViewHolder(inflate(R.layout.cash_shop_additional_reward_viewholder, parent))

		override fun getItemCount() = rewards.size

		override fun onBindViewHolder(holder: CashShopItemInfoDialog.AdditionalRewardViewHolder, i: Int) {
			holder.bind(rewards[i])
		}
	}

	inner class AdditionalRewardViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
		private val binding = CashShopAdditionalRewardViewholderBinding.bind(containerView)

		/**
		 * Each row shows the item's image and its display name, built with the row view's context.
		 */
		fun bind(gameItem: GameItem) {
			binding.rewardImage.load(GameItemImage(gameItem))
			binding.rewardName.text = gameItem.displayName(containerView.context, true)
		}
	}

	companion object {

		private const val ARG_IAP_MODEL: String = "ARG_IAP_MODEL"

		/**
		 * The `IapItem` is put into the bundle as a Serializable, which `iapModel` reads back, and
		 * the dialog is shown under the tag "CashShopItemInfo".
		 */
		fun show(fragmentManager: FragmentManager, iap: IapItem) {
			CashShopItemInfoDialog().apply {
				arguments =
					bundleOf(ARG_IAP_MODEL to iap)
			}.show(fragmentManager, "CashShopItemInfo")
		}

	}
}
