/*
 * Shows a slide-up panel for one event donation order, and after a donation it shows the result in
 * the same view. The host calls setup first, which stores the order and renders the hearts and
 * tickets. setup then asks the presenter for the order's collectibles. Attaching to the window
 * binds the presenter and starts its subscriptions and initial fetch. The presenter answers
 * through renderCollectibles, requestRefresh and onDonateResult. A tap on a slot with enough items
 * sends presenter.donate, and its result switches the panel from the donate group to the success
 * group.
 */
package com.valritix.android.featureroom.events.donate

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.valritix.android.bridge.event.DonateCoordinator
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.setDrawableStart
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.EventDonateLayoutBinding
import com.valritix.android.databinding.EventPrankRewardLayoutBinding
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.featureroom.events.view.EventSlideUpLayout
import com.valritix.android.jmodel.event.model.CollectibleModel
import com.valritix.android.jmodel.event.model.DonateEntity
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.AppModule

import java.util.concurrent.TimeUnit
import javax.inject.Inject

import org.cocos2dx.lib.R

/**
 * Injected through the room screen component in init rather than through its constructor, so it is
 * only built from code and layouts with a matching constructor.
 */
@SuppressLint("ViewConstructor")
class EventDonateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    EventSlideUpLayout(context, attrs, defStyleAttr), EventDonateContract.View {

    /**
     * Binds to this view itself, so the layout's children must already be inflated when binding is
     * first touched.
     */
    private val binding by lazy { EventDonateLayoutBinding.bind(this) }

    /**
     * Set only by setup; every later read throws if setup was never called.
     */
    private lateinit var donateEntity: DonateEntity

    /**
     * Receives the collection id from presenter.getItemCollectionId() when a slot lacks enough
     * owned items.
     */
    private lateinit var routeToCollectionListener: (String) -> Unit

    @Inject
    lateinit var presenter: EventDonateContract.Presenter

    /**
     * Holds the models from the latest renderCollectibles call.
     */
    private var collectible1: CollectibleModel? = null
    private var collectible2: CollectibleModel? = null
    private var collectible3: CollectibleModel? = null

    /**
     * Owned amount that the first two slots need, copied from the donate track in setup; it stays
     * 0 until then.
     */
    private var cost = 0

