/*
 * Runs a gacha spin scene from the states of the shared spin view model: the host screen slides up
 * off the screen, a Lottie ball for the reward's rarity drops and is tapped through frame ranges,
 * then a reward dialog opens over a blurred background and the screen slides back. Control goes in
 * a loop: startSpin passes the won items to the view model, renderState reacts to each
 * AnimationState it emits, and tap and dialog callbacks send intents back through viewModel.
 * startSpin must set screenView and onFinish before the states arrive, because the play methods
 * stop early without a screen view. Running animators are kept in fields so that reset and detach
 * can cancel them.
 */
package com.valritix.android.featureshop.gacha.spin

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.requireActivity
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.GachaSpinViewBinding
import com.valritix.android.featurecommon.reward.RewardsSummaryDialogFragment
import com.valritix.android.featureshop.gacha.GachaModule
import com.hr.extensions.applyBlurEffect
import com.hr.extensions.clearRenderEffect
import com.hr.models.GameItem
import com.hr.models.Rarity
import com.hr.models.shop.gacha.GachaBonusRewardType
import com.hr.models.shop.gacha.SpinGachaBonusReward
import com.hr.reward.RewardDialogConfig
import com.hr.shop.gacha.GachaSpinViewModel
import com.hr.ui.reward.RewardDialogFragment
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

/**
 * This view orchestrates a scene of:
 *  - The screen view sliding up off the screen
 *  - An animation of a gacha spin ball dropping and being tapped open
 *  - The reward dialog for the won item
 */
class GachaSpinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ParentScoped {

    /**
     * Inflating with this view as the parent attaches the layout's children directly to this
     * FrameLayout.
     */
    private val binding = GachaSpinViewBinding.inflate(layoutInflater, this)
    /**
     * Kept so that clearBlurEffect and onDetachedFromWindow can cancel the blur started by
     * setBlurEffect.
     */
    private var blurAnimator: ValueAnimator? = null

    init {
        // Skipped in the layout editor. In the running app, every state the shared view model
        // emits goes to renderState.
        doNotInEditMode {
            GachaModule.gachaSpinViewModel.collectStatesOn(this) { renderState(it) }
        }
    }

    /**
     * Read from screenView in playSpinAnimation. Ball drop and the tap indicator reuse
     * screenHeight, so it stays 0 until that slide has run.
     */
    private var screenHeight = 0
    private var screenWidth = 0
    /**
     * The host screen that gets slid. While it is null, the play methods return early, and
     * playBallDropAnimation calls finish instead.
     */
    private var screenView: View? = null
    private var onFinish: (() -> Unit)? = null
    /**
     * The slide-up animator. Its listeners are removed before each cancel, because cancel also
     * fires onAnimationEnd, which would call finishSpin again.
     */
    private var translationAnimator: Animator? = null
    /**
     * Repeats forever, so it runs until hideTapIndicator or detach cancels it.
     */
    private var tapIndicatorAnimator: ObjectAnimator? = null

    /**
     * The target and the callback are stored before the intent is sent, so they are ready when the
     * view model emits Started.
     */
    fun startSpin(screenView: View, wonItems: List<GameItem>, additionalRewards: List<SpinGachaBonusReward>, onFinish: () -> Unit) {
        this.screenView = screenView
        this.onFinish = onFinish
        viewModel { startSpin(wonItems, additionalRewards) }
    }

    /**
     * Resets the scene, then runs the callback. screenView is cleared afterwards, so any later
     * Started or Finishing state returns early.
     */
    fun finish() {
        clearAllAnimations()
        onFinish?.invoke()
        screenView = null
    }

