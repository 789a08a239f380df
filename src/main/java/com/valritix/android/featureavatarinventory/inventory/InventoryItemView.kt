/*
 * Shows one inventory cell: setup loads the image, resets the background, hides rarity and shows
 * the count and label. A separate path drives the "new" badge from the activity badge repository.
 * After inflation, each emitted state is checked against the view's current descriptorId. A
 * non-null isNewOverride stops these updates and leaves the badge as it last was.
 */
package com.valritix.android.featureavatarinventory.inventory

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.valritix.android.commonui.extensions.loadFromUrlCenterInside
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.DeprecatedInventoryItemViewBinding
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeModule
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.dorlaren.mvi.android.collectStatesOn
import org.cocos2dx.lib.R

class InventoryItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so binding happens on first use, after the layout's children exist rather than during
     * construction.
     */
    private val binding by lazy { DeprecatedInventoryItemViewBinding.bind(this) }
    private val dp14 = DesignUtils.dp2px(14f)

    private var descriptorId: String? = null
    /**
     * Stores the id and re-checks the badge at once against the repository's current state instead
     * of waiting for the next emission.
     */
    private fun setDescriptorId(descriptorId: String?) {
        this.descriptorId = descriptorId
        updateNewBadge(descriptorId, ActivityBadgeModule.activityBadgeRepository().state)
    }

    private var isNewOverride: Boolean? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // From here on, every repository state is checked against whatever descriptorId holds when
        // it arrives.
        ActivityBadgeModule.activityBadgeRepository().collectStatesOn(this) { activityBadgeRepository, state ->
            updateNewBadge(descriptorId, state)
        }
    }

    private fun updateNewBadge(
        descriptorId: String?,
        state: ActivityBadgeRepository.State
    ) {
        // A set override takes priority: the method returns before touching visibility.
        val isNewOverrideLocal = isNewOverride
        isNewOverrideLocal?.let {
            return
        }
        // Visible only when an id is known and listed as unseen; a null id stays hidden even if
        // the unseen set is not empty.
        binding.inventoryNewBadge.isVisible =
            descriptorId != null && state.unseenItemDescriptorIds.contains(descriptorId)
    }

    fun invalidateBackground() {
        setBackgroundResource(R.drawable.gray_5_radius_4_background)
    }

    fun setItemText(itemText: Spannable) {
        binding.inventoryItemText.text = itemText
    }

    fun setItemTextColor(color: Int) {
        binding.inventoryItemText.setTextColor(color)
    }

    /**
     * Resets the cell for new content, but leaves the new badge as it was.
     */
    fun setup(imageUrl: String, amount: SpannableString, text: String) {
        binding.inventoryItemImage.imageView.loadFromUrlCenterInside(imageUrl)
        invalidateBackground()
        binding.inventoryItemRarity.isVisible = false

        binding.inventoryItemCount.isVisible = true
        binding.inventoryItemCount.text = amount

        binding.inventoryItemText.isVisible = true
        binding.inventoryItemText.text = text
    }
}
