/*
 * Runs a slide-up panel for judging pairs of contestants, moving from an intro screen to a choice
 * between two entries and then to an animated result. All data and actions go through an injected
 * presenter, which is attached and subscribed when the view is attached to the window and detached
 * and cleared when it is detached. The presenter reports back through onContestantsReady,
 * onVotePassed, setBaseTickets and updateMagicGlasses. Every vote first passes an energy check
 * before reaching the presenter, and the base tickets from each result feed the reward preview of
 * the next pair.
 */
package com.valritix.android.featureroom.events.voting

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.valritix.android.commonui.extensions.fadeIn
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.loadFromUrlCenterCrop
import com.valritix.android.commonui.extensions.loadFromUrlFitCenter
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.EventStyleChallengeVotingLayoutBinding
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.featureroom.events.energy.LowEnergyDialog
import com.valritix.android.featureroom.events.view.EventSlideUpLayout
import com.valritix.android.featureroom.events.view.TicketsView
import com.valritix.android.jmodel.event.model.CollectibleModel
import com.valritix.android.jmodel.event.model.JudgeContestantsResult
import com.valritix.android.jmodel.event.model.ThemeModel
import com.hr.AppModule
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.ItemCollectionIdShopRoute
import com.hr.navigation.NavigationModule
import javax.inject.Inject
import kotlin.math.roundToInt
import org.cocos2dx.lib.R

class EventStyleChallengeVotingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : EventSlideUpLayout(context, attrs, defStyleAttr), EventStyleChallengeVotingContract.View {

    /**
     * Binds lazily to this view's own children, so the layout must already be inflated into this
     * view before the first access.
     */
    private val binding by lazy { EventStyleChallengeVotingLayoutBinding.bind(this) }

    /**
     * Id of the first contestant in the pair on screen; the glasses click handler set in
     * updateMagicGlasses reads it at click time, so it votes on whichever pair is shown then.
     */
    private var firstId: Long = 0
    /**
     * Base ticket count from setBaseTickets or the last vote result, used by onContestantsReady to
     * preview the reward of the next pair.
     */
    private var baseTickets = 0
    private var themeModel: ThemeModel? = null
    /**
     * Cached glasses collectible, overwritten by both setup and onContestantsReady.
     */
    private var magicGlasses: CollectibleModel? = null

    /**
     * Injected in the init block, so it is set before any attach callback can use it.
     */
    @Inject
    lateinit var presenter: EventStyleChallengeVotingContract.Presenter

