/*
 * Shows a full-screen lucky wheel dialog that draws LuckyWheelViewModel states and sends spin, ad
 * and close taps back to the view model. Each state collected in onCreate goes through render,
 * which sets up the wheel, the button text and the button's click action. A state carrying spin
 * data starts a six-second rotation and calls spun(). Spin animators are kept in a set, so they
 * are paused in onPause, resumed in onResume and cancelled in onDestroyView. A rewarded video
 * listener is registered with IronSource when the view is created and removed when it is
 * destroyed.
 */
package com.hr.ui.luckywheel

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.LuckyWheelFragmentBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featureshop.gacha.GachaSpinButton
import com.hr.ads.AdErrorPresenter
import com.hr.ads.RewardedVideoListener
import com.hr.extensions.doOnApplyWindowInsets
import com.hr.luckywheel.LuckyWheelViewModel
import com.hr.models.GameItem
import com.hr.models.analytics.VideoAdSource
import com.hr.models.feature.ShopFeature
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

class LuckyWheelDialog : BaseDialogFragment(), AutoScoped {
    private lateinit var binding: LuckyWheelFragmentBinding
    /**
     * Guards adaptTopMargin so the insets are added to the margins once; without it each later
     * insets pass would add them again and push the buttons further in.
     */
    private var areWindowInsetsApplied = false
    /**
     * Sixteen dp in pixels, used as both the width and height of the video ad icon inside the
     * spin-again text.
     */
    private val dp16 by lazy { DesignUtils.dp2px(16f) }
    /**
     * Holds every spin animator started by this fragment instance; entries are never removed, so
     * render's isEmpty check means no spin has started yet.
     */
    private val animations = mutableSetOf<ValueAnimator>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every emitted state is drawn by render on the binding extension.
        LuckyWheelModule.viewModel.collectStatesOn(this) { _, state -> binding.render(state) }
    }

    override fun onStart() {
        super.onStart()

        // Makes the dialog window fill the screen and hides the status and navigation bars;
        // immersive sticky lets a swipe show them only for a moment.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LuckyWheelFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun LuckyWheelFragmentBinding.render(state: LuckyWheelViewModel.State) {
        // Error or closeScreen dismisses at once and skips the rest of render, so the later steps
        // never see an Error state.
        if (state.spinState == LuckyWheelViewModel.SpinState.Error || state.closeScreen) {
            dismissAllowingStateLoss()
            return
        }

        // The spinner group is shown only when there are items or an ad must be watched; otherwise
        // it keeps its current visibility.
        if (state.items.isNotEmpty() || state.spinState == LuckyWheelViewModel.SpinState.ShouldWatchAdToSpin) {
            spinnerGroup.visibility = View.VISIBLE
            wheelColors.setup(state.items)
            // Before any spin has run, a render with items puts the wheel at zero.
            if (animations.isEmpty()) wheelColors.rotation = 0f
            spinButton.text = when (state.spinState) {
                LuckyWheelViewModel.SpinState.CanSpin, LuckyWheelViewModel.SpinState.WatchedAdAndCanSpinAgain -> {
                    getHrString(R.string.lucky_wheel_spin)
                }
                LuckyWheelViewModel.SpinState.ShouldWatchAdToSpin -> {
                    val iconDrawable = resources.getDrawable(R.drawable.icon_video_ad)
                    // The localized spin-again text gets the video ad icon inserted at a 16 by 16
                    // dp size.
                    LocalizationParser(getHrString(R.string.spin_again_now))
                        .insertDrawable(iconDrawable, Size(dp16, dp16))
                        .parse()
                }
                LuckyWheelViewModel.SpinState.CannotSpin -> {
                    getHrString(R.string.close)
                }
                LuckyWheelViewModel.SpinState.Error -> {
                    getHrString(R.string.error)
                }
            }
        }

        // The click listener is set again on every state. WatchedAdAndCanSpinAgain spins just
        // like CanSpin.
        setupSpinButton(state.spinState)

        // The animation starts and spun() is sent in the same render pass, before the loading and
        // ad failure checks below.
        state.successfulSpinData?.let {
            showSpinningAnimation(it.wonItemIndex, it.wonItem, state.items.size)
            viewModel { spun() }
        }

        // The loader shows while an ad is playing or while data loads.
        loadingSpinner.visibility = if (state.adWatchState == LuckyWheelViewModel.AdWatchState.Watching || state.isDataLoading) View.VISIBLE else View.GONE

        // An ad failure closes the dialog only after the rest of the state has been drawn.
        if (state.adWatchState == LuckyWheelViewModel.AdWatchState.Fail) {
            dismissAllowingStateLoss()
        }
    }

    private fun showSpinningAnimation(wonItemIndex: Int, wonItem: GameItem, itemCount: Int) {
        // Disables both buttons and back-cancel until the animation ends.
        updateIsSpinning(true)
        // Six full turns plus the offset that stops the wheel on the won item
        val spinDegrees = (360 / itemCount) * (itemCount - wonItemIndex) + 2160f
        // Starting from the rotation mod 360 drops the turns of earlier spins; a wheel left at
        // 2430 starts the next spin from 270.
        ValueAnimator.ofFloat(binding.wheelColors.rotation % 360, spinDegrees).apply {
            // A cubic ease curve that starts fast and settles slowly onto the target over six
            // seconds.
            interpolator = PathInterpolatorCompat.create(0.25f, 0f, 0.17f, 1f)
            duration = 6000L

            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                binding.wheelColors.rotation = value
            }

            addListener(object : Animator.AnimatorListener {
                private var cancelled = false

                override fun onAnimationRepeat(animator: Animator) {
                }

                // The reward dialog opens only when the spin finishes normally. Cancelling in
                // onDestroyView marks the spin as cancelled, so nothing is shown after the view is gone.
                override fun onAnimationEnd(animator: Animator) {
                    if (!cancelled) {
                        onScopeReady {
                            LuckyWheelRewardDialog.show(requireActivity().supportFragmentManager, wonItem, it)
                        }
                    }
                    // Runs after a cancel too, because Animator calls onAnimationEnd after
                    // onAnimationCancel, so the buttons are always enabled again.
                    updateIsSpinning(false)
                }

                override fun onAnimationCancel(animator: Animator) {
                    cancelled = true
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })

            // Added before start so pause, resume and cancel in the lifecycle methods reach this
            // animator.
            animations.add(this)
            start()
        }
    }

    private fun setupSpinButton(spinState: LuckyWheelViewModel.SpinState) {
        if (spinState == LuckyWheelViewModel.SpinState.ShouldWatchAdToSpin) {
            binding.spinButton.setOnThrottledClickListener {
                // The video ad feature is checked when the button is tapped, not when the state is
                // rendered.
                if (FeatureModule.featureService().isFeatureEnabled(ShopFeature.VideoAd)) {
                    viewModel { watchAd() }
                } else {
                    ErrorDialogFragment.show(parentFragmentManager, R.string.no_more_videos_come_back_tomorrow)
                }
            }
        } else if (spinState == LuckyWheelViewModel.SpinState.CanSpin || spinState == LuckyWheelViewModel.SpinState.WatchedAdAndCanSpinAgain) {
            binding.spinButton.setOnThrottledClickListener {
                viewModel { spin() }
            }
        } else {
            binding.spinButton.setOnThrottledClickListener {
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideKeyboard()

        binding.spinButton.setSize(GachaSpinButton.Size.LARGE)
        binding.closeButton.setOnThrottledClickListener { dismissAllowingStateLoss() }
        setAllowDismissOnBackground(false)
        adaptTopMargin()

        // The listener is registered with IronSource; onDestroyView removes it, so rewards arrive
        // only while this view exists.
        IronSource.setLevelPlayRewardedVideoListener(object : RewardedVideoListener(VideoAdSource.LuckyWheel) {
            override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
                super.onAdRewarded(placement, adInfo)
                // super runs first; the view model hears of the reward only when a placement is
                // present, and gets its name.
                placement?.let { viewModel { adWatched(it.placementName) } }
            }

            override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) {
                super.onAdShowFailed(error, adInfo)
                // The error is shown only when IronSource supplies one.
                error?.let { AdErrorPresenter.showError(this@LuckyWheelDialog, it) }
            }
        })
    }

    private fun adaptTopMargin() {
        binding.luckyWheelRoot.doOnApplyWindowInsets { _, windowInsets, _ ->
            if (areWindowInsetsApplied) return@doOnApplyWindowInsets
            binding.closeButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The inset is added to the layout's own margin, so the button keeps its designed
                // spacing below the status bar.
                topMargin += windowInsets.systemWindowInsetTop
            }
            binding.spinButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin += windowInsets.systemWindowInsetBottom
            }
            areWindowInsetsApplied = true
        }
    }

    override fun onPause() {
        // Spin animators pause before super.onPause and resume after super.onResume, so a spin
        // holds its angle while the fragment is paused.
        animations.forEach { it.pause() }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        animations.forEach { it.resume() }
    }

    private fun updateIsSpinning(spinning: Boolean) {
        binding.spinButton.isEnabled = !spinning
        binding.closeButton.isEnabled = !spinning
        // Stops back presses and outside taps from closing the dialog mid-spin.
        isCancelable = !spinning
    }

    override fun onDestroyView() {
        IronSource.removeRewardedVideoListener()
        // Cancelling sets each listener's cancelled flag, so no reward dialog opens once the view
        // is gone.
        animations.forEach { it.cancel() }
        super.onDestroyView()
    }

    override fun prepareForAnimation() {
        // The root starts invisible and one full measured height lower; animate then fades it in
        // and slides it up after a 100 ms delay over 300 ms.
        binding.luckyWheelRoot.alpha = 0f
        binding.luckyWheelRoot.translationY = binding.luckyWheelRoot.measuredHeight.toFloat()
    }

    override fun animate() {
        binding.luckyWheelRoot.animate().apply {
            startDelay = 100L
            duration = 300L
            interpolator = DecelerateInterpolator()
            alpha(1f)
            translationY(0f)
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            LuckyWheelDialog().show(fragmentManager, "LuckyWheelDialog")
        }
    }

    private fun viewModel(block: LuckyWheelViewModel.() -> Unit) {
        // The block runs on the view model once it is ready for this scope, not right away.
        LuckyWheelModule.viewModel.onReadyFor(this) { block(it) }
    }

    override fun getTheme() = R.style.AppTheme_Dialog_Fullscreen
}