    /**
     * Stops the animators tied to this view; without this, the endless tap indicator would keep
     * running after detach.
     */
    override fun onDetachedFromWindow() {
        translationAnimator?.removeAllListeners()
        translationAnimator?.cancel()
        tapIndicatorAnimator?.cancel()
        blurAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Each animation state starts exactly one play method. A null state means no spin is running
     * and resets everything.
     */
    private fun renderState(state: GachaSpinViewModel.State) {
        when (val animationState = state.animationState) {
            GachaSpinViewModel.AnimationState.Started -> playSpinAnimation()
            is GachaSpinViewModel.AnimationState.BallDrop -> playBallDropAnimation(animationState)
            is GachaSpinViewModel.AnimationState.BallTap -> playBallTapAnimation(state.allWonItems, animationState)
            GachaSpinViewModel.AnimationState.Finishing -> playFinishAnimation()
            null -> clearAllAnimations()
        }
    }

    /**
     * Slides the screen from -height back to 0. When the slide ends, the view model is cleared
     * first and then onFinish runs.
     */
    private fun playFinishAnimation() {
        val screenView = screenView ?: return
        clearSpinAnimationView()
        ObjectAnimator.ofFloat(screenView, "translationY", 0f).apply {
            duration = 500
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) = Unit

                override fun onAnimationEnd(animator: Animator) {
                    viewModel { clear() }
                    onFinish?.invoke()
                }

                override fun onAnimationCancel(animator: Animator) = Unit
                override fun onAnimationStart(animator: Animator) = Unit
            })
            start()
        }
    }

    /**
     * Records the screen size, then moves the screen up by its full height. The negative y control
     * point makes the curve dip below zero at first, so the screen moves slightly down before it
     * speeds upward.
     */
    private fun playSpinAnimation() {
        val screenView = screenView ?: return
        screenWidth = screenView.width
        screenHeight = screenView.height

        ObjectAnimator.ofFloat(screenView, "translationY", -screenHeight.toFloat()).apply {
            duration = 750
            interpolator = PathInterpolator(0.64f, -0.32f, 0.94f, 0.82f)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) = Unit
                override fun onAnimationStart(animator: Animator) = Unit
                override fun onAnimationCancel(animator: Animator) = Unit

                // The screen is now off-screen, so the view model is told the spin has finished,
                // and the Lottie view is shown for the ball.
                override fun onAnimationEnd(animator: Animator) {
                    viewModel { finishSpin() }
                    binding.gachaSpinAnimationView.isVisible = true
                }
            })
            start()
        }.let { translationAnimator = it }
    }

    /**
     * Bobs the indicator between a quarter of the screen height and 24dp below that. For example,
     * with screenHeight 2000 it moves between 500 and 500 + 24dp. REVERSE with INFINITE makes it
     * go down and up until it is cancelled, after a 2s delay.
     */
    private fun playTapIndicatorAnimation() {
        val top = screenHeight * 0.25f
        val bottom = top + 24.dp
        binding.gachaSpinTapIndicator.translationY = top
        ObjectAnimator.ofFloat(binding.gachaSpinTapIndicator, "translationY", bottom).apply {
            startDelay = 2000
            duration = 700
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            addListener(object : Animator.AnimatorListener {
                // The indicator becomes visible only when the animator reports that it has
                // started.
                override fun onAnimationStart(animator: Animator) {
                    binding.gachaSpinTapIndicator.isVisible = true
                }

                override fun onAnimationRepeat(animator: Animator) = Unit
                override fun onAnimationEnd(animator: Animator) = Unit
                override fun onAnimationCancel(animator: Animator) = Unit
            })
        }.also {
            it.start()
            tapIndicatorAnimator = it
        }
    }

    /**
     * Cancels the slide without its end callback and pins the screen at -screenHeight in case this
     * state arrives mid-slide. It then sizes the Lottie view to the screen and plays the first tap
     * step.
     */
    private fun playBallDropAnimation(state: GachaSpinViewModel.AnimationState.BallDrop) {
        val screenView = screenView
        if (screenView == null) {
            finish()
            return
        }
        translationAnimator?.removeAllListeners()
        translationAnimator?.cancel()
        binding.gachaSpinAnimationView.cancelAnimation()
        binding.gachaSpinAnimationView.isVisible = true
        screenView.translationY = -screenHeight.toFloat()

        val rarity = state.reward.item.displayRarity
        val composition = getBallDropLottieComposition(rarity)
        binding.gachaSpinAnimationView.translationY = 0f
        binding.gachaSpinAnimationView.updateLayoutParams<FrameLayout.LayoutParams> {
            width = screenView.width
            height = screenView.height
            marginStart = 0
            marginEnd = 0
        }
        binding.gachaSpinAnimationView.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.gachaSpinAnimationView.setComposition(composition)
        // The drop always uses variant 0, which both frame tables map to 40–119.
        val variant = 0
        val range = getBallMinAndMaxFrames(rarity, variant) ?: return
        binding.gachaSpinAnimationView.setMinAndMaxFrame(range.first, range.second)
        // Each tap hides the indicator and asks the view model for the next step, which arrives as
        // a BallTap state.
        binding.gachaSpinAnimationView.setOnThrottledClickListener {
            hideTapIndicator()
            viewModel { tapGrabBall() }
        }
        binding.gachaSpinAnimationView.playAnimation()
        playTapIndicatorAnimation()
    }

    private fun playBallTapAnimation(allItems: List<GameItem>, state: GachaSpinViewModel.AnimationState.BallTap) {
        // variant picks the frame range for this tap; rewardAtEnd marks the last step, which is
        // followed by the dialog.
        val (reward, variant, rewardAtEnd) = state
        val rarity = reward.item.displayRarity
        // Loads the rarity's composition only when none is set yet; otherwise the one from the
        // drop is reused.
        if (binding.gachaSpinAnimationView.composition == null) {
            binding.gachaSpinAnimationView.cancelAnimation()
            val composition = getBallDropLottieComposition(rarity)
            binding.gachaSpinAnimationView.setComposition(composition)
        }

        // A variant outside the rarity's table plays nothing. For example, variant 2 for Rare
        // gives null.
        val range = getBallMinAndMaxFrames(rarity, variant) ?: return
        binding.gachaSpinAnimationView.setMinAndMaxFrame(range.first, range.second)
        binding.gachaSpinAnimationView.setOnThrottledClickListener {
            hideTapIndicator()
            viewModel { tapGrabBall() }
        }

        binding.gachaSpinAnimationView.playAnimation()

        // On the last step the background is blurred and the dialog opens; otherwise the indicator
        // comes back for another tap.
        if (rewardAtEnd) {
            setBlurEffect()
            showRewardDialog(reward, allItems)
        } else {
            playTapIndicatorAnimation()
        }
    }

    /**
     * Clearing the field means a later call only hides the view again.
     */
    private fun hideTapIndicator() {
        tapIndicatorAnimator?.cancel()
        tapIndicatorAnimator = null
        binding.gachaSpinTapIndicator.isGone = true
    }

    /**
     * Parses the asset synchronously on the calling thread. The !! throws if the result holds no
     * composition. None shares the Common file.
     */
    private fun getBallDropLottieComposition(rarity: Rarity): LottieComposition {
        val fileName = when (rarity) {
            Rarity.None, Rarity.Common -> "Gacha_Spin_Step2_Common.json"
            Rarity.Uncommon -> "Gacha_Spin_Step2_Uncommon.json"
            Rarity.Rare -> "Gacha_Spin_Step2_Rare.json"
            Rarity.Epic -> "Gacha_Spin_Step2_Epic.json"
            Rarity.Legendary -> "Gacha_Spin_Step2_Legendary.json"
            Rarity.Mythical -> "Gacha_Spin_Step2_Mythical.json"
        }
        return LottieCompositionFactory.fromAssetSync(context, "ui-animations/$fileName").value!!
    }

    // Frame range of the ball animation for the given tap step; null when the step doesn't exist for the rarity
    private fun getBallMinAndMaxFrames(rarity: Rarity, variant: Int): Pair<Int, Int>? {
        // Rare and below have two tap steps: variant 0 is 40–119 and variant 1 is 120–229.
        fun greenOrBlue(): Pair<Int, Int>? {
            return when (variant) {
                0 -> Pair(40, 119)
                1 -> Pair(120, 229)
                else -> null
            }
        }

        // Epic and above have four tap steps. Steps 2 and 3 share frame 240 as their boundary.
        fun yellowPurpleOrRed(): Pair<Int, Int>? {
            return when (variant) {
                0 -> Pair(40, 119)
                1 -> Pair(120, 179)
                2 -> Pair(180, 240)
                3 -> Pair(240, 350)
                else -> null
            }
        }
        // For example, Epic with variant 3 gives 240–350, and Rare with variant 3 gives null.
        return when (rarity) {
            Rarity.Rare, Rarity.Common, Rarity.Uncommon, Rarity.None -> greenOrBlue()
            Rarity.Epic, Rarity.Legendary, Rarity.Mythical -> yellowPurpleOrRed()
        }
    }

    /**
     * Stops the slide without its callbacks, stops the indicator, hides the ball and puts the
     * screen back in place.
     */
    private fun clearAllAnimations() {
        translationAnimator?.removeAllListeners()
        translationAnimator?.cancel()
        hideTapIndicator()
        clearSpinAnimationView()
        screenView?.translationY = 0f
    }

    /**
     * Shrinking the layout to 0×0 makes the hidden view give up the full-screen size; ball drop
     * sizes it again from screenView.
     */
    private fun clearSpinAnimationView() {
        binding.gachaSpinAnimationView.isGone = true
        binding.gachaSpinAnimationView.cancelAnimation()
        binding.gachaSpinAnimationView.updateLayoutParams<FrameLayout.LayoutParams> {
            width = 0
            height = 0
        }
    }

    /**
     * Closing the dialog hides the ball, removes the blur and notifies the view model. "Open all"
     * closes this dialog, shows a summary of every won item, and calls skip once that summary
     * closes.
     */
    private fun showRewardDialog(reward: GachaSpinViewModel.GachaReward, allItems: List<GameItem>) {
        RewardDialogFragment.show(
            requireActivity.supportFragmentManager,
            reward.buildRewardDialogConfig(allItems),
        ) {
            it.doOnDismiss {
                binding.gachaSpinAnimationView.isGone = true
                clearBlurEffect()
                viewModel { dismissRewardDialog() }
            }
            it.doOnOpenAll {
                it.dismiss()
                RewardsSummaryDialogFragment.show(requireActivity.supportFragmentManager, allItems).doOnDismissed {
                    viewModel { skip() }
                    clearBlurEffect()
                }
            }
        }
    }

    /**
     * The returned animator is kept so that clearBlurEffect can cancel it before removing the
     * effect.
     */
    private fun setBlurEffect() {
        blurAnimator = binding.root.applyBlurEffect(120f, 500, 500)
    }

    /**
     * The animator is cancelled first so that a blur still in progress does not change the view
     * after the effect is cleared.
     */
    private fun clearBlurEffect() {
        blurAnimator?.cancel()
        binding.root.clearRenderEffect()
    }

    /**
     * Each bonus type gets its own config holding only this item. Any other type gets a
     * GachaReward config whose flag is true when more than one item was won, e.g. 10 items gives
     * true and 1 gives false.
     */
    private fun GachaSpinViewModel.GachaReward.buildRewardDialogConfig(allItems: List<GameItem>): RewardDialogConfig {
        return when (bonusRewardType) {
            GachaBonusRewardType.Progress -> RewardDialogConfig.ProgressRewards(listOf(item))
            GachaBonusRewardType.Kompu -> RewardDialogConfig.KompuRewards(listOf(item))
            GachaBonusRewardType.LimitedTimeKompu -> RewardDialogConfig.LimitedTimeRewards(listOf(item))
            else -> RewardDialogConfig.GachaReward(item, allItems.size > 1)
        }
    }

    /**
     * Every intent goes through onReadyFor, so the block runs on the view model once it is ready
     * for this view.
     */
    private fun viewModel(block: GachaSpinViewModel.() -> Unit) {
        GachaModule.gachaSpinViewModel.onReadyFor(this) { it.block() }
    }

    companion object
}
