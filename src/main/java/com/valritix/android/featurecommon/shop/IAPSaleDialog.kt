/*
 * Shows a cancelable sale dialog for one in-app product, with a banner, title, subtitle, reward
 * list, a countdown to the sale end and a purchase button. initView fills the views and starts a
 * one-second timer. It then asks the BillingManager for the product's SkuDetails and registers the
 * dialog as its updates listener. When the details arrive, setupPrice writes the price into the
 * button and stores the details in purchaseCandidate, and a click starts the purchase flow behind
 * a spinner. An acknowledged purchase is sent to ShopBridge.purchaseGold, tracked, and closes the
 * dialog, while errors or an already owned item close it too.
 */
package com.valritix.android.featurecommon.shop

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.valritix.android.R
import com.valritix.android.analytics.ShopTracking
import com.valritix.android.billing.BillingManager
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.ShopBridge
import com.valritix.android.commonui.dialog.ProgressBarDialog
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.loadFromUrlCenterCrop
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.featurecommon.base.BaseDialog
import com.valritix.android.featurecommon.di.CommonFeatureComponent
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.imageview.ThreadedImageView
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.shop.model.IAPSaleModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.floor

/**
 * The sale model is fixed for the dialog's lifetime, and BillingManager callbacks arrive through
 * the listener overrides below.
 */
