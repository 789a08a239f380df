/*
 * Shows an event's info screen: banner and dates, the current or next theme with a time-left
 * label, crew chest goals, info sections, a header with the local user's avatar, tickets, rank and
 * boost, and a party-time button with a live countdown. The EventInfoModel comes from the fragment
 * arguments written by newInstance, while dates, themes, boosts and party-time state are read from
 * the presenter. initViews builds the static parts, and renderLocalUser, the View contract
 * callback, fills the header and the submission panel. The party-time button is rebuilt on every
 * onResume, and its CountDownTimer is cancelled in onPause.
 */
package com.valritix.android.featureroom.events.info

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.valritix.android.bridge.EventBridge
import com.valritix.android.commonui.extensions.getHrPlural
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.loadFromUrlCenterCrop
import com.valritix.android.commonui.extensions.loadFromUrlFitCenter
import com.valritix.android.commonui.extensions.loadFromUrlRoundedCorners
import com.valritix.android.commonui.extensions.setDrawableStart
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.utils.toTruncatedString
import com.valritix.android.databinding.EventInfoFragmentBinding
import com.valritix.android.databinding.EventInfoSectionLayoutBinding
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.reward.RewardDialog
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.featureroom.events.partytime.PartyTimeWhistleDialog
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.event.model.EventInfoModel
import com.valritix.android.jmodel.event.model.ThemeModel
import com.hr.extensions.asGroupedToThousands
import com.hr.models.AvatarFullBodyBridgeImage
import com.hr.models.IsFront
import com.hr.models.ItemCollectionIdShopRoute
import com.hr.models.Outfit
import com.hr.models.UserId
import com.hr.navigation.NavigationModule
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.cocos2dx.lib.R

class EventInfoFragment : BaseCacheFragment(), EventInfoContract.View {