    init {
        // Injection runs during construction, so presenter exists before onAttachedToWindow uses
        // it.
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (presenter as BasePresenter<MvpView>).run {
            // The view is attached before subscribing and fetching, so results that come back
            // already have a view to render into.
            attachView(this@EventDonateView)
            subscribeToEvents()
            fetchInitialData()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onDetachedFromWindow() {
        (presenter as BasePresenter<MvpView>).run {
            // This mirrors onAttachedToWindow, so each re-attach subscribes again and refetches.
            detachView()
            clearDisposables()
        }
        super.onDetachedFromWindow()
    }

    fun setup(
        donateEntity: DonateEntity,
        routeToCollectionListener: (String) -> Unit,
        dismissListener: (() -> Unit)
    ) {
        this.donateEntity = donateEntity
        this.routeToCollectionListener = routeToCollectionListener
        // Returns a reused panel to the donate state and removes the success click and the old
        // rewards.
        resetView()
        // Bonus orders show no hearts and pass a null boost multiplier to the tickets view.
        if (donateEntity.donateOrderModel.isBonus) {
            binding.donateHeartLevelLayout.visibility = View.GONE
        } else {
            binding.donateHeartLevelLayout.visibility = View.VISIBLE
            renderHeartLayout(donateEntity.donateOrderModel.level)
        }

        presenter.fetchCollectibles(donateEntity.donateOrderModel.collectibleId)
        // Party time counts as active while its expiry is still ahead, e.g. an expiry 1000 ms from
        // now gives 1000 > 0, so it is true.
        val isActiveBoost = presenter.partyTimeExpiresAt() - System.currentTimeMillis() > 0L
        val currentItemBoost =
            if (!donateEntity.donateOrderModel.isBonus) {
                // The two boosts are summed, e.g. 0.5 lucky token plus 0.25 item gives 0.75.
                presenter.currentLuckyTokenBoost() + presenter.currentItemBoost()
            } else {
                null
            }
        // partyMultiplier adds 1 to the bonus, e.g. a bonus of 0.5 gives 1.5.
        binding.donateTicketsView.setup(
            baseTickets = donateEntity.donateOrderModel.tickets,
            partyMultiplier = presenter.partyTimeBonus() + 1f,
            boostMultiplier = currentItemBoost,
            boostIconRes = R.drawable.ic_icon_boost,
            streakCount = 0,
            partyTime = isActiveBoost
        )
        binding.donateEntityName.text = donateEntity.name
        cost = donateEntity.donateOrderModel.donateTrack.cost
    }

    private fun renderHeartLayout(level: Int) {
        binding.donateHeartLevelLayout.removeAllViews()
        // Level counts half hearts across five icons. A full heart uses 2 units and a half heart
        // uses 1, so level 7 shows full, full, full, half, empty. Any level of 10 or more shows
        // five full hearts.
        var remainingLevel = level
        for (i in 0 until 5) {
            val child = ImageView(context)
            if (remainingLevel > 1) {
                child.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_event_heart_full))
                remainingLevel -= 2
            } else if (remainingLevel == 1) {
                child.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_event_heart_half))
                remainingLevel -= 1
            } else {
                child.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_event_heart_empty))
            }
            binding.donateHeartLevelLayout.addView(child)
            // The params are read after addView because addView assigns the parent's default
            // params; the cast needs the parent to give margin params.
            val lp = child.layoutParams as ViewGroup.MarginLayoutParams
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.marginEnd = DesignUtils.dp2px(4f)
        }
    }

    private fun resetView() {
        binding.successGroup.visibility = View.GONE
        binding.donateGroup.visibility = View.VISIBLE
        // This clears the dismiss tap that onDonateResult sets on the container.
        binding.donateContainer.setOnClickListener(null)
        binding.donateRewards.removeAllViews()
        binding.donateRewards.visibility = View.GONE
    }

    /**
     * Slots 1 and 2 compare owned items against cost. Slot 3 compares against the order amount and
     * shows the item name instead of its subtitle.
     */
    override fun renderCollectibles(firstItem: CollectibleModel, secondItem: CollectibleModel, thirdItem: CollectibleModel) {
        collectible1 = firstItem
        collectible2 = secondItem
        collectible3 = thirdItem
        binding.donateItem1.root.setup(
            imageUrl = firstItem.imageUrl,
            amount = createSpannableAmount(firstItem.ownedAmount, cost),
            text = firstItem.subtitle
        )
        binding.donateItem2.root.setup(
            imageUrl = secondItem.imageUrl,
            amount = createSpannableAmount(secondItem.ownedAmount, cost),
            text = secondItem.subtitle
        )
        binding.donateItem3.root.setup(
            thirdItem.imageUrl,
            createSpannableAmount(thirdItem.ownedAmount, donateEntity.donateOrderModel.amount),
            thirdItem.name
        )

        // Each slot either routes to the collection when it has too few items or donates. The
        // indices are reversed: slot 1 sends 2, slot 2 sends 1 and slot 3 sends 0. Taps are
        // throttled for 1 second.
        binding.donateItem1.root.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
            if (firstItem.ownedAmount < cost) {
                routeToCollectionListener(presenter.getItemCollectionId())
            } else {
                tryDonate(2)
            }
        }
        binding.donateItem2.root.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
            if (secondItem.ownedAmount < cost) {
                routeToCollectionListener(presenter.getItemCollectionId())
            } else {
                tryDonate(1)
            }
        }
        binding.donateItem3.root.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
            if (thirdItem.ownedAmount < donateEntity.donateOrderModel.amount) {
                routeToCollectionListener(presenter.getItemCollectionId())
            } else {
                tryDonate(0)
            }
        }
    }

    private fun tryDonate(collectibleIndex: Int) {
        // The menu action is tracked before the donate request is sent.
        AppModule.eventTracker.invoke().performedMenuAction()

        presenter.donate(donateEntity.donateOrderModel.donateTrack, collectibleIndex)
    }

    private fun createSpannableAmount(owned: Int, target: Int): SpannableString {
        val spannable = SpannableString("$owned / $target")
        // Only the owned number is colored. For "3 / 5" the span covers index 0 to 1, which is
        // "3", in the destructive color. "5 / 5" uses the tertiary color.
        if (owned < target) {
            spannable.setSpan(
                ForegroundColorSpan(getThemeColor(R.attr.colorDestructive)),
                0,
                owned.toString().length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        } else {
            spannable.setSpan(
                ForegroundColorSpan(getThemeColor(R.attr.colorTertiary)),
                0,
                owned.toString().length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spannable
    }

    /**
     * Refetches the same collectibles; the new render replaces the slot click listeners.
     */
    override fun requestRefresh() {
        presenter.fetchCollectibles(donateEntity.donateOrderModel.collectibleId)
    }

    override fun onDonateResult(donateResult: DonateCoordinator.DonateResult) {
        binding.donateGroup.visibility = View.GONE
        binding.successGroup.visibility = View.VISIBLE
        // tickets already includes ticketsWon. For 150 tickets with 30 won, the panel shows "120 +
        // 30" and counts from 120 up to 150.
        val finalAmount = donateResult.tickets - donateResult.ticketsWon
        val additionalAmount = donateResult.ticketsWon
        binding.donateTicketReward.ticketRewardAmount.text = "$finalAmount"
        binding.donateTicketReward.ticketRewardAdded.text = " + $additionalAmount"
        animateWonTickets(finalAmount.toInt(), (finalAmount + additionalAmount).toInt())
        binding.donateRank.text = context.getHrString(R.string.rank_value, donateResult.rank.toString())
        binding.donateRank.setDrawableStart(
            context, R.drawable.icon_rank_blue, DesignUtils.sp2px(16f), DesignUtils.sp2px(16f)
        )
        showRewards(donateResult.rewards)
        // The container tap that dismisses the panel exists only in the success state.
        binding.donateContainer.setOnThrottledClickListener {
            onDismiss()
        }
    }

    private fun animateWonTickets(start: Int, end: Int) {
        val animator = ValueAnimator.ofInt(start, end)
        animator.addUpdateListener {
            binding.donateTicketReward.ticketRewardAmount.text =
                (it.animatedValue as Int).toString()
        }
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 1000
        // The count holds its start value for 1 second, then eases to the end value over 1 second.
        animator.startDelay = 1000
        animator.start()
    }

    private fun showRewards(rewards: List<GameItemModel>) {
        // An empty list leaves the rewards container hidden, as resetView left it.
        if (rewards.isEmpty()) return
        binding.donateRewards.visibility = View.VISIBLE
        rewards.forEach {
            // Each row is inflated without attaching so it gets the container's layout params,
            // then it is added explicitly.
            val itemBinding = EventPrankRewardLayoutBinding.inflate(
                layoutInflater, binding.donateRewards, false
            )
            itemBinding.prankRewardImage.loadGameItem(it, false)
            itemBinding.prankRewardName.text =
                "+${it.amount} ${it.displayName(false, context)}"
            binding.donateRewards.addView(itemBinding.root)
        }
    }
}
