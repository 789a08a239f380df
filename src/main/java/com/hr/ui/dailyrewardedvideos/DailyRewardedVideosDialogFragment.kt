/*
 * Shows a dialog listing daily rewarded-video items and turns taps on them into either a direct
 * claim or an IronSource rewarded video. View model states are collected from onCreate and drawn
 * by render and renderLoaded. The ad listener is registered in onViewCreated and removed in
 * onDestroyView. Its callbacks, like item taps, reach the view model through the viewModel helper.
 * A Loaded state carrying a claimed item opens a reward dialog and then reports itemClaimProcessed
 * back to the view model.
 */
package com.hr.ui.dailyrewardedvideos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.bridge.FeatureServiceImpl
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.DailyRewardedVideosDialogFragmentBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.featurecommon.reward.RewardDialog
import com.hr.ads.AdErrorPresenter
import com.hr.ads.RewardedVideoListener
import com.hr.extensions.asSecondsTimeIntervalSinceNowInSeconds
import com.hr.models.GameItem
import com.hr.models.analytics.VideoAdSource
import com.hr.models.feature.ShopFeature
import com.hr.rewardedvideo.DailyRewardedVideoDisplayItem
import com.hr.rewardedvideo.DailyRewardedVideoViewModel
import com.hr.rewardedvideo.RewardedVideoStatus
import com.hr.ui.feature.FeatureModule
import com.hr.ui.system.ErrorDialogFragment
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class DailyRewardedVideosDialogFragment : BaseDialogFragment(), AutoScoped {
    companion object {
        /**
         * Builds a new instance, shows it under the tag "DailyRewardedVideos" and returns it to
         * the caller.
         */
        fun show(fragmentManager: FragmentManager): DailyRewardedVideosDialogFragment =
            DailyRewardedVideosDialogFragment().apply {
                show(
                    fragmentManager,
                    "DailyRewardedVideos"
                )
            }
    }

    /**
     * Lazy, so the adapter and its two callbacks into this fragment are built on first use, in
     * onViewCreated or renderLoaded.
     */
    private val adapter by lazy {
        DailyRewardedVideosAdapter(::itemClicked, ::itemPreviewClicked)
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DailyRewardedVideosDialogFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DailyRewardedVideosDialogFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each state emitted by the module's view model is passed to render for the life of this
        // fragment.
        DailyRewardedVideosModule.viewModel.collectStatesOn(this) { _, state -> render(state) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener set here is removed again in onDestroyView, so ad callbacks are tied to
        // this view's lifetime.
        IronSource.setLevelPlayRewardedVideoListener(rewardedVideoListener)

        binding.rewardList.apply {
            // With no item animator, rows changed by submitList redraw in place instead of
            // animating.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@DailyRewardedVideosDialogFragment.adapter
        }

        binding.closeButton.setOnThrottledClickListener { dismiss() }
        // A tap on the root area dismisses the dialog just like the close button.
        binding.dialogRoot.setOnThrottledClickListener { dismiss() }
    }

    /**
     * Start state for animate: fully transparent and scaled to zero on both axes.
     */
    override fun prepareForAnimation() {
        binding.dialogContent.alpha = 0f
        binding.dialogContent.scaleX = 0f
        binding.dialogContent.scaleY = 0f
    }

    /**
     * Waits 300 ms, then grows to full size and opacity over 300 ms. The overshoot interpolator
     * briefly passes scale 1 before settling.
     */
    override fun animate() {
        binding.dialogContent.animate()
            .setDuration(300)
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setStartDelay(300)
            .setInterpolator(OvershootInterpolator())
    }

    private fun itemClicked(item: DailyRewardedVideoDisplayItem) {
        // ClaimFree items are claimed at once through the same adRewarded call an ad reward makes.
        // Any status other than the two handled here does nothing on tap.
        when (item.itemStatus) {
            RewardedVideoStatus.ClaimFree -> {
                viewModel { it.adRewarded() }
            }
            RewardedVideoStatus.ClaimByWatchingAd -> {
                if ((FeatureModule.featureService() as FeatureServiceImpl).isFeatureEnabled(ShopFeature.VideoAd)) {
                    // Plays the ad only when ShopFeature.VideoAd is enabled; otherwise the error
                    // dialog below is shown instead.
                    IronSource.showRewardedVideo("shop/ironsource-advidrewards")
                } else {
                    ErrorDialogFragment.show(parentFragmentManager, R.string.no_more_videos_come_back_tomorrow)
                }
            }
            else -> {}
        }
    }

    private fun itemPreviewClicked(item: GameItem) {
        GameItemDialog.show(requireActivity().supportFragmentManager, item)
    }

    /**
     * Built lazily on first use in onViewCreated, with DailyVideoReward as the source handed to
     * the base listener.
     */
    private val rewardedVideoListener: RewardedVideoListener by lazy {
        object : RewardedVideoListener(VideoAdSource.DailyVideoReward) {
            override fun onAdOpened(adInfo: AdInfo?) {
                super.onAdOpened(adInfo)
                // adInProgress stays true from the ad opening until onAdClosed sets it back to
                // false.
                viewModel { it.adInProgress(true) }
            }

            override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
                super.onAdRewarded(placement, adInfo)
                viewModel { it.adRewarded() }
            }

            override fun onAdClosed(adInfo: AdInfo?) {
                super.onAdClosed(adInfo)
                viewModel { it.adInProgress(false) }
            }

            override fun onAdShowFailed(exception: IronSourceError?, adInfo: AdInfo?) {
                super.onAdShowFailed(exception, adInfo)
                // Shows an error only when IronSource supplies one; a null error is ignored.
                exception?.let {
                    AdErrorPresenter.showError(this@DailyRewardedVideosDialogFragment, it)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Removes the listener and server parameters before the view is destroyed, so callbacks
        // stop arriving once the binding is stale.
        IronSource.removeRewardedVideoListener()
        IronSource.clearRewardedVideoServerParameters()

        super.onDestroyView()
    }

    private fun render(state: DailyRewardedVideoViewModel.State) {
        when (state) {
            // Idle and NoVideosToWatchError change nothing on screen, while Error closes the
            // dialog.
            DailyRewardedVideoViewModel.State.Idle -> {}
            is DailyRewardedVideoViewModel.State.Loaded -> renderLoaded(state)
            is DailyRewardedVideoViewModel.State.Error -> dismiss()
            DailyRewardedVideoViewModel.State.NoVideosToWatchError -> {}
        }
    }

    private fun renderLoaded(loaded: DailyRewardedVideoViewModel.State.Loaded) {
        adapter.submitList(loaded.items)

        setAllowDismissOnBackground(loaded.dismissable)

        // The reset time is turned into whole seconds with toInt, formatted in the concise style
        // and inserted into the resets_in string.
        val secondsLeft = loaded.dailyVideoRewardsInfo.resetsAt
            .asSecondsTimeIntervalSinceNowInSeconds.toInt()
        val timeString = DateUtils.timeLeftString(
            secondsLeft,
            DateUtils.TimeDisplayFormat.CONCISE
        )
        binding.subtitle.text = getHrString(R.string.resets_in, timeString)

        // A claimed item opens a one-item reward dialog, and the view model is then told the claim
        // has been handled.
        loaded.claimedItem?.let {
            RewardDialog.show(
                requireActivity().supportFragmentManager,
                listOf(it.item.toGameItemModel()),
            )
            viewModel { it.itemClaimProcessed() }
        }

        binding.title.isVisible = true
        binding.subtitle.isVisible = true
        binding.loadingSpinner.isVisible = loaded.showLoadingSpinner

        // An error flag on a Loaded state closes the dialog, after the list and texts above have
        // already been updated.
        if (loaded.error) {
            dismiss()
        }
    }

    /**
     * Defers the block until the module's view model is ready for this fragment, via onReadyFor.
     */
    private fun viewModel(block: (DailyRewardedVideoViewModel) -> Unit) =
        DailyRewardedVideosModule.viewModel.onReadyFor(this) { block(it) }
}