    companion object {
        /**
         * The model is stored under the "EventInfoModel" key, which the lazy eventInfoModel
         * property reads back, so both places must use the same key string.
         */
        fun newInstance(eventInfoModel: EventInfoModel) = EventInfoFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable("EventInfoModel", eventInfoModel)
            arguments = bundle
        }
    }

    @Inject
    lateinit var presenter: EventInfoContract.Presenter

    /**
     * Read on first access only; the !! throws if the fragment was created without arguments
     * holding this key, for example without going through newInstance.
     */
    private val eventInfoModel: EventInfoModel by lazy { requireArguments().getParcelable<EventInfoModel>("EventInfoModel")!! }

    private lateinit var binding: EventInfoFragmentBinding

    /**
     * Kept so onPause can cancel the running party-time countdown; startTimer replaces it each
     * time a new countdown starts.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * The generic cast is not checked at runtime; only a presenter that is not a BasePresenter at
     * all fails here, with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getPresenter(): BasePresenter<MvpView> = presenter as BasePresenter<MvpView>

    override fun getLayoutResource() = com.pz.life.android.R.layout.event_info_fragment

    override fun inject() {
        // presenter is lateinit, so any use of it before this injection runs throws
        // UninitializedPropertyAccessException.
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    override fun initViews() {
        // Binds to the already inflated root, so the view must exist here; binding is lateinit and
        // is also used later by renderLocalUser and by the timer callbacks.
        binding = EventInfoFragmentBinding.bind(requireView())

        // Runs before the presenter lookups below (start and end dates, entry tiers, themes).
        presenter.fetchLocalData()

        binding.eventInfoBannerImage.loadFromUrlCenterCrop(eventInfoModel.imageUrl)
        binding.eventInfoBannerTitle.text = eventInfoModel.title

        val startDate = DateUtils.formatMonthAndDay(presenter.startsAt())
        val endDate = DateUtils.formatMonthAndDay(presenter.endsAt())

        // Gives a label such as "Mar 3 - Mar 10", in whatever form formatMonthAndDay returns.
        binding.eventInfoBannerDate.text = "$startDate - $endDate"

        // Taps do nothing when the event has no address.
        binding.eventInfoBannerGoToRoom.setOnThrottledClickListener {
            eventInfoModel.address?.let {
                presenter.goToEventRoom(it)
            }
        }

        if (presenter.hasEntryTiers()) {
            binding.eventInfoThemeBanner.visibility = View.VISIBLE
            binding.eventInfoThemeTime.visibility = View.VISIBLE

            // Display current theme
            val currentTheme = presenter.currentTheme()
            // Computed once, when the view is built; the theme label is not refreshed afterwards,
            // unlike the party-time countdown.
            var countdownSeconds: Int

            if (currentTheme != null) {
                binding.eventInfoThemeBanner.loadFromUrlFitCenter(currentTheme.imageUrl)

                // endsAt is in milliseconds, so an end 90,000 ms from now gives 90 seconds; a
                // theme that has already ended gives a negative value, which is passed on to
                // timeLeftString unchanged.
                countdownSeconds = ((currentTheme.endsAt - System.currentTimeMillis()) / 1000).toInt()
                val currentThemeStr = getString(R.string.current_theme) + " - " +
                        getHrString(R.string.amount_left, DateUtils.timeLeftString(countdownSeconds, DateUtils.TimeDisplayFormat.CONCISE))
                binding.eventInfoThemeTime.text = currentThemeStr
            } else {
                // No current theme, so display the next theme
                val nextTheme = presenter.nextTheme()

                if (nextTheme != null) {
                    binding.eventInfoThemeBanner.loadFromUrlFitCenter(nextTheme.imageUrl)

                    countdownSeconds = ((nextTheme.startsAt - System.currentTimeMillis()) / 1000).toInt()
                    val nextThemeStartsIn = getHrString(R.string.next_theme_starts_in, DateUtils.timeLeftString(countdownSeconds, DateUtils.TimeDisplayFormat.CONCISE))
                    binding.eventInfoThemeTime.text = nextThemeStartsIn
                }
            }
        }

        // The crew goals block is shown only when the event has a crew chest cycle.
        binding.eventInfoCrewGoals.visibility = if (eventInfoModel.crewChestCycle == null) {
            View.GONE
        } else {
            View.VISIBLE
        }

        eventInfoModel.crewChestCycle?.let { crewChestCycle ->
            val countdownSeconds = ((crewChestCycle.endsAt - System.currentTimeMillis()) / 1000).toInt()
            val timeLeftString = DateUtils.timeLeftString(countdownSeconds, DateUtils.TimeDisplayFormat.CONCISE)

            binding.eventInfoCrewGoalsTime.text = getHrString(R.string.amount_left, timeLeftString)

            // The chest view reports a tier index, which selects that tier's rewards for the
            // dialog, shown with an empty tag.
            binding.eventInfoCrewGoalsChestView.setup(crewChestCycle) { chestTierIndex ->
                RewardDialog.show(requireActivity().supportFragmentManager, crewChestCycle.tiers[chestTierIndex].rewards, "")
            }

            // last() throws NoSuchElementException when the cycle has no tiers; the label shows
            // progress against the last tier's requirement, for example "3/10".
            val maxProgress = crewChestCycle.tiers.last().requirement

            binding.eventInfoCrewGoalsMaxComboStreaks.text = getHrString(
                    R.string.max_combo_streaks, "${crewChestCycle.progress}/${maxProgress}"
            )
        }

        // Each section is inflated without attaching, then added by hand, so sections appear in
        // list order; running this again would add duplicates.
        eventInfoModel.infoSections.forEach { section ->
            val sectionBinding = EventInfoSectionLayoutBinding.inflate(layoutInflater, binding.eventInfoContainer, false)
            sectionBinding.root.setup(section, sectionBinding)
            binding.eventInfoContainer.addView(sectionBinding.root)
        }

        binding.eventInfoMyItems.setOnGloballyThrottledClickListener {
            // The item collection is passed as is, even when it is null.
            findNavController().navigate(com.pz.life.android.R.id.action_global_to_eventInfoItemsFragment,
                    Bundle().apply {
                        putParcelable(NavigationKeys.Event.eventInfoItemsCollectionKey, eventInfoModel.itemCollection)
                    })
        }

        binding.eventInfoEventShop.setOnGloballyThrottledClickListener {
            // The shop button does nothing when the event has no item collection.
            eventInfoModel.itemCollection?.let { collection ->
                NavigationModule.router()
                        .push(ItemCollectionIdShopRoute(collection.collectionId))
            }

        }
    }

    override fun onResume() {
        super.onResume()

        // Rebuilding on each resume picks up a party time that started or ended while the screen
        // was paused.
        initializePartyTimeButton()
    }

    override fun onPause() {
        // Cancelled before super.onPause so that no ticks update the views while paused;
        // initializePartyTimeButton starts a fresh timer on resume.
        countDownTimer?.cancel()

        super.onPause()
    }

    override fun renderLocalUser(userId: String, username: String, outfit: Array<ClothingModel>) {
        binding.eventInfoHeaderAvatar.loadAvatarImage(userId, true, outfit, false, true)

        // Render tickets
        val tickets = eventInfoModel.tickets.toInt()
        binding.eventInfoHeaderTickets.text = getHrPlural(R.plurals.num_tickets, tickets, eventInfoModel.tickets.asGroupedToThousands)
        binding.eventInfoHeaderTickets.setDrawableStart(requireContext(), R.drawable.icon_tickets, DesignUtils.sp2px(16F), DesignUtils.sp2px(16F))
        updateBoostLabel()

        // Render rank and the theme submission
        if (presenter.hasEntryTiers()) {
            // A rank of zero or less shows "not available" instead of a number.
            binding.eventInfoHeaderRank.text = if (eventInfoModel.rank > 0L) getHrString(R.string.judge_rank, eventInfoModel.rank.toTruncatedString()) else getHrString(R.string.judge_rank, getString(R.string.not_available))
            // The !! throws if the event has entry tiers but neither a current nor a next theme.
            val theme = presenter.currentTheme() ?: presenter.nextTheme()!!

            if (theme.entrySubmission.isNotEmpty()) {
                renderSubmissionView(theme)
            } else {
                renderEmptySubmissionView(theme)
            }
        } else {
            // Events without entry tiers use the plain background and on-background theme colours
            // for the header instead.
            binding.eventInfoHeaderBackground.setBackgroundColor(getThemeColor(R.attr.colorBackground))
            binding.eventInfoHeaderRank.setTextColor(getThemeColor(R.attr.colorOnBackground))
            binding.eventInfoHeaderTickets.setTextColor(getThemeColor(R.attr.colorOnBackground))
            binding.eventInfoHeaderBoost.setTextColor(getThemeColor(R.attr.colorOnBackground))

            binding.eventInfoHeaderRank.text = if (eventInfoModel.rank > 0) requireContext().getHrString(R.string.rank_value, eventInfoModel.rank.toTruncatedString()) else requireContext().getHrString(R.string.rank_value, getString(R.string.not_available))
        }

        binding.eventInfoHeaderRank.setDrawableStart(requireContext(), R.drawable.icon_rank_blue, DesignUtils.sp2px(16F), DesignUtils.sp2px(16F))
    }

    /**
     * Shown when the theme has no submitted outfit: it offers a button to the event room and hides
     * the rank, tickets and boost rows; avatarBgImageUrl!! throws if the theme has no background
     * image.
     */
    private fun renderEmptySubmissionView(theme: ThemeModel) {
        binding.eventInfoSubmissionLayout.isVisible = true
        binding.emptySubmissionText.isVisible = true
        binding.emptySubmissionButton.isVisible = true
        binding.emptySubmissionButton.setOnThrottledClickListener {
            eventInfoModel.address?.let {
                presenter.goToEventRoom(it)
            }
        }
        binding.eventInfoSubmissionBackground.loadFromUrlRoundedCorners(requireContext(), theme.avatarBgImageUrl!!, DesignUtils.dp2px(8F))
        binding.eventInfoSubmissionRank.isVisible = false
        binding.eventInfoSubmissionTickets.isVisible = false
        binding.eventInfoSubmissionBoost.isVisible = false
    }

    private fun updatePartyTimeWhistleVisibility() {
        // The whistle is only shown when both bonus time collectibles exist
        val canShowPartyTimeWhistle = EventBridge.nativeCollectibleWithId("stage_bonus_time_2") != null &&
                EventBridge.nativeCollectibleWithId("stage_bonus_time_1") != null

        if (canShowPartyTimeWhistle) {
            binding.eventInfoPartyTime.visibility = View.VISIBLE
        } else {
            binding.eventInfoPartyTime.visibility = View.GONE
        }
    }

    private fun renderSubmissionView(theme: ThemeModel) {
        binding.eventInfoSubmissionLayout.isVisible = true
        binding.eventInfoSubmissionBackground.loadFromUrlRoundedCorners(requireContext(), theme.avatarBgImageUrl!!, DesignUtils.dp2px(8F))
        // Renders the submitted items as a front-facing full-body avatar under the fixed user id
        // "Event".
        binding.eventInfoSubmissionOutfit.load(
                AvatarFullBodyBridgeImage(
                        UserId("Event"),
                        Outfit(theme.entrySubmission.map { item -> item.toClothing() }),
                        IsFront(true)
                )
        )
        binding.eventInfoSubmissionTickets.text = getHrPlural(R.plurals.num_tickets, eventInfoModel.entryTickets.toInt(), eventInfoModel.entryTickets.asGroupedToThousands)
        binding.eventInfoSubmissionTickets.setDrawableStart(requireContext(), R.drawable.icon_tickets, DesignUtils.sp2px(16F), DesignUtils.sp2px(16F))
        // As in the header, an entry rank of zero or less shows "not available".
        binding.eventInfoSubmissionRank.text = if (eventInfoModel.entryRank > 0) getHrString(R.string.model_rank, eventInfoModel.entryRank.toTruncatedString()) else getHrString(R.string.model_rank, getString(R.string.not_available))
    }

    /**
     * Boosts are added together and formatted to one decimal, so 1.5 and 0.5 show as "2.0x";
     * String.format uses the default locale, so the decimal separator can vary.
     */
    private fun updateBoostLabel() {
        val currentBaseItemBoost = presenter.currentItemBoost()
        val currentLuckyTokenBoost = presenter.currentLuckyTokenBoost()
        val hasTiers = presenter.hasEntryTiers()

        if (hasTiers) {
            // The submission boost uses the entry lucky token boost, while the header uses the
            // general lucky token boost and adds the item boost only when it counts for judging.
            val currentEntryLuckyTokenBoost = presenter.currentEntryLuckyTokenBoost()
            // Render submission boost
            binding.eventInfoSubmissionBoost.text = String.format("%.1fx", currentBaseItemBoost + currentEntryLuckyTokenBoost)

            // Render current boost
            if (presenter.hasItemBoostForJudging()) {
                binding.eventInfoHeaderBoost.text = String.format("%.1fx", currentBaseItemBoost + currentLuckyTokenBoost)
            } else {
                binding.eventInfoHeaderBoost.text = String.format("%.1fx", currentLuckyTokenBoost)
            }
            binding.eventInfoHeaderBoost.setDrawableStart(requireContext(), R.drawable.icon_boost_judge, DesignUtils.sp2px(16F), DesignUtils.sp2px(16F))

        } else {
            binding.eventInfoHeaderBoost.text = String.format("%.1fx", currentLuckyTokenBoost + currentBaseItemBoost)
            binding.eventInfoHeaderBoost.setDrawableStart(requireContext(), R.drawable.ic_icon_boost, DesignUtils.sp2px(16F), DesignUtils.sp2px(16F))
        }
    }

    private fun initializePartyTimeButton() {
        updatePartyTimeWhistleVisibility()

        // Clears the reference before deciding whether a new countdown is needed.
        countDownTimer = null

        val timeLeftInMillis = presenter.partyTimeExpiresAt() - System.currentTimeMillis()

        if (timeLeftInMillis > 0) {
            // The bonus fraction is scaled to a percent and truncated, so 0.25 becomes 25 and
            // 0.129 becomes 12.
            val currentBonusInt = (presenter.partyTimeBonus() * 100).toInt()
            startTimer(timeLeftInMillis, currentBonusInt)
            // While party time is running, the button has no click action.
            binding.eventInfoPartyTime.setOnClickListener(null)
        } else {
            binding.eventInfoPartyTimeText.text = LocalizationParser(getString(R.string.start_party_time)).bold(requireContext()).bold(requireContext()).parse()
            binding.eventInfoPartyTime.setOnThrottledClickListener {
                val dialog = PartyTimeWhistleDialog(requireContext()) {
                    eventInfoModel.itemCollection?.let { collection ->
                        NavigationModule.router()
                                .push(ItemCollectionIdShopRoute(collection.collectionId))
                    }
                }
                // Dismissing the dialog rebuilds the button, so a party time started from the
                // dialog switches the button to its countdown.
                dialog.setDismissLisnter { initializePartyTimeButton() }
                dialog.show()
            }
        }
    }

    private fun startTimer(timeLeftInMillis: Long, currentBonus: Int) {
        // Ticks every 500 ms; each tick shows whole seconds, truncated, so 4,999 ms shows as 4
        // seconds.
        countDownTimer = object : CountDownTimer(timeLeftInMillis, 500L) {
            override fun onFinish() {
                // After showing zero, the button is rebuilt; the expiry is then in the past, so
                // the start prompt and its click action return.
                binding.eventInfoPartyTimeText.text = getBonusTimeLeftString(0, currentBonus)
                initializePartyTimeButton()
            }

            override fun onTick(millis: Long) {
                val timeLeft = TimeUnit.MILLISECONDS.toSeconds(millis).toInt()
                binding.eventInfoPartyTimeText.text = getBonusTimeLeftString(timeLeft, currentBonus)
            }
        }.start()
    }

    /**
     * For 125 seconds and a bonus of 25, this returns "+25%", a line break, then the amount-left
     * string with 125 seconds in clock format.
     */
    private fun getBonusTimeLeftString(secondsLeft: Int, currentBonusInt: Int): String {
        val timeLeftStr = DateUtils.timeLeftString(secondsLeft, DateUtils.TimeDisplayFormat.CLOCK)
        val currentBonusStr = "+$currentBonusInt%"
        val amountLeft = resources.getHrString(R.string.amount_left, timeLeftStr)
        return "$currentBonusStr\n$amountLeft"
    }

    override fun onBackPressed(): Boolean {
        // Returns whether the navigation controller could go up; false lets the caller handle the
        // back press.
        return findNavController().navigateUp()
    }
}