    init {
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (presenter as BasePresenter<MvpView>).run {
            // Attaching comes first so that callbacks triggered by subscribing or fetching already
            // have a view to reach.
            attachView(this@EventStyleChallengeVotingView)
            subscribeToEvents()
            fetchInitialData()
        }

        // Registered again on every attach.
        binding.styleVotingLetsGo.setOnThrottledClickListener {
            presenter.fetchFirstContestantsAndZoomOnThem()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onDetachedFromWindow() {
        (presenter as BasePresenter<MvpView>).run {
            // Runs before super so the presenter lets go of the view while it is still attached.
            detachView()
            clearDisposables()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Resets the panel to its intro state with only the info layout visible. If the presenter has
     * no glasses model, the glasses label and icon keep whatever they showed before.
     */
    fun setup(entityId: String, themeModel: ThemeModel) {
        this.themeModel = themeModel
        binding.styleVotingInfoLayout.visibility = View.VISIBLE
        binding.styleVotingChoiceLayout.visibility = View.GONE
        binding.styleVotingResultLayout.visibility = View.GONE

        binding.styleVotingBanner.loadFromUrlFitCenter(themeModel.imageUrl)

        presenter.getMagicGlassesModel()?.run {
            magicGlasses = this

            binding.styleVotingMagicGlassesUse.text = resources.getHrString(R.string.use_collectible_item, name)
            binding.styleVotingMagicGlassesIcon.loadFromUrlCenterCrop(imageUrl)
        }

        presenter.showNpcChat(entityId, context.getString(R.string.ready_to_vote_on_looks))
    }

    /**
     * Switches to the choice layout and hides every result piece at zero alpha, so
     * animateWonTickets can fade them in after the next vote.
     */
    override fun onContestantsReady(firstId: Long, secondId: Long, boostPct: Float, magicGlasses: CollectibleModel) {
        this.firstId = firstId
        this.magicGlasses = magicGlasses

        binding.styleVotingInfoLayout.visibility = View.GONE
        binding.styleVotingChoiceLayout.visibility = View.VISIBLE
        binding.styleVotingResultLayout.visibility = View.GONE

        // Clears the previous split so the next result animates from a fresh bar.
        binding.styleVotingPercentage.reset()

        binding.styleVotingResultTicketReward.root.alpha = 0f
        binding.styleVotingRank.alpha = 0f
        binding.streakContainer.alpha = 0f
        binding.styleVotingContinue.alpha = 0f
        binding.resultsAreInLabel.alpha = 0f

        // The item boost counts only when judging allows it; it is added to the lucky token boost.
        // For example, 10 and 5 give 15, and a party bonus of 0.5 gives a multiplier of 1.5.
        val itemBoost = if (presenter.hasItemBoostForJudging()) {
            presenter.currentItemBoost()
        } else 0f
        val totalBoostPct = itemBoost + presenter.currentLuckyTokenBoost()
        configureTicketsWon(baseTickets, 1f + presenter.partyTimeBonus(), totalBoostPct)

        // The first button votes with isFirstContestant true and the second with false.
        binding.styleVotingChoiceOne.setOnThrottledClickListener {
            tryVote(firstId, true, false)
        }
        binding.styleVotingChoiceTwo.setOnThrottledClickListener {
            tryVote(secondId, false, false)
        }
        // An owned amount of -1 is shown as 0. The value is captured once, so this handler keeps
        // routing to the shop until updateMagicGlasses replaces it.
        val ownedAmount = if (magicGlasses.ownedAmount == -1) 0 else magicGlasses.ownedAmount
        binding.styleVotingMagicGlassesOwned.text = context.getHrString(R.string.amount_owned, ownedAmount)
        binding.styleVotingMagicGlasses.setOnThrottledClickListener {
            if (ownedAmount == 0) {
                routeToItemCollection()
            } else {
                // A glasses vote always targets the first contestant.
                tryVote(firstId, true, true)
            }
        }
    }

    /**
     * Tracks the menu action and submits only when energy is available; otherwise it offers the
     * low-energy dialog instead.
     */
    private fun tryVote(contestantId: Long, isFirstContestant: Boolean, usedMagicGlasses: Boolean) {
        if (hasEnoughEnergy()) {
            AppModule.eventTracker().performedMenuAction()
            submitVote(contestantId, isFirstContestant, usedMagicGlasses)
        } else {
            showLowEnergyDialog()
        }
    }

    /**
     * Needs strictly more than zero energy.
     */
    private fun hasEnoughEnergy() = presenter.getEventWallet().energyModel.amount > 0

    private fun showLowEnergyDialog() {
        LowEnergyDialog(context).run {
            // The dialog's action leads to the same item collection shop as the glasses button.
            setup { routeToItemCollection() }
            show()
        }
    }

    /**
     * Party time counts as active only while its expiry lies in the future by the system clock; an
     * expiry 5000 ms from now gives true, and one already past gives false.
     */
    private fun configureTicketsWon(baseTickets: Int, bonusMultiplier: Float, boostPct: Float) {
        val comboStreak = presenter.comboStreak()
        val hasHotStreak = (presenter.partyTimeExpiresAt() - System.currentTimeMillis()) > 0

        binding.styleVotingChoiceReward.setup(
                baseTickets = baseTickets,
                partyMultiplier = bonusMultiplier,
                boostMultiplier = boostPct,
                boostIconRes = R.drawable.ic_icon_boost,
                streakCount = comboStreak,
                partyTime = hasHotStreak
        )
    }

    /**
     * Right after the vote goes to the presenter, the choice and result listeners are removed, so
     * further taps on them do nothing until the next pair or result registers new ones.
     */
    private fun submitVote(contestantId: Long, isFirstContestant: Boolean, usedMagicGlasses: Boolean) {
        presenter.submitVote(contestantId, isFirstContestant, usedMagicGlasses)
        binding.styleVotingResultLayout.setOnClickListener(null)
        binding.styleVotingChoiceOne.setOnClickListener(null)
        binding.styleVotingChoiceTwo.setOnClickListener(null)
    }

    /**
     * Shows the result layout with no click action; tapping to continue is enabled only once the
     * percentage animation finishes.
     */
    override fun onVotePassed(voteResult: JudgeContestantsResult, animate: Boolean) {
        binding.styleVotingInfoLayout.visibility = View.GONE
        binding.styleVotingChoiceLayout.visibility = View.GONE
        binding.styleVotingResultLayout.visibility = View.VISIBLE
        binding.styleVotingResultLayout.setOnClickListener(null)

        // Stored here so the reward preview of the next pair starts from this value.
        baseTickets = voteResult.currentBaseTickets

        val totalVotes = voteResult.user1Pct + voteResult.user2Pct
        // Percentages are recomputed from the two raw shares, so they need not add to 100 on
        // input. Example: 30 and 10 give 75 and 25. If both shares are zero, the split starts
        // even and the tie rule below applies.
        var newFirstContestantPct = if (totalVotes > 0) ((voteResult.user1Pct / totalVotes) * 100f).roundToInt() else 50
        // A tie is never shown; tip it towards the winner
        if (newFirstContestantPct == 50) newFirstContestantPct = if (voteResult.isFirstWinner) 51 else 49
        // The complement keeps both shares summing to 100; a tied 50 with the second contestant
        // winning becomes 49 and 51.
        val newSecondContestantPct = 100 - newFirstContestantPct

        // The ticket total already includes the win. With 1200 tickets and 200 won, the count runs
        // from 1000 to 1200, so totalTickets equals voteResult.tickets again.
        val ticketsTotalBeforeWinning = voteResult.tickets - voteResult.ticketsWon
        val wonTickets = voteResult.ticketsWon
        val totalTickets = ticketsTotalBeforeWinning + wonTickets

        // The streak row is shown only for a streak of at least one.
        val comboStreak = presenter.comboStreak()
        if (comboStreak > 0) {
            binding.streakContainer.visibility = View.VISIBLE
            binding.streakCount.text = comboStreak.toString()
        } else {
            binding.streakContainer.visibility = View.GONE
        }

        // The bar starts 100 px lower and slides into place over 100 ms, while the label fades in
        // after a 100 ms delay.
        binding.styleVotingPercentage.translationY = 100f
        binding.styleVotingPercentage.animate().translationY(0f).setDuration(100).start()
        binding.resultsAreInLabel.fadeIn(duration = 100, startDelay = 100)

        // Set animation Listener
        binding.styleVotingPercentage.setupAnimation(
                voteResult.user1Name, voteResult.user2Name,
                50, newFirstContestantPct,
                50, newSecondContestantPct
        ) {
            // Runs when the bar animation ends; the continue tap asks the presenter for the next
            // pair using both current entry ids and clears the bar.
            animateWonTickets(ticketsTotalBeforeWinning, totalTickets)
            binding.styleVotingResultLayout.setOnThrottledClickListener {
                presenter.showNextContestants(voteResult.entry1Id, voteResult.entry2Id)
                binding.styleVotingPercentage.reset()
            }
        }

        // Until the count-up starts, the label shows the pre-win total, with the amount won shown
        // separately beside it.
        binding.styleVotingResultTicketReward.ticketRewardAmount.text = ticketsTotalBeforeWinning.getAsGroupedToThousands()
        binding.styleVotingResultTicketReward.ticketRewardAdded.text = " + $wonTickets"

        binding.styleVotingRank.text = context.getHrString(R.string.rank_value, voteResult.rank.getAsGroupedToThousands())
    }

    /**
     * Counts from the old total to the new one over 100 ms, then fades in the reward, rank, streak
     * and continue views that onContestantsReady had set to zero alpha.
     */
    private fun animateWonTickets(fromCount: Int, toCount: Int) {
        ValueAnimator.ofInt(fromCount, toCount).run {
            addUpdateListener { binding.styleVotingResultTicketReward.ticketRewardAmount.text = (it.animatedValue as Int).getAsGroupedToThousands() }
            interpolator = AccelerateDecelerateInterpolator()
            duration = 100
            start()
        }
        binding.styleVotingResultTicketReward.root.fadeIn(duration = 100)
        binding.styleVotingRank.fadeIn(duration = 100)
        binding.streakContainer.fadeIn(duration = 100)
        binding.styleVotingContinue.fadeIn(duration = 100)
    }

    override fun onDismiss() {
        // The presenter is told before the layout runs its own dismissal.
        presenter.dismiss()
        super.onDismiss()
    }

    override fun setBaseTickets(baseTickets: Int) {
        // Takes effect only when the next onContestantsReady builds its reward preview.
        this.baseTickets = baseTickets
    }

    override fun updateMagicGlasses(magicGlasses: CollectibleModel) {
        // Shows the owned amount exactly as given, then replaces the glasses handler with a
        // globally throttled one that routes to the shop only when that amount is 0.
        binding.styleVotingMagicGlassesOwned.text = context.getHrString(R.string.amount_owned, magicGlasses.ownedAmount)
        binding.styleVotingMagicGlasses.setOnGloballyThrottledClickListener {
            if (magicGlasses.ownedAmount == 0) {
                routeToItemCollection()
            } else {
                tryVote(firstId, true, true)
            }
        }
    }

    private fun routeToItemCollection() {
        // Opens the shop for the item collection id supplied by the presenter.
        NavigationModule.router().push(ItemCollectionIdShopRoute(presenter.getItemCollectionId()))
    }
}
