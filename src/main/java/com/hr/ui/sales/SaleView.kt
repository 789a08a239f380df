/*
 * Shows an in-app-purchase sale as a ConstraintLayout: a background image, the reward items, a
 * countdown to the sale's end and a buy button. `initialize` stores the sale and subscribes to
 * `IapSaleViewModel`. Each emitted state redraws the sale content, then the price button, then the
 * purchase outcome. A completed purchase opens a rewards dialog while the enclosing
 * `CashShopFragment` view is blurred, or opens an error dialog, and then calls `model.finish()`.
 * The countdown timer is cancelled when the view leaves the window.
 */
package com.hr.ui.sales

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.valritix.android.commonui.dialog.MessageDialog
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.activity
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.onBackPressedCallback
import com.valritix.android.commonui.extensions.requireActivity
import com.valritix.android.commonui.extensions.requireActivityFragmentManager
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.view.recyclerview.SafeFlexboxLayoutManager
import com.valritix.android.databinding.SaleViewBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.applyBlurEffect
import com.hr.extensions.asMillisecondsTimeIntervalSinceNowInMilliSeconds
import com.hr.extensions.clearRenderEffect
import com.hr.extensions.formatCurrency
import com.hr.gameitem.GameItemDialogConfig
import com.hr.models.GameItem
import com.hr.models.IapPrice
import com.hr.models.IapSale
import com.hr.models.Image
import com.hr.models.Timestamp
import com.hr.models.analytics.IapSaleSource
import com.hr.reward.RewardDialogConfig
import com.hr.sales.IapSaleViewModel
import com.hr.ui.gameitem.NewGameItemDialog
import com.hr.ui.reward.RewardDialogFragment
import com.hr.ui.shop.cash.CashShopFragment
import com.dorlaren.mvi.android.shank.collectStatesOn
import java.util.concurrent.TimeUnit
import com.valritix.android.featurecommon.reward.RewardsSummaryDialogFragment
import life.shank.android.ParentScoped
import org.cocos2dx.lib.R.string

class SaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ParentScoped {

    /**
     * Inflated with attachToParent false, so the init block has to add the root itself.
     */
    private val binding = SaleViewBinding.inflate(this.layoutInflater, this, false)
    /**
     * Starts disabled with an empty body; `showPurchaseState` enables it while a purchase runs, so
     * back presses are swallowed during that time.
     */
    private val onBackPressedInterceptor = onBackPressedCallback(false) { }

    /**
     * Tapping a reward item opens its game item dialog.
     */
    private val adapter by lazy { SaleItemsAdapter(this::showGameItemDialog) }
    private var blurAnimator: ValueAnimator? = null
    private var iapSale: IapSale? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * The last background image passed to the loader, so that repeated states with the same image
     * skip reloading.
     */
    private var loadedBackgroundImage: Image? = null
    /**
     * The view that `setBlurEffect` blurred, kept so `clearBlurEffect` can remove its render
     * effect later.
     */
    private var blurredView: View? = null

    init {
        addView(binding.root)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setAdapter(adapter)
    }

