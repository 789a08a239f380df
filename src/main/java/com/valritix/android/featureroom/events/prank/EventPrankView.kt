/*
 * Shows a slide-up panel where the user spends one of two collectibles, or an unlimited third
 * option, to prank the user whose id is given to setup. While the view is in a window, the
 * presenter is attached and fed data. setup resets the panel, requests collectibles and fills the
 * ticket reward header. renderCollectibles wires the three tiles to tryPrank, which checks energy
 * before asking the presenter to prank. onPrankCompleted then switches to the success or failure
 * group, animates tickets, lists rewards and makes a tap on the container dismiss the panel.
 */
package com.valritix.android.featureroom.events.prank

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.EventPrankLayoutBinding
import com.valritix.android.databinding.EventPrankRewardLayoutBinding
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.featureroom.events.energy.LowEnergyDialog
import com.valritix.android.featureroom.events.view.EventSlideUpLayout
import com.valritix.android.jmodel.event.model.CollectibleModel
import com.valritix.android.jmodel.event.model.PrankResult
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.AppModule
import java.util.concurrent.TimeUnit
import org.cocos2dx.lib.R

class EventPrankView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EventSlideUpLayout(context, attrs, defStyleAttr), EventPrankContract.View {

    init {
        // The presenter is injected here, so it is available to setup even before the view is
        // attached.
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    /**
     * The presenter is attached before data is fetched, so results can reach this view. The cast
     * throws if the injected presenter is not a BasePresenter.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (presenter as BasePresenter<MvpView>).attachView(this)
        (presenter as BasePresenter<MvpView>).subscribeToEvents()
        (presenter as BasePresenter<MvpView>).fetchInitialData()
    }

    @SuppressLint("RestrictedApi")
    override fun onDetachedFromWindow() {
        (presenter as BasePresenter<MvpView>).detachView()
        (presenter as BasePresenter<MvpView>).clearDisposables()
        // The presenter is detached and its subscriptions are cleared before the superclass
        // detaches, so no result arrives at a view that has left the window.
        super.onDetachedFromWindow()
    }

    /**
     * Binds the children already inside this layout on first use instead of inflating new ones.
     */
    private val binding: EventPrankLayoutBinding by lazy { EventPrankLayoutBinding.bind(this) }

    lateinit var presenter: EventPrankContract.Presenter
    private var baseTickets: Int = 0
    private var first: CollectibleModel? = null
    private var second: CollectibleModel? = null
    /**
     * Set in setup before fetchCollectibles, so the click handlers built in renderCollectibles can
     * read it.
     */
    private lateinit var userId: String

    internal lateinit var routeToCollectionListener: (String) -> Unit

    fun setup(entityId: String, routeToCollectionListener: (String) -> Unit, dismissListener:() -> Unit) {
        userId = entityId
        this.routeToCollectionListener = routeToCollectionListener
        resetView()
        // The collectibles arrive through renderCollectibles, which builds the option tiles.
        presenter.fetchCollectibles()
        val stageIx = presenter.getStageIx()
        baseTickets = presenter.getBaseTicketReward(stageIx)

        // The party counts as ongoing only while its expiry time is still ahead of now.
        val isPartyOnGoing = (presenter.partyTimeExpiresAt() - System.currentTimeMillis()) > 0
        // The presenter bonus is a fraction added to 1: a bonus of 0.25 gives a total multiplier
        // of 1.25.
        val totalBonus = 1f + presenter.getBonus()
        binding.prankReward.setup(
            baseTickets,
            1f + presenter.partyTimeBonus(),
            presenter.currentLuckyTokenBoost() + presenter.currentItemBoost(),
            R.drawable.ic_icon_boost,
            0,
            isPartyOnGoing,
            totalBonus
        )

        updateStage()
    }

    private fun resetView() {
        binding.successGroup.visibility = View.GONE
        binding.failureGroup.visibility = View.GONE
        binding.prankGroup.visibility = View.VISIBLE
        // Clearing the listener stops a tap from dismissing the panel until a prank result has set
        // a new one.
        binding.prankContainer.setOnClickListener(null)

        binding.prankRewards.removeAllViews()
        binding.prankRewards.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun updateStage() {
        // The stage index is zero-based. Index 11 gives stage 12, shown as bonus stage 2, and
        // index 13 gives stage 14, shown with the final label.
        val stage = presenter.getStageIx() + 1
        // Stage 14 is the last one; stages after 10 are numbered as bonus stages
        when {
            stage == 14 -> binding.prankStage.text = context.getString(R.string.final_stage)
            stage > 10 -> binding.prankStage.text = context.getHrString(R.string.bonus_stage, stage - 10)
            else -> binding.prankStage.text = context.getHrString(R.string.stage_out_of10, stage)
        }
    }

    override fun renderCollectibles(firstItem: CollectibleModel, secondItem: CollectibleModel) {
        first = firstItem
        second = secondItem

        binding.prankItem1.root.setup(firstItem.imageUrl, firstItem.ownedAmount.toString().createSpannableAmount(), firstItem.subtitle)
        binding.prankItem2.root.setup(secondItem.imageUrl, secondItem.ownedAmount.toString().createSpannableAmount(), secondItem.subtitle)
        binding.prankItem3.root.setup(presenter.getPrankActionImageUrl(), "∞".createSpannableAmount(), context.getHrString(R.string.next_prank_chance, presenter.getNextPrankChance()))

        // Clicks on any tile are throttled to one per second. A tile whose owned amount is below 1
        // opens the item collection instead of pranking.
        binding.prankItem1.root.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
            if (firstItem.ownedAmount < 1) {
                routeToCollectionListener(presenter.getItemCollectionId())
            } else {
                // The first tile spends index 2 and the second tile index 1. The lambdas check the
                // amounts captured when the tiles were rendered.
                tryPrank(userId, 2)
            }
        }

        binding.prankItem2.root.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
            if (secondItem.ownedAmount < 1) {
                routeToCollectionListener(presenter.getItemCollectionId())
            } else {
                tryPrank(userId, 1)
            }
        }

        binding.prankItem3.root.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
            // The third tile has no amount check, since its amount is shown as unlimited.
            tryPrank(userId, 0)
        }
    }

    internal fun tryPrank(userId: String, itemIndex: Int) {
        // A menu action is tracked before the prank request is sent. With no energy left, the low
        // energy dialog is shown and nothing is sent.
        if (hasEnoughEnergy()) {
            AppModule.eventTracker().performedMenuAction()
            presenter.prank(userId, itemIndex)
        } else {
            showLowEnergyDialog()
        }
    }

    private fun showLowEnergyDialog() {
        LowEnergyDialog(context).apply {
            // The dialog's action leads to the item collection, the same route used for tiles with
            // no items.
            setup { routeToCollectionListener(this@EventPrankView.presenter.getItemCollectionId()) }
        }.show()
    }

    private fun String.createSpannableAmount(): SpannableString {
        // Only the owned amount is tinted, not the " / 1" suffix. For example, "3" becomes "3 / 1"
        // with "3" in the tertiary colour, while "0" uses the destructive colour.
        return SpannableString("$this / 1").apply {
            when (this@createSpannableAmount) {
                "0" -> setSpan(ForegroundColorSpan(this@EventPrankView.getThemeColor(R.attr.colorDestructive)), 0, this@createSpannableAmount.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                else -> setSpan(ForegroundColorSpan(this@EventPrankView.getThemeColor(R.attr.colorTertiary)), 0, this@createSpannableAmount.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
    }

    override fun onPrankCompleted(prankResult: PrankResult) {
        if (prankResult.success) {
            binding.failureGroup.visibility = View.GONE
            binding.prankGroup.visibility = View.GONE
            binding.successGroup.visibility = View.VISIBLE
            // Starts from the total before this prank. With 50 tickets and 5 won, the text shows
            // 45 and " + 5", then counts up to 50.
            val startTickets = prankResult.tickets - prankResult.ticketsWon
            val added = prankResult.ticketsWon
            binding.prankTicketReward.ticketRewardAmount.text = startTickets.toString()
            binding.prankTicketReward.ticketRewardAdded.text = " + $added"
            animateWonTickets(startTickets.toInt(), (startTickets + added).toInt())
            binding.prankRank.text = context.getHrString(R.string.rank_value, prankResult.rank.toString())
            showRewards(prankResult.rewards)
        } else {
            binding.successGroup.visibility = View.GONE
            binding.prankGroup.visibility = View.GONE
            binding.failureGroup.visibility = View.VISIBLE
        }

        // Refreshed after the result, since the presenter's stage index may have changed after the
        // prank.
        updateStage()

        // After any result, a tap on the container closes the panel.
        binding.prankContainer.setOnThrottledClickListener {
            onDismiss()
        }

    }

    private fun animateWonTickets(startValue: Int, endValue: Int) {
        ValueAnimator.ofInt(startValue, endValue).apply {
            // Each frame overwrites the amount text, so the last frame leaves the end value shown.
            addUpdateListener {
                binding.prankTicketReward.ticketRewardAmount.text = (it.animatedValue as Int).toString()
            }
            interpolator = AccelerateDecelerateInterpolator()
            duration = 1000
            // The one-second delay keeps the starting total visible before the count begins.
            startDelay = 1000
            start()
        }
    }

    private fun showRewards(models: Array<GameItemModel>) {
        // With no rewards, the container stays hidden as resetView left it.
        if (models.isEmpty()) return
        binding.prankRewards.visibility = View.VISIBLE
        models.forEach { model ->
            EventPrankRewardLayoutBinding.inflate(layoutInflater, binding.prankRewards, false).apply {
                prankRewardImage.loadGameItem(model, false)
                prankRewardName.text = "+${model.amount} ${model.displayName(false, context)}"

                binding.prankRewards.addView(root)
            }
        }
    }

    private fun hasEnoughEnergy(): Boolean {
        // A zero or negative energy amount counts as empty.
        return presenter.getEventWallet().energyModel.amount > 0
    }

}
