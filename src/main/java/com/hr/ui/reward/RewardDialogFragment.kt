/*
 * Shows reward items one at a time in a dialog, flipping each card in and fading the previous one
 * out, driven by states that a shared view model emits. The config passed to show goes into the
 * arguments and initializes the view model in onCreate. The fragment then renders each collected
 * state: ClaimingReward sets up texts and click handlers for the config type and animates the
 * reward, and AllRewardsClaimed fades everything out and dismisses. While an animation runs,
 * isCancelable is false, which blocks back or outside cancellation and also makes tryToClaimReward
 * ignore taps. The running animations are kept in two fields so that clearAnimations can stop them
 * before a new state is rendered or the view is destroyed.
 */
package com.hr.ui.reward

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.view.animation.ScaleAnimation

import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.RewardDialogFragmentBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.extensions.dialogDisplayName
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.extensions.cardColor
import com.valritix.android.featurecommon.extensions.labelColor
import com.valritix.android.featurecommon.extensions.itemNameTextColor
import com.valritix.android.featurecommon.extensions.displayName
import com.hr.extensions.getSafe
import com.hr.models.GameItem
import com.hr.models.ImageMode
import com.hr.models.ItemMetadata
import com.hr.models.Rarity
import com.hr.models.player.SoundEffect
import com.hr.player.PlayerModule
import com.hr.reward.RewardDialogConfig
import com.hr.reward.RewardDialogViewModel
import com.hr.ui.animation.Rotate3dAnimation
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class RewardDialogFragment : BaseDialogFragment(), AutoScoped {

    /**
     * Non-null only between onCreateView and onDestroyView, so reading binding outside that window
     * throws; animation listeners use _binding?. so a late callback does nothing instead of
     * crashing.
     */
    private var _binding: RewardDialogFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Only the most recently started card set and fade set are held; starting a new one overwrites
     * the field, so clearAnimations can only stop those two.
     */
    private var cardAnimation: Animation? = null
    private var alphaAnimator: Animator? = null

    /**
     * Both callbacks default to no-ops and live only in this instance, not in the arguments
     * bundle; doOnDismiss and doOnOpenAll replace them.
     */
    private var onDismiss: () -> Unit = {}
    private var onOpenAll: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel {
            // requireArguments and the cast both throw if the bundle lacks a RewardDialogConfig;
            // show always puts one under ARG_CONFIG.
            it.init(requireArguments().getSerializable(ARG_CONFIG) as RewardDialogConfig)
        }
        RewardModule.rewardDialogViewModel.collectStatesOn(this) { state ->
            renderState(state)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the dialog framework adds the returned root itself.
        _binding = RewardDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Animations are cancelled while the binding still exists, so any listener fired by the
        // cancel runs before views are released.
        clearAnimations()
        _binding = null
        super.onDestroyView()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Runs only for back or outside-touch cancellation, which is blocked while isCancelable is
        // false mid-animation; the AllRewardsClaimed path calls onDismiss itself because dismiss()
        // does not reach here.
        onDismiss()
        super.onCancel(dialog)
    }

    private fun renderState(state: RewardDialogViewModel.State) {
        when (state) {
            is RewardDialogViewModel.State.ClaimingReward -> {
                // Cancelling first stops a pending fade-out, so its callback cannot swap in a
                // stale reward after this newer state is rendered.
                clearAnimations()
                renderConfig(state.config)
                renderRewardAnimation(state.previousReward, state.currentReward)
            }
            RewardDialogViewModel.State.AllRewardsClaimed -> {
                clearAnimations()
                // Removes the dialog only after the 200 ms fade ends normally; if a new state
                // cancels the fade, the dialog stays open.
                playDisappearAnimation {
                    dismiss()
                    onDismiss()
                }
            }
            RewardDialogViewModel.State.Idle -> {}
        }
    }

    /**
     * The name is shared with the field: a call with arguments builds an animator, while assigning
     * to alphaAnimator sets the field. The view is hidden as soon as the animator is built and
     * shown only at start. With the appear set's 1000 ms start delay, for example, youGotView
     * stays invisible for one second, then goes from alpha 0 to 0.75 over 200 ms.
     */
    private fun alphaAnimator(view: View, from: Float, to: Float): ValueAnimator =
            ValueAnimator.ofFloat(from, to).apply {
                addUpdateListener { valueAnimator ->
                    view.alpha = valueAnimator.animatedValue as Float
                }
                view.isInvisible = true
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                        // make view visible at animation start
                        view.isVisible = true
                    }

                    override fun onAnimationEnd(animation: Animator?) {}
                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationRepeat(animation: Animator?) {}
                })
            }

    private fun playDisappearAnimation(onEnd: () -> Unit) {
        AnimatorSet().also {
            it.playTogether(
                    alphaAnimator(binding.youGotView, from = 0.75f, to = 0.0f),
                    alphaAnimator(binding.gameItemCard, from = 1.0f, to = 0.0f),
                    alphaAnimator(binding.rewardEffect, from = 1.0f, to = 0.0f),
                    alphaAnimator(binding.rewardLightEffect, from = 0.75f, to = 0.0f),
            )
            // All four views fade together, linearly over 200 ms.
            it.duration = 200
            it.interpolator = LinearInterpolator()
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    // Blocks cancellation and taps, through tryToClaimReward, for the length of
                    // the fade.
                    isCancelable = false
                }

                override fun onAnimationEnd(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            })
            it.addListener(object : Animator.AnimatorListener {
                // Each set gets its own flag, because AnimatorSet reports cancel before end, and
                // onEnd must run only after a full fade.
                private var cancelled = false

                override fun onAnimationStart(animation: Animator?) {}
                // AnimatorSet fires onAnimationCancel and then onAnimationEnd when cancelled, and
                // clearAnimations cancels it, so onEnd is only called after a normal end.
                override fun onAnimationEnd(animation: Animator?) {
                    // Cancellation is re-enabled on both normal and cancelled ends, so a cancelled
                    // fade cannot leave the dialog locked.
                    isCancelable = true
                    if (!cancelled) {
                        onEnd()
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                    cancelled = true
                }
                override fun onAnimationRepeat(animation: Animator?) {}
            })
            it.start()
            // Stored so clearAnimations can cancel this fade if another state arrives before it
            // finishes.
            alphaAnimator = it
        }
    }

    private fun renderConfig(config: RewardDialogConfig) {
        when (config) {
            is RewardDialogConfig.GachaReward -> {
                // Open-all is shown only when the config allows skipping; this branch leaves the
                // title and caption untouched.
                binding.openAllButton.isVisible = config.allowSkip
                binding.root.setOnThrottledClickListener { tryToClaimReward() }
                binding.openAllButton.setOnThrottledClickListener { onOpenAll() }
            }
            is RewardDialogConfig.ProgressRewards -> {
                // The progress, limited-time and kompu branches differ only in their strings; each
                // detaches the open-all listener but leaves the button's visibility as it was.
                binding.titleView.setText(org.cocos2dx.lib.R.string.progress_reward_title)
                binding.captionView.setText(org.cocos2dx.lib.R.string.progress_reward_caption)
                binding.wooButton.isVisible = true
                binding.titleView.isVisible = true
                binding.captionView.isVisible = true
                binding.root.setOnThrottledClickListener { tryToClaimReward() }
                binding.wooButton.setOnThrottledClickListener { tryToClaimReward() }
                binding.openAllButton.setOnClickListener(null)
            }
            is RewardDialogConfig.LimitedTimeRewards -> {
                binding.titleView.setText(org.cocos2dx.lib.R.string.limited_time_reward_title)
                binding.captionView.setText(org.cocos2dx.lib.R.string.limited_time_reward_caption)
                binding.wooButton.isVisible = true
                binding.titleView.isVisible = true
                binding.captionView.isVisible = true
                binding.root.setOnThrottledClickListener { tryToClaimReward() }
                binding.wooButton.setOnThrottledClickListener { tryToClaimReward() }
                binding.openAllButton.setOnClickListener(null)
            }
            is RewardDialogConfig.KompuRewards -> {
                binding.titleView.setText(org.cocos2dx.lib.R.string.kompu_reward_title)
                binding.captionView.setText(org.cocos2dx.lib.R.string.kompu_reward_caption)
                binding.wooButton.isVisible = true
                binding.titleView.isVisible = true
                binding.captionView.isVisible = true
                binding.root.setOnThrottledClickListener { tryToClaimReward() }
                binding.wooButton.setOnThrottledClickListener { tryToClaimReward() }
                binding.openAllButton.setOnClickListener(null)
            }
            is RewardDialogConfig.IapRewards -> {
                // Open-all appears only when there is more than one item: with 1 item it is
                // hidden, with 3 it is shown.
                binding.openAllButton.isVisible = config.gameItems.size > 1
                binding.root.setOnThrottledClickListener { tryToClaimReward() }
                binding.openAllButton.setOnThrottledClickListener { onOpenAll() }
            }
            is RewardDialogConfig.PromoCodeRewards -> {
                // The button is hidden, but its earlier listener is left attached.
                binding.openAllButton.isGone = true
                binding.root.setOnThrottledClickListener { tryToClaimReward() }
            }
        }.getSafe() // makes the when exhaustive
    }

    private fun renderRewardAnimation(previousReward: GameItem?, currentReward: GameItem) {
        // When there is a previous reward, that card is redrawn and faded out first, and the new
        // reward is drawn and flipped in only after the fade ends normally.
        if (previousReward != null) {
            renderReward(previousReward)
            playDisappearAnimation {
                // Drops the reference to the fade that just finished before playAppearAnimation
                // stores new ones.
                clearAnimations()
                renderReward(currentReward)
                playAppearAnimation()
            }
        } else {
            renderReward(currentReward)
            playAppearAnimation()
        }
    }

    private fun renderReward(gameItem: GameItem) {
        val rarity = gameItem.displayRarity
        // A mythical reward shows a separate background view and skips setCardBackgroundColor, so
        // the card keeps whatever color was last set.
        if (rarity == Rarity.Mythical) {
            binding.gameItemMythicalBackground.isVisible = true
        } else {
            binding.gameItemMythicalBackground.isGone = true
            binding.gameItemCard.setCardBackgroundColor(rarity.cardColor(requireContext()))
        }
        // For Rarity.None the label text becomes null, so no rarity name is shown, though its
        // color is still set.
        binding.gameItemRarity.text = rarity.takeIf { it != Rarity.None }?.displayName(requireContext())
        binding.gameItemRarity.setTextColor(rarity.labelColor(requireContext()))
        binding.gameItemName.text = gameItem.dialogDisplayName(requireContext())
        binding.gameItemName.setTextColor(rarity.itemNameTextColor(requireContext()))
        binding.gameItemImage.load(GameItemImage(gameItem, imageMode = ImageMode.Dual))
        binding.itemAccountBoundIcon.isVisible = gameItem.displayAccountBound
        // The badge is shown for rewards with metadata and hidden for rewards whose metadata is
        // ItemMetadata.NULL.
        if (gameItem.itemMetadata != ItemMetadata.NULL) {
            binding.gameItemBadgeView.setBadge(gameItem.itemMetadata)
            binding.gameItemBadgeView.isVisible = true
        } else {
            binding.gameItemBadgeView.isGone = true
        }
    }

    private fun clearAnimations() {
        alphaAnimator?.cancel()
        cardAnimation?.cancel()
        alphaAnimator = null
        cardAnimation = null
    }

    private fun playAppearAnimation() {
        // The fade begins after a 1000 ms delay, the same time the card flip ends, and finishes at
        // 1200 ms.
        AnimatorSet().also {
            it.playTogether(
                    alphaAnimator(binding.youGotView, from = 0.0f, to = 0.75f),
                    alphaAnimator(binding.rewardLightEffect, from = 0.0f, to = 0.75f),
            )
            it.duration = 200
            it.startDelay = 1000
            it.interpolator = PathInterpolator(0.33f, 1f, 0.68f, 1f)
            it.start()
            alphaAnimator = it
        }
        // false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet(false).also { set ->

            set.addAnimation(Rotate3dAnimation(
                    fromYDegrees = 0f,
                    toYDegrees = 1080f
            ).also { rotate ->
                rotate.duration = 1000
                // 1080 degrees is three full turns about the Y axis in 1000 ms.
                rotate.interpolator = PathInterpolator(0.25f, 1.03f, 0.64f, 1f)
            })

            set.addAnimation(
                    ScaleAnimation(
                            0f, 1f, 0f, 1f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                    ).also { scale ->
                        scale.duration = 800
                        // Scaling from 0 to full size around the card's center runs from 200 ms to
                        // 1000 ms, ending with the flip. The control point y of 1.75 makes the
                        // card overshoot full size briefly before settling.
                        scale.startOffset = 200
                        scale.interpolator = PathInterpolator(0.12f, 0.69f, 0.94f, 1.75f)
                    }
            )
            set.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // The card is shown at full alpha here because a previous fade-out leaves it
                    // at 0, and the appear fade does not touch it.
                    isCancelable = false
                    _binding?.gameItemCard?.isVisible = true
                    _binding?.gameItemCard?.alpha = 1f
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The reward effect appears, and taps are re-enabled, only once the flip and
                    // scale finish; alpha is reset for the same reason as the card's.
                    isCancelable = true
                    _binding?.rewardEffect?.isVisible = true
                    _binding?.rewardEffect?.alpha = 1f
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })

            // The set is attached to the card view so it drives that view's drawing, then started
            // and stored for clearAnimations.
            binding.gameItemCard.animation = set
            set.start()
            cardAnimation = set
        }
        // The sound plays at once, as the flip begins, not after the delayed fade.
        PlayerModule.soundsPlayer().play(SoundEffect.SFX_REWARD_OPEN)
    }

    private fun tryToClaimReward() {
        // isCancelable serves as a busy flag, so taps during any animation are dropped instead of
        // queued.
        if (isCancelable) {
            viewModel {
                it.claimReward()
            }
        }
    }

    /**
     * This replaces any earlier action; set it before the dialog can be cancelled or finish, as
     * show's block allows.
     */
    fun doOnDismiss(action: () -> Unit) {
        onDismiss = action
    }

    fun doOnOpenAll(action: () -> Unit) {
        onOpenAll = action
    }

    /**
     * Both init and claimReward go through onReadyFor, with this fragment passed as the scope.
     */
    private fun viewModel(function: (RewardDialogViewModel) -> Unit) {
        RewardModule.rewardDialogViewModel.onReadyFor(this@RewardDialogFragment) { vm ->
            function(vm)
        }
    }

    companion object {

        /**
         * Key under which show stores the config and onCreate reads it back.
         */
        private const val ARG_CONFIG = "RewardDialog_ARG_CONFIG"

        fun show(
                fragmentManager: FragmentManager,
                config: RewardDialogConfig,
                block: (RewardDialogFragment) -> Unit,
        ) {
            val dialog = RewardDialogFragment()
            dialog.arguments = bundleOf(ARG_CONFIG to config)
            // The block runs before show, so callbacks are in place before any state is rendered.
            block(dialog)
            // The dialog is added under the fixed tag "RewardDialog".
            dialog.show(fragmentManager, "RewardDialog")
        }
    }
}