class IAPSaleDialog(private val iapSaleModel: IAPSaleModel) : BaseDialog(),
    BillingManager.BillingUpdatesListener {

    @Inject
    lateinit var billingManager: BillingManager
    @Inject
    lateinit var localUserBridge: LocalUserBridge
    @Inject
    lateinit var shopBridge: ShopBridge
    /**
     * Set by setupPrice once product details load, and passed to the purchase tracking event. It
     * stays null if the details never load.
     */
    private var purchaseCandidate: SkuDetails? = null

    /**
     * Created in initView. Calling show or dismiss before initView runs would throw, because the
     * property is lateinit.
     */
    private lateinit var loadingSpinner: ProgressBarDialog

    init {
        // Runs at construction, so the injected managers are ready before initView or any billing
        // callback uses them.
        CommonFeatureComponent.get().commonScreenComponent().inject(this)
    }

    // The first price is shown smaller and struck through, followed by the second one.
    private fun buildDiscountPriceString(
        discountedPrice: Double,
        originalPrice: Double,
        currencyCode: String
    ): Spannable {
        val builder = SpannableStringBuilder()
        // Both amounts are formatted to two decimals with the default locale, so the decimal
        // separator can differ by device. For example, 9.99 and 4.99 with USD give "9.99 USD 4.99
        // USD".
        val discountedString = String.format("%.2f " + currencyCode, discountedPrice.toFloat())
        val originalString = String.format("%.2f " + currencyCode, originalPrice.toFloat())

        builder.append(discountedString)
        builder.append(" ")
        builder.append(originalString)

        // The spans cover only the first amount, from 0 to its length (8 characters for "9.99
        // USD"). The space and the second amount stay at normal size.
        builder.setSpan(RelativeSizeSpan(0.7F), 0, discountedString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(StrikethroughSpan(), 0, discountedString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return SpannableString.valueOf(builder)
    }

    private fun fetchPrice() {
        billingManager.querySkuDetails(iapSaleModel.iapId, object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(
                result: BillingResult,
                skuDetailsList: MutableList<SkuDetails>?
            ) {
                // The response can come after the dialog's view is gone, so a missing button ends
                // the callback without touching any views.
                if (view?.findViewById<TextView>(R.id.purchaseButton) == null) {
                    return
                }
                // An OK result with an empty list changes nothing and leaves the button's layout
                // text. Any other failure shows N/A.
                if (result.responseCode == BillingResponseCode.OK && skuDetailsList != null) {
                    val skuDetails = skuDetailsList.firstOrNull()
                    if (skuDetails != null) {
                        setupPrice(skuDetails)
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.purchaseButton).text = "N/A"
                }
            }
        })
    }

    private fun initiatePurchase(skuDetails: SkuDetails) {
        // runBlocking holds the calling thread until the local user id is returned, and that id is
        // then passed to the purchase flow.
        showLoadingSpinner()
        activity?.let {
            billingManager.initiatePurchaseFlow(
                it,
                skuDetails,
                runBlocking { localUserBridge.getLocalUserId() }
            )
        }
    }

    private fun setupPrice(skuDetails: SkuDetails) {
        purchaseCandidate = skuDetails

        // Converts micros to currency units, so 4990000 becomes 4.99.
        val stringPrice = skuDetails.originalPriceAmountMicros / 1000000.0
        val currencyCode = skuDetails.priceCurrencyCode

        // Example: a multiplier of 2 and a price of 4.99 give floor(9.98) + 0.99 = 9.99, so the
        // button shows 9.99 first and 4.99 after it. A multiplier of 1 or less shows just the
        // price.
        if (iapSaleModel.multiplier > 1) {
            // Price without the sale, derived from the sale multiplier
            val value = floor(iapSaleModel.multiplier * stringPrice) + 0.99
            requireView().findViewById<TextView>(R.id.purchaseButton).text =
                buildDiscountPriceString(value, stringPrice, currencyCode)
        } else {
            requireView().findViewById<TextView>(R.id.purchaseButton).text =
                String.format("%.2f " + currencyCode, stringPrice)
        }

        // The click listener is attached only here, so the button does nothing until the product
        // details have loaded.
        requireView().findViewById<TextView>(R.id.purchaseButton).setOnThrottledClickListener { initiatePurchase(skuDetails) }
    }

    override fun getLayoutResource(): Int {
        return R.layout.dialog_iap_sale
    }

    override fun initView() {
        requireView().findViewById<ImageView>(R.id.bannerImage)
            .loadFromUrlCenterCrop(iapSaleModel.popupImgUrl)

        requireView().findViewById<TextView>(R.id.saleTitle).text = iapSaleModel.title
        requireView().findViewById<AppCompatTextView>(R.id.saleSubtitle).text = iapSaleModel.subtext

        isCancelable = true

        requireView().findViewById<RecyclerView>(R.id.rewardList).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rewardList).adapter =
            RewardsAdapter(iapSaleModel.rewards)

        // A tap anywhere on the root frame closes the dialog.
        requireView().findViewById<FrameLayout>(R.id.iapSaleRoot).setOnThrottledClickListener {
            dismissDialog()
        }

        // The timer text is filled once here because the interval's first tick only comes after
        // one second.
        updateTimer()
        startTimer()
        fetchPrice()
        loadingSpinner = ProgressBarDialog(requireContext())
        // Registered after loadingSpinner is created, since onUserCancelled and onGeneralError
        // dismiss it.
        billingManager.addBillingUpdatesListener(this)
    }

    private fun showLoadingSpinner() {
        loadingSpinner.show()
    }

    override fun onDestroyView() {
        // Dismissing here also closes a spinner left open by paths such as onItemAlreadyOwned,
        // which only dismiss the dialog. Removing the listener stops callbacks into a destroyed
        // view.
        loadingSpinner.dismiss()
        billingManager.removeBillingUpdatesListener(this)
        super.onDestroyView()
    }

    class RewardViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(item: GameItemModel) {
            containerView.findViewById<TextView>(R.id.rewardText).text =
                item.displayName(false, containerView.context)
            containerView.findViewById<ThreadedImageView>(R.id.rewardImage)
                .loadGameItem(item)
        }
    }

    /**
     * The rewards array is fixed at construction, and nothing here updates it afterwards.
     */
    class RewardsAdapter(private val rewards: Array<GameItemModel>) :
        RecyclerView.Adapter<RewardViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder =
            RewardViewHolder(
                inflate(
                    R.layout.viewholder_iap_sale_reward,
                    parent
                )
            )

        override fun getItemCount() = rewards.size

        override fun onBindViewHolder(holder: RewardViewHolder, position: Int) =
            holder.bind(rewards[position])

    }

    override fun onUserCancelled() {
        loadingSpinner.dismiss()
    }

    /**
     * Client setup, unavailability and unacknowledged purchases need no action in this dialog.
     */
    override fun onBillingClientSetupFinished() {
    }

    override fun onBillingClientUnavailable() {
    }

    override fun onItemAlreadyOwned() {
        dismissDialog()
    }

    override fun onGeneralError(errorCode: Int) {
        Toast.makeText(context, "Error: $errorCode", Toast.LENGTH_SHORT).show()
        loadingSpinner.dismiss()
        dismissDialog()
    }

    override fun onUnacknowledgedPurchases(purchases: List<Purchase>) {
    }

    override fun onAcknowledgedPurchase(purchase: Purchase) {
        // The purchase's JSON goes to the bridge, and the Boolean result is handled on the main
        // thread. The subscription is added to disposables, and both success and error close the
        // dialog.
        shopBridge.purchaseGold(purchase.originalJson)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    trackBoughtGold(it, purchase)
                    dismissDialog()
                },
                {
                    it.printStackTrace()
                    dismissDialog()
                }
            )
            .addTo(disposables)
    }

    private fun trackBoughtGold(
        purchaseSuccessful: Boolean,
        purchase: Purchase
    ) {
        ShopTracking.BoughtGold(purchaseSuccessful, purchase, 0, purchaseCandidate).track()
    }

    private fun updateTimer() {
        // The remaining time is recomputed from saleEndsAt on every call, so a delayed tick does
        // not make the countdown drift. It is shown in clock format.
        val timeLeft = DateUtils.toSecondsLeftSinceNow(iapSaleModel.saleEndsAt)
        val timeLeftString = DateUtils.timeLeftString(timeLeft, DateUtils.TimeDisplayFormat.CLOCK)
        requireView().findViewById<TextView>(R.id.timerText).text =
            resources.getHrString(R.string.ends_in, timeLeftString)
    }

    private fun startTimer() {
        // Ticks arrive on the main thread, so updateTimer can touch views directly. The
        // subscription is kept in disposables.
        Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                updateTimer()
            }
            .addTo(disposables)
    }
}