    /**
     * Cancelling here stops ticks and `onFinish` from writing to views after detachment.
     */
    override fun onDetachedFromWindow() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetachedFromWindow()
    }

    fun initialize(iapSale: IapSale, source: IapSaleSource) {
        this.iapSale = iapSale
        // Runs once per emitted state, in this order: sale content, then the price button, then
        // the purchase result.
        SalesModule.iapSaleViewModel.collectStatesOn(this, iapSale, source) { model, state ->
            showIapSale(state.iapSale)

            when (val price = state.iapPriceState) {
                // Idle and Loading look the same: a spinner in place of the button.
                IapSaleViewModel.IapPriceState.Idle -> showLoadingPrice()
                IapSaleViewModel.IapPriceState.Loading -> showLoadingPrice()
                is IapSaleViewModel.IapPriceState.Loaded -> showLoadedPrice(model, price.skuDetails.price)
                is IapSaleViewModel.IapPriceState.Failed -> showFailedPrice(model)
            }

            showPurchaseState(model, state)
        }
        // The scale is computed once per `initialize` call, not per state.
        updateSaleContentScale()
    }

    // Scales the sale content to match the measured height of the background image.
    private fun updateSaleContentScale() {
        // Posting defers the read until the image view has been measured. At density 2,
        // IMAGE_HEIGHT.dp is 804 px, so a measured height of 603 px gives a scale of 0.75.
        binding.imageView.post {
            val scale = binding.imageView.measuredHeight.toFloat() / IMAGE_HEIGHT.dp
            binding.buyButton.scaleX = scale
            binding.buyButton.scaleY = scale
            binding.timeLeftTextView.scaleX = scale
            binding.timeLeftTextView.scaleY = scale
            binding.recyclerView.scaleX = scale
            binding.recyclerView.scaleY = scale
        }
    }

    private fun showPurchaseState(model: IapSaleViewModel, state: IapSaleViewModel.State) {
        // Back interception and the loading overlay both follow the in-progress flag, so they
        // switch off again once the flag clears.
        onBackPressedInterceptor.isEnabled = state.isPurchaseInProgress
        binding.purchaseLoadingView.isVisible = state.isPurchaseInProgress

        val purchaseState = state.iapPurchaseState
        when (purchaseState) {
            is IapSaleViewModel.IapPurchaseState.PurchaseCompleted -> {
                if (purchaseState.successful) {
                    showRewardsDialog(purchaseState.rewards)
                } else {
                    val dialog = MessageDialog(context)
                    dialog.setup(
                        title = getHrString(string.error),
                        message = getHrString(string.purchase_something_went_wrong)
                    )
                    dialog.show()
                }
                // Called after both the success branch and the failure branch.
                model.finish()
            }
            else -> Unit
        }
    }

    private fun showRewardsDialog(rewards: List<GameItem>) {
        // The blur is applied before the dialog opens. It is cleared when the reward dialog is
        // dismissed, or when the summary dialog opened from it is dismissed.
        setBlurEffect()
        RewardDialogFragment.show(
            requireActivityFragmentManager,
            RewardDialogConfig.IapRewards(rewards)
        ) { rewardDialog ->
            rewardDialog.doOnDismiss {
                clearBlurEffect()
            }
            rewardDialog.doOnOpenAll {
                rewardDialog.dismiss()
                // The summary uses the reward dialog's own activity fragment manager and clears
                // the blur again when it closes.
                RewardsSummaryDialogFragment.show(rewardDialog.requireActivity().supportFragmentManager, rewards).apply {
                    doOnDismissed {
                        clearBlurEffect()
                    }
                }
            }
        }
    }

    private fun setBlurEffect() {
        // `findFragment` throws if this view is not inside a `CashShopFragment`. `runCatching`
        // swallows that, so no blur is applied in that case.
        runCatching {
            val fragment = findFragment<CashShopFragment>()
            blurredView = fragment.view
            blurAnimator = fragment.view?.applyBlurEffect(120f, 500L, 500L)
        }
    }

    private fun clearBlurEffect() {
        // The animator is cancelled first so it stops driving the blur before the effect is
        // removed.
        blurAnimator?.cancel()
        runCatching {
            blurredView?.clearRenderEffect()
            blurredView = null
        }
    }

    private fun showIapSale(iapSale: IapSale) {
        showBackgroundImage(iapSale)
        setupRecyclerView(iapSale)
        adapter.submitList(iapSale.rewards)
        showTimeLeft(iapSale.ends)
    }

    private fun setupRecyclerView(iapSale: IapSale) {
        // More than three rewards gives a horizontal scrolling list with edge padding. Three or
        // fewer gives a centered, wrapping flexbox. For example, 4 rewards uses the linear list
        // and 3 uses the flexbox.
        if (iapSale.rewards.size > 3) {
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Removing before adding keeps repeated states from stacking the same decoration
            // twice.
            binding.recyclerView.removeItemDecoration(linearLayoutDecoration)
            binding.recyclerView.addItemDecoration(linearLayoutDecoration)
        } else {
            binding.recyclerView.layoutManager = SafeFlexboxLayoutManager(context).apply {
                justifyContent = JustifyContent.CENTER
                alignItems = AlignItems.CENTER
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
            }
        }
    }

    private fun showBackgroundImage(iapSale: IapSale) {
        // The image is reloaded only when it differs from the last one. A load error shows plain
        // white.
        if (iapSale.bgImageUrl != loadedBackgroundImage) {
            loadedBackgroundImage = iapSale.bgImageUrl
            binding.imageView.load(
                iapSale.bgImageUrl,
                transformation = ImageLoader.Transformation.CenterCrop,
                error = ColorDrawable(Color.WHITE)
            )
        }
    }

    private fun showTimeLeft(ends: Timestamp?) {
        // When there is no end time, the label is hidden and no new timer starts.
        if (ends != null) {
            binding.timeLeftTextView.isVisible = true
            startCountdownTimer(ends)
        } else {
            binding.timeLeftTextView.isVisible = false
        }
    }

    private fun startCountdownTimer(endsAt: Timestamp) {
        // Cancelling first means each state emission leaves only one running timer.
        countDownTimer?.cancel()
        // The duration is the milliseconds from now until the end, with a tick every 500 ms. For
        // example, 90,500 ms remaining gives 90 seconds, formatted as a clock.
        countDownTimer = object : CountDownTimer(endsAt.millis.asMillisecondsTimeIntervalSinceNowInMilliSeconds, 500) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
                val timeLeftText = DateUtils.timeLeftString(seconds, DateUtils.TimeDisplayFormat.CLOCK)
                binding.timeLeftTextView.text = getHrString(string.time_left, timeLeftText)
            }

            // At expiry the label reads expired and the buy button stops accepting taps.
            override fun onFinish() {
                binding.timeLeftTextView.setText(string.expired)
                binding.buyButton.isEnabled = false
            }
        }.start()
    }

    private fun showLoadingPrice() {
        binding.buyButtonProgressIndicator.isVisible = true
        binding.buyButton.isVisible = false
        // The listener is cleared so a hidden button cannot start a purchase while the price
        // loads.
        binding.buyButton.setOnClickListener(null)
    }

    private fun showLoadedPrice(model: IapSaleViewModel, price: IapPrice) {
        binding.buyButtonProgressIndicator.isVisible = false
        binding.buyButton.isVisible = true
        binding.buyButton.text = price.amount.formatCurrency(price.currencyCode)
        // A global throttle of one second. If no activity is attached, `buy` is skipped.
        binding.buyButton.setOnGloballyThrottledClickListener(1L, TimeUnit.SECONDS) {
            activity?.let { model.buy(it) }
        }
    }

    private fun showFailedPrice(model: IapSaleViewModel) {
        binding.buyButtonProgressIndicator.isVisible = false
        binding.buyButton.isVisible = true
        binding.buyButton.text = getHrString(string.retry)
        // The button text becomes retry, and a tap asks the view model to fetch the price again.
        binding.buyButton.setOnThrottledClickListener {
            model.retryIapPrice()
        }
    }

    private fun showGameItemDialog(item: GameItem) {
        NewGameItemDialog.show(requireActivity.supportFragmentManager, GameItemDialogConfig.Default(item))
    }

    companion object {
        // Design height (dp) of the background image the content is laid out for.
        private const val IMAGE_HEIGHT = 402
    }

    /**
     * This is initialized after the init block, but it is read only in `setupRecyclerView`, which
     * runs after construction.
     */
    private val linearLayoutDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val pos = parent.getChildAdapterPosition(view)
            // -1 is `RecyclerView.NO_POSITION`, used for views that are no longer bound, so they
            // get no offset.
            if (pos == -1) {
                return
            }

            // The first item gets 18 dp on its left and the last gets 18 dp on its right; the
            // items in between get none. This layout is used only for more than three items, so
            // the first and last are never the same item.
            when (pos) {
                0 -> {
                    outRect.set(18.dp, 0, 0, 0)
                }
                adapter.itemCount - 1 -> {
                    outRect.set(0, 0, 18.dp, 0)
                }
                else -> {
                    outRect.setEmpty()
                }
            }
        }
    }
}
