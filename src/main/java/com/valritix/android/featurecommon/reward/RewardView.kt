/*
 * Presents a won game item as a staged reveal: animateReward fills in the item image, name,
 * description, rarity ribbon, account-bound label and metadata badge, then scales those views up
 * from zero with staggered delays and an overshoot. When the item name finishes appearing, three
 * endless linear animators start rotating the rays, stars and particles views. These animators are
 * configured each time the view attaches and cancelled when it detaches. A callback registered
 * through setOnAnimationFinishedListener fires one second after animateReward is called, and
 * animateClose scales the main views back down to zero.
 */
package com.valritix.android.featurecommon.reward

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.scaleFromZero
import com.valritix.android.commonui.extensions.scaleToZero
import com.valritix.android.databinding.RewardViewBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.backgroundRibbon
import com.valritix.android.featurecommon.extensions.descriptionText
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.displayTextResource
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.models.ImageMode
import com.hr.models.ItemMetadata
import com.hr.models.Rarity

class RewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout with this view as parent and attaches it at once, so every child view
     * exists from construction onward.
     */
    private val binding = RewardViewBinding.inflate(layoutInflater, this, true)

    /**
     * Values are rotation angles in degrees. The shine and stars animators run from 360 down to 0,
     * while the particles animator runs from 0 to 360, so the particles turn the opposite way.
     */
    private val shineAnimator = ValueAnimator.ofFloat(360f, 0f)
    private val starsAnimator = ValueAnimator.ofFloat(360f, 0f)
    private val particlesAnimator = ValueAnimator.ofFloat(0f, 360f)

    /**
     * Starts as a no-op so animateReward can call it when no listener has been set; the lambda's
     * return value is ignored.
     */
    private var animationEndListener: () -> Any = {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initView()
    }

    /**
     * Configures the three endless rotations but does not start them. With a linear interpolator
     * the speed is constant: 360 degrees over 24000 ms is 15 degrees per second for the rays,
     * 20000 ms gives 18 for the stars and 30000 ms gives 12 for the particles.
     */
    private fun initView() {
        shineAnimator.duration = 24000
        shineAnimator.repeatCount = ValueAnimator.INFINITE
        shineAnimator.repeatMode = ValueAnimator.RESTART
        shineAnimator.interpolator = LinearInterpolator()
        // The animator named for shine rotates the rays view, not the shine view; the shine view
        // is only scaled.
        shineAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.gachaMachineSuccessRays.rotation = value
        }

        starsAnimator.duration = 20000
        starsAnimator.repeatCount = ValueAnimator.INFINITE
        starsAnimator.repeatMode = ValueAnimator.RESTART
        starsAnimator.interpolator = LinearInterpolator()
        starsAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.gachaMachineSuccessStars.rotation = value
        }

        particlesAnimator.duration = 30000
        particlesAnimator.repeatCount = ValueAnimator.INFINITE
        particlesAnimator.repeatMode = ValueAnimator.RESTART
        particlesAnimator.interpolator = LinearInterpolator()
        particlesAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            binding.gachaMachineSuccessParticles.rotation = value
        }
    }

    fun animateReward(rewardItem: GameItemModel) {
        binding.accountBoundLabel.visibility = if (rewardItem.isAccountBound()) VISIBLE else GONE
        binding.gachaMachineSuccessItem.load(GameItemImage(rewardItem, imageMode = ImageMode.Dual))
        binding.gachaMachineSuccessItemName.text = rewardItem.displayName(true, context)
        // A null description leaves the previous text in place rather than clearing it.
        rewardItem.descriptionText(context)?.let { binding.gachaMachineSuccessItemDescription.text = it }
        
        //Set rarity
        val rarity = rewardItem.rarity.toRarity()
        // Rarity.None hides the ribbon, but its text is still set and it is still scaled in below.
        binding.itemRarity.visibility = if (rarity == Rarity.None) GONE else VISIBLE
        binding.itemRarity.setText(rewardItem.rarity.displayTextResource())
        val rarityBackgroundResource = rewardItem.rarity.backgroundRibbon()
        // A resource id of 0 means there is no ribbon background, so in that case the existing
        // background is kept.
        if (rarityBackgroundResource != 0) binding.itemRarity.setBackgroundResource(rarityBackgroundResource)

        //Set item metadata badge
        val itemMetadata = rewardItem.itemMetadata.toItemMetadata()
        // Both branches set visibility, so a badge shown for an earlier reward does not linger.
        if (itemMetadata != ItemMetadata.NULL) {
            binding.itemBadge.setBadge(itemMetadata)
            binding.itemBadge.isVisible = true
            binding.itemBadge
                .scaleFromZero()
                .setInterpolator(OVERSHOOT)
                .setStartDelay(300)
                .setDuration(500)
        } else {
            binding.itemBadge.isGone = true
        }

        // Timing: the item image starts at 0 ms, the rarity ribbon and badge at 300 ms, and
        // everything else at 400 ms. Each lasts 500 ms, so the last scale-ins end near 900 ms.
        binding.gachaMachineSuccessItem
            .scaleFromZero()
            .setInterpolator(OVERSHOOT)
            .setDuration(500)

        binding.itemRarity
            .scaleFromZero()
            .setInterpolator(OVERSHOOT)
            .setStartDelay(300)
            .setDuration(500)

        binding.gachaMachineSuccessParticles
            .scaleFromZero()
            .setInterpolator(OVERSHOOT)
            .setStartDelay(400)
            .setDuration(500)

        binding.gachaMachineSuccessRays
            .scaleFromZero()
            .setInterpolator(OVERSHOOT)
            .setStartDelay(400)
            .setDuration(500)

        binding.gachaMachineSuccessShine
            .scaleFromZero()
            .setInterpolator(OVERSHOOT)
            .setStartDelay(400)
            .setDuration(500)

        binding.gachaMachineSuccessStars
            .scaleFromZero()
            .setInterpolator(OVERSHOOT)
            .setStartDelay(400)
            .setDuration(500)

        binding.accountBoundLabel
            .scaleFromZero()
            .setInterpolator(OVERSHOOT)
            .setStartDelay(400)
            .setDuration(500)

        binding.gachaMachineSuccessItemDescription
            .scaleFromZero()
            .setInterpolator(OVERSHOOT)
            .setStartDelay(400)
            .setDuration(500)

        // Only the name's scale-in carries the end action, so the rotations begin once it
        // completes, about 400 + 500 = 900 ms after the call.
        binding.gachaMachineSuccessItemName
            .scaleFromZero()
            .setInterpolator(OVERSHOOT)
            .setStartDelay(400)
            .setDuration(500)
            .withEndAction {
                shineAnimator.start()
                starsAnimator.start()
                particlesAnimator.start()
            }

        // Scheduled on the name view separately from the animations, so the listener runs 1000 ms
        // after the call, about 100 ms after the name finishes scaling in.
        binding.gachaMachineSuccessItemName.postDelayed({
            animationEndListener()
        }, 1000)
    }

    /**
     * Replaces any earlier listener; only the latest one is called.
     */
    fun setOnAnimationFinishedListener(listener: () -> Any) {
        animationEndListener = listener
    }

    /**
     * Shrinks only the item, its name and the four background effect views. The rarity ribbon,
     * badge, account-bound label and description keep their scale, and the rotation animators keep
     * running until the view detaches.
     */
    fun animateClose() {
        binding.gachaMachineSuccessParticles
            .scaleToZero()
            .setDuration(500)

        binding.gachaMachineSuccessRays
            .scaleToZero()
            .setDuration(500)

        binding.gachaMachineSuccessShine
            .scaleToZero()
            .setDuration(500)

        binding.gachaMachineSuccessStars
            .scaleToZero()
            .setDuration(500)

        binding.gachaMachineSuccessItem
            .scaleToZero()
            .setDuration(500)

        binding.gachaMachineSuccessItemName
            .scaleToZero()
            .setDuration(500)
    }

    /**
     * Cancelling the infinite animators here stops them from rotating views after the view leaves
     * the window.
     */
    override fun onDetachedFromWindow() {
        shineAnimator.cancel()
        starsAnimator.cancel()
        particlesAnimator.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * One instance is shared by every scale-in animation, across all RewardView instances.
         */
        private val OVERSHOOT = OvershootInterpolator()
    }
}
