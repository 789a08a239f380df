/*
 * Shows a sky pass reward track: a header with the title, time left and banner, a tier and star
 * status row, a premium button, and a scrolling list of reward tiers. In init the view subscribes
 * to the shared sky pass view model, and each Loaded state fills the adapter, header, tier row and
 * button and scrolls to the active item. Taps in the list go through the adapter's click listener,
 * which either opens a dialog or sends a claim to the view model through viewModel(). Attaching to
 * a window sets up the list's layout manager, decorations and scroll listener, and detaching
 * removes them, so the two must stay paired.
 */
package com.hr.ui.skypass

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.valritix.android.bridge.mapper.toAndroidColor
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.commonui.click.GlobalThrottler
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.requireActivityFragmentManager
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.SkyPassTrackViewBinding
import com.valritix.android.featurecommon.extensions.loadFitHeightAndRightAlign
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.featurecommon.reward.RewardDialog
import com.hr.extensions.getAsMillisecondsTimeIntervalSinceNowInMilliSeconds
import com.hr.models.UrlImage
import com.hr.models.skypass.SkyPass
import com.hr.models.skypass.SkyPassProgress
import com.hr.skypass.SkyPassDisplayItem
import com.hr.skypass.SkyPassRewardState
import com.hr.skypass.SkyPassViewModel
import com.hr.ui.decorator.BottomScrollLinearLayoutManager
import com.hr.ui.decorator.BottomSmoothScroller
import com.hr.ui.decorator.GradientItemDecoration
import com.hr.ui.decorator.StarsItemDecorator
import com.hr.ui.skypass.dialog.SkyPassPremiumDialog
import com.hr.ui.skypass.dialog.SkyPassSkipToCompletionRewardDialog
import com.hr.ui.skypass.dialog.SkyPassSkipToTierDialog
import com.dorlaren.mvi.android.shank.collectStatesOn
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class SkyPassTrackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AutoScoped {
    /**
     * Becomes true once an upward scroll has hidden the header and false once a downward scroll
     * shows it again, so the header animates only when the direction flips.
     */
    private var scrollDirectionChanged = false
    /**
     * Created once and reused on every attach, so onDetachedFromWindow can remove the same
     * instance it added.
     */
    private val gradientItemDecoration by lazy { GradientItemDecoration(context) }
    private val starsItemDecorator by lazy { StarsItemDecorator(context) }
    /**
     * Kept so onDetachedFromWindow can remove the exact listener added in onAttachedToWindow.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private val binding = SkyPassTrackViewBinding.inflate(layoutInflater, this)
    /**
     * Lazy so one adapter and its click listener last for the view's whole life, even though
     * onAttachedToWindow assigns it to the list again on each attach.
     */
    private val adapter: SkyPassTiersAdapter by lazy {
        SkyPassTiersAdapter(
            object : SkyPassTiersAdapter.ClickListener {
                override fun onItemClicked(
                    item: SkyPassDisplayItem.TierDisplayItem,
                    isPremium: Boolean
                ) {
                    // Taps within two seconds of an earlier throttled action are dropped, which
                    // keeps a double tap from claiming twice or stacking dialogs.
                    GlobalThrottler.throttle(2, TimeUnit.SECONDS) {
                        val reward = if (isPremium) item.premiumItem else item.freeItem
                        // The state comes from whichever track was tapped. Locked states offer to
                        // skip to this tier, collected ones show the item, and an unlocked one
                        // claims it; any other state does nothing.
                        when (if (isPremium) item.premiumRewardState else item.freeRewardState) {
                            SkyPassRewardState.PremiumLocked,
                            SkyPassRewardState.Locked,
                            SkyPassRewardState.PremiumPaylocked -> {
                                // Show "Skip to Tier"
                                SkyPassSkipToTierDialog.show(
                                    requireActivityFragmentManager, item.tier.id
                                )
                            }

                            SkyPassRewardState.PremiumCollected,
                            SkyPassRewardState.Collected -> {
                                // Show the Item Dialog
                                GameItemDialog.show(requireActivityFragmentManager, reward)
                            }

                            SkyPassRewardState.Unlocked -> {
                                // Claim
                                viewModel { it.claim(item.tier.id, isPremium) }
                            }

                            else -> {}
                        }
                    }
                }

                override fun onActionClicked(
                    item: SkyPassDisplayItem.TierDisplayItem,
                    isPremium: Boolean
                ) {
                    GlobalThrottler.throttle(2, TimeUnit.SECONDS) {
                        // The action button only ever claims; it does nothing unless the tapped
                        // track's reward is Unlocked.
                        val shouldClaim = if (isPremium) {
                            item.premiumRewardState == SkyPassRewardState.Unlocked
                        } else {
                            item.freeRewardState == SkyPassRewardState.Unlocked
                        }
                        if (shouldClaim) {
                            viewModel { it.claim(item.tier.id, isPremium) }
                        }
                    }
                }

                override fun onFinalRewardClicked(
                    item: SkyPassDisplayItem.TopRewardDisplayItem,
                    isPremium: Boolean
                ) {
                    GlobalThrottler.throttle(2, TimeUnit.SECONDS) {
                        // Checked in order: a claimed reward shows the item, a ready one claims
                        // the final reward, and otherwise the skip-to-completion dialog opens once
                        // the scope is ready.
                        if (item.isClaimed) {
                            GameItemDialog.show(requireActivityFragmentManager, item.reward)
                        } else if (item.isReadyToClaim) {
                            viewModel { it.claimFinalReward() }
                        } else {
                            onScopeReady { SkyPassSkipToCompletionRewardDialog.show(requireActivityFragmentManager, it) }
                        }
                    }
                }
            }
        )
    }
    init {
        // Skipped in the layout editor, where there is no view model to collect from.
        doNotInEditMode {
            SkyPassModule.mainViewModel.collectStatesOn(this) { _, state ->
                renderState(state)
            }
        }
    }

    @VisibleForTesting
    internal fun renderState(state: SkyPassViewModel.State) {
        when (state) {
            is SkyPassViewModel.State.Idle -> { /* no-op */
            }

            is SkyPassViewModel.State.Loaded -> renderLoaded(state)
        }
    }

    /**
     * Runs again on every Loaded state, so the click listeners below are replaced each time and
     * capture that state's values.
     */
    private fun renderLoaded(state: SkyPassViewModel.State.Loaded) {
        state.rewardedItem?.let { item ->
            RewardDialog.show(requireActivityFragmentManager, listOf(item.toGameItemModel()))
            viewModel { it.claimed() }
        }
        adapter.submitList(state.displayItems)
        // Jumps without animation to the active item whenever a state arrives.
        scrollToItem(state.activeItemIndex, false)
        renderHeader(state.skyPass)
        renderTier(state.progress)
        setupSkyPassPremiumButton(state.progress?.premium == true)
        binding.skyPassPremiumButton.root.setOnThrottledClickListener {
            SkyPassPremiumDialog.show(
                requireActivityFragmentManager
            )
        }
        binding.tierStatus.tierRoot.setOnThrottledClickListener {
            // With no current tier the tap does nothing; otherwise it smoothly scrolls to this
            // state's scrollToTierPosition.
            if (state.progress?.currentTier != null) {
                scrollToItem(state.scrollToTierPosition, true)
            }
        }
    }

    @VisibleForTesting
    internal fun scrollToItem(position: Int, smooth: Boolean) {
        runCatching {
            if (position != RecyclerView.NO_POSITION) {
                binding.rewardList.post {
                    if (smooth) {
                        val scroller = BottomSmoothScroller(context).apply {
                            targetPosition = position
                        }
                        binding.rewardList.layoutManager?.startSmoothScroll(scroller)
                    } else {
                        binding.rewardList.scrollToPosition(position)
                    }
                }
            }
        }
    }

    /**
     * The two states swap the same pair of colours. When activated, the text is whitefish on a
     * colorSkyPassActivate background; when not, the text is colorSkyPassActivate on whitefish.
     * The shadow is tinted to match.
     */
    private fun setupSkyPassPremiumButton(isActivated: Boolean) {
        binding.skyPassPremiumButton.text.apply {
            binding.skyPassPremiumButton.text.setText(
                when (isActivated) {
                    true -> R.string.skypass_button_activated
                    false -> R.string.skypass_button_activate
                }
            )

            setTextColor(
                resources.getColor(
                    when (isActivated) {
                        true -> R.color.whitefish
                        false -> this@SkyPassTrackView.getThemeColorRes(R.attr.colorSkyPassActivate)
                    }
                )
            )
            setBackgroundTint(
                when (isActivated) {
                    true -> this@SkyPassTrackView.getThemeColorRes(R.attr.colorSkyPassActivate)
                    false -> R.color.whitefish
                }
            )
        }

        binding.skyPassPremiumButton.shadowView.setBackgroundTint(
            resources.getColor(
                when (isActivated) {
                    true -> getThemeColorRes(R.attr.colorSkyPassActivateShadow)
                    false -> R.color.gray_4
                }
            )
        )
    }

    /**
     * Draws nothing when there is no progress or no current tier.
     */
    private fun renderTier(progress: SkyPassProgress?) {
        progress?.currentTier?.let { currentTier ->
            val rawStringTier = getHrString(R.string.tier_number, currentTier.id + 1)

            binding.tierStatus.currentTierLabel.setText(
                LocalizationParser(rawStringTier).skip().parse()
            )

            val starsProgress = currentTier.relativeStars
            // Once the pass is completed, the overall star count is shown instead of the stars
            // within the current tier.
            val stars = if (progress.isCompleted) progress.stars else starsProgress.current
            // Below the tier maximum, both numbers are shown, for example 3 of 10. At or above it,
            // for example 10 of 10, only the single star count is shown.
            if (starsProgress.maximum > starsProgress.current) {
                binding.tierStatus.currentStarsLabel.setText(
                    LocalizationParser(
                        getHrString(
                            R.string.stars_progress,
                            stars,
                            starsProgress.maximum
                        )
                    ).typeface(R.font.museo_sans_black_italic, context).parse()
                )
            } else {
                binding.tierStatus.currentStarsLabel.setText(
                    LocalizationParser(
                        getHrString(R.string.stars_progress_single, stars)
                    ).typeface(R.font.museo_sans_black_italic, context).parse()
                )
            }
        }
    }

    private fun renderHeader(skyPass: SkyPass) {
        binding.header.headerTitle.text = skyPass.title

        // Milliseconds between now and the expiry time. This is converted to whole seconds, so
        // 90,500 ms becomes 90, and then to a concise time string.
        val timeLeft =
            skyPass.expiresAt.time.getAsMillisecondsTimeIntervalSinceNowInMilliSeconds()
        val hoursLeftText =
            getHrString(
                R.string.amount_of_time_remaining,
                DateUtils.timeLeftString(
                    TimeUnit.MILLISECONDS.toSeconds(timeLeft).toInt(),
                    DateUtils.TimeDisplayFormat.CONCISE
                )
            )
        binding.header.timeLeft.text = hoursLeftText

        binding.header.backgroundView.setBackgroundColor(skyPass.backgroundColor.toAndroidColor())
        binding.header.primaryImage.loadFitHeightAndRightAlign(UrlImage(skyPass.bannerUrl))
    }


    /**
     * Change animations are turned off, so updated tier rows are not cross-faded. The layout
     * manager is created with reverseLayout set to true.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val layoutManager = BottomScrollLinearLayoutManager(context, RecyclerView.VERTICAL, true)
        (binding.rewardList.itemAnimator as? SimpleItemAnimator)?.apply {
            supportsChangeAnimations = false
        }
        binding.rewardList.layoutManager = layoutManager
        binding.rewardList.adapter = adapter
        // These decorations are added on every attach, so onDetachedFromWindow must remove them,
        // or a reattach would add them twice.
        binding.rewardList.addItemDecoration(gradientItemDecoration)
        binding.rewardList.addItemDecoration(starsItemDecorator)

        binding.rewardList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Movements under 5 pixels are ignored, so small jitter does not toggle the
                // header.
                if (abs(dy) < 5) {
                    return
                }

                // A positive dy shows the header only if it was hidden, and a negative dy hides it
                // only if it was shown. Repeated scrolls in one direction do nothing.
                if (dy > 0 && scrollDirectionChanged) {
                    // Scrolling down
                    updateHeaderVisibility(show = true)
                    scrollDirectionChanged = false
                } else if (dy < 0 && !scrollDirectionChanged) {
                    // Scrolling up
                    updateHeaderVisibility(show = false)
                    scrollDirectionChanged = true
                }
            }
        }.also { scrollListener = it })
    }

    /**
     * Undoes everything onAttachedToWindow added, before the superclass detaches.
     */
    override fun onDetachedFromWindow() {
        binding.rewardList.removeItemDecoration(gradientItemDecoration)
        binding.rewardList.removeItemDecoration(starsItemDecorator)
        scrollListener?.let { binding.rewardList.removeOnScrollListener(it) }
        scrollListener = null
        super.onDetachedFromWindow()
    }

    /**
     * Hiding moves the header up by its own measured height so it slides fully out of view, and
     * showing moves it back to zero.
     */
    private fun updateHeaderVisibility(show: Boolean) {
        if (show) {
            binding.header.root.animate().translationY(0f).start()
        } else {
            binding.header.root.animate().translationY(-binding.header.root.measuredHeight.toFloat())
                .start()
        }
    }

    /**
     * Holds the block until the shared view model is ready for this view's scope, then runs it
     * with that view model.
     */
    private fun viewModel(block: (SkyPassViewModel) -> Unit) {
        SkyPassModule.mainViewModel.onReadyFor(this) {
            block(it)
        }
    }
}
