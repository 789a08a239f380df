/*
 * Renders one pass reward tile: the item image, rarity background, optional quantity label and
 * metadata badge, plus a wrapper whose buttons, tints and pulse animation depend on the unlocked,
 * claimable, disabled and trophy flags. Callers drive everything through setup, which delegates to
 * renderRarity, updateElevation and renderRewardWrapper. Each call sets every visibility, padding
 * and alpha it touches in both branches, so a tile reused for a different reward is fully
 * overwritten. The pulse on the action button is the only state kept across calls, and it is
 * cancelled on each render before any branch restarts it.
 */
package com.hr.ui.skypass

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setBackgroundTintFromTheme
import com.valritix.android.commonui.extensions.setImageTintFromTheme
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.SkyPassRewardViewBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.canShowAmount
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.GameItem
import com.hr.models.ImageMode
import com.hr.models.ItemMetadata
import com.hr.models.Rarity
import com.hr.ui.RarityItemBackground
import com.hr.ui.animation.AnimationUtils
import org.cocos2dx.lib.R

class SkyPassRewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SkyPassRewardViewBinding.inflate(layoutInflater, this)

    /**
     * Built lazily, so it is only created on the first render. It then lives for the whole view,
     * so start and cancel act on the same instance across repeated setup calls.
     */
    private val animatorSet by lazy {
        AnimationUtils.createScaleAnimation(
            binding.actionButton,
            0.95f,
            1.05f,
            500L,
            300L
        )
    }

    fun setup(
        gameItem: GameItem,
        isUnlocked: Boolean,
        isClaimable: Boolean,
        isDisabled: Boolean,
        isTrophyMode: Boolean
    ) {
        binding.itemImage.load(GameItemImage(gameItem, imageMode = ImageMode.Dual))

        // Disabled tiles lose child elevation and are drawn at half opacity. Both branches set
        // alpha explicitly, so re-enabling a tile restores full opacity.
        renderRarity(gameItem.displayRarity)
        if (isDisabled) {
            updateElevation(false)
            alpha = 0.5f
        } else {
            updateElevation(true)
            alpha = 1f
        }
        // When an amount is shown, the image's bottom padding is raised to 18dp to leave room for
        // the quantity label. The else branch resets it to 0, so a reused tile does not keep that
        // gap.
        if (gameItem.canShowAmount) {
            val bottomSpaceInPx = DesignUtils.dp2px(18f)
            binding.itemImage.setPadding(
                binding.itemImage.paddingLeft,
                binding.itemImage.paddingTop,
                binding.itemImage.paddingRight,
                bottomSpaceInPx
            )
            binding.itemQuantity.visibility = View.VISIBLE
            // The amount is prefixed with "x" after grouping by thousands.
            binding.itemQuantity.text = "x${gameItem.amount.getAsGroupedToThousands()}"
        } else {
            binding.itemImage.setPadding(
                binding.itemImage.paddingLeft,
                binding.itemImage.paddingTop,
                binding.itemImage.paddingRight,
                0
            )
            binding.itemQuantity.visibility = View.GONE
        }
        renderRewardWrapper(isUnlocked, isClaimable, isDisabled, isTrophyMode)
        // ItemMetadata.NULL acts as the "no metadata" value. Any other value is handed to the
        // badge, which is then shown.
        gameItem.itemMetadata.let { itemMetadata ->
            if (itemMetadata != ItemMetadata.NULL) {
                binding.itemBadge.setBadge(itemMetadata)
                binding.itemBadge.visibility = View.VISIBLE
            } else {
                binding.itemBadge.visibility = View.GONE
            }
        }
    }

    /**
     * Applies to each direct child rather than to this layout itself: R.dimen.dp8 when raised, 0
     * when lowered.
     */
    private fun updateElevation(raised: Boolean) {
        val elevation = if (raised) {
            resources.getDimension(R.dimen.dp8)
        } else {
            0f
        }
        (0 until childCount).map { getChildAt(it) }.forEach { child ->
            ViewCompat.setElevation(child, elevation)
        }
    }

    private fun renderRarity(rarity: Rarity) {
        if (rarity != Rarity.None) {
            binding.rarityBackground.visibility = View.VISIBLE
            binding.rarityBackground.setupRarity(rarity)
        } else {
            binding.rarityBackground.visibility = View.GONE
        }
    }

    /**
     * Reward wrapper state table. isDisabled is checked before isClaimable, so a disabled
     * claimable reward shows no button. Only two cases start the pulse: unlocked and claimable, or
     * locked, claimable and trophy mode. For example, isUnlocked=false, isClaimable=true and
     * isTrophyMode=true shows the action button with the unlocked colours, even though the tier is
     * locked.
     */
    private fun renderRewardWrapper(
        isUnlocked: Boolean,
        isClaimable: Boolean,
        isDisabled: Boolean,
        isTrophyMode: Boolean
    ) {
        // Stops any pulse left over from a previous claimable state before the flags are
        // re-evaluated.
        animatorSet.cancel()
        if (isUnlocked) {
            // Once unlocked, the unlock button is hidden in every sub-case.
            binding.unlockButton.visibility = View.GONE
            when {
                isDisabled -> {
                    binding.actionButton.visibility = View.GONE
                    binding.itemClaimableWrapper.visibility = View.GONE

                    // The wrapper is hidden here, so only the second background gets a tint, a
                    // plain colour rather than a theme attribute.
                    binding.secondBackground.setBackgroundTint(R.color.gray_4)
                }
                isClaimable -> {
                    animatorSet.start()

                    binding.actionButton.visibility = View.VISIBLE
                    binding.itemClaimableWrapper.visibility = View.VISIBLE

                    binding.itemClaimableWrapper.setImageTintFromTheme(R.attr.colorSkyPassUnlocked)
                    binding.secondBackground.setBackgroundTintFromTheme(R.attr.colorSkyPassUnlockedDark)
                }
                else -> {
                    binding.actionButton.visibility = View.GONE
                    binding.itemClaimableWrapper.visibility = View.GONE

                    binding.secondBackground.setBackgroundTint(R.color.gray_4)
                }
            }
        } else {
            // While locked, the wrapper is always visible; only its tint and the buttons change.
            binding.itemClaimableWrapper.visibility = View.VISIBLE
            when {
                isDisabled -> {
                    binding.actionButton.visibility = View.GONE
                    binding.unlockButton.visibility = View.GONE

                    binding.itemClaimableWrapper.setImageTintFromTheme(R.attr.colorSkyPassLocked)
                    binding.secondBackground.setBackgroundTintFromTheme(R.attr.colorSkyPassLockedDark)
                }
                isClaimable -> {
                    if (isTrophyMode) {
                        animatorSet.start()

                        binding.actionButton.visibility = View.VISIBLE
                        binding.unlockButton.visibility = View.GONE

                        binding.itemClaimableWrapper.setImageTintFromTheme(R.attr.colorSkyPassUnlocked)
                        binding.secondBackground.setBackgroundTintFromTheme(R.attr.colorSkyPassUnlockedDark)
                    } else {
                        binding.actionButton.visibility = View.GONE
                        binding.unlockButton.visibility = View.VISIBLE

                        binding.itemClaimableWrapper.setImageTintFromTheme(R.attr.colorSkyPassLocked)
                        binding.secondBackground.setBackgroundTintFromTheme(R.attr.colorSkyPassLockedDark)
                    }
                }
                else -> {
                    binding.actionButton.visibility = View.GONE
                    // In trophy mode a locked, unclaimable reward offers no unlock button.
                    binding.unlockButton.visibility = if (isTrophyMode) View.GONE else View.VISIBLE
                    binding.itemClaimableWrapper.setImageTintFromTheme(R.attr.colorSkyPassLocked)
                    binding.secondBackground.setBackgroundTintFromTheme(R.attr.colorSkyPassLockedDark)
                }
            }
        }
    }
}
