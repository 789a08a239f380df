/*
 * A shop grid cell that shows one shoppable item: its image, its price with a currency icon, a
 * fixed common rarity, an account-bound marker and a "new" badge. When the view is inflated, it
 * subscribes to activity badge states. setup then binds the view, remembers the item's id and
 * paints every field. Each later badge state re-checks that remembered id. The binding is lateinit
 * and is first assigned in setup, so updateNewBadge relies on setup having run.
 */
package com.valritix.android.featureshop.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.databinding.ShopItemViewBinding
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeModule
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.labelColor
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel
import com.valritix.android.jmodel.closet.model.ShoppableModel
import com.hr.currency.getCurrencyIcon
import com.hr.extensions.asGroupedToThousands
import com.hr.models.ClothingBridgeImage
import com.hr.models.FurnitureBridgeImage
import com.hr.models.GameItemId
import com.hr.models.IsFront
import com.hr.models.Rarity
import com.dorlaren.mvi.android.collectStatesOn

class ShopItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Re-created by each setup call from this view's own children. Reading it before the first
     * setup throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ShopItemViewBinding

    /**
     * Id of the item bound last, null until setup runs. Badge states that arrive later are checked
     * against it, so a recycled cell follows its current item.
     */
    private var descriptorId: String? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        val activityBadgeRepository = ActivityBadgeModule.activityBadgeRepository()
        // Every state delivered here re-evaluates the badge for whatever descriptorId holds at
        // that moment, not for the id at subscription time.
        activityBadgeRepository.collectStatesOn(this) { _, state ->
            updateNewBadge(descriptorId, state)
        }
    }

    private fun updateNewBadge(id: String?, state: ActivityBadgeRepository.State) {
        // The badge shows only when the id is non-null, listed as unseen and not listed as seen.
        // An id present in both sets, or a null id, hides it.
        binding.itemNewBadgeContainer.visibility = if (id != null && id in state.unseenItemDescriptorIds && id !in state.seenItemDescriptorIds) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setDescriptorId(descriptorId: String) {
        this.descriptorId = descriptorId
        // Reads the repository's current state directly, so the badge is right as soon as the item
        // is bound instead of waiting for the next emission.
        updateNewBadge(descriptorId, ActivityBadgeModule.activityBadgeRepository().state)
    }

    fun setup(descriptorModel: ShoppableModel) {
        binding = ShopItemViewBinding.bind(this)
        setDescriptorId(descriptorModel.shoppableId)
        // The lock icon marks items that cannot be traded and is hidden for tradable ones.
        binding.itemAccountBoundIcon.visibility = if (!descriptorModel.shopAttributesModel.tradable) View.VISIBLE else View.GONE
        loadImage(descriptorModel)

        // A shoppable model must carry a cost here, because a null cost throws a
        // NullPointerException.
        val cost = descriptorModel.shopAttributesModel.cost!!
        val costAmount = cost.amount.asGroupedToThousands
        val currencyIcon = cost.toPrice().getCurrencyIcon(context, 14.dp)
        // The amount is formatted into the localized currency template, and LocalizationParser
        // puts the 14 dp currency bitmap into that text.
        binding.itemAmount.text = LocalizationParser(resources.getHrString(org.cocos2dx.lib.R.string.currency_icon_amount, costAmount))
            .skip()
            .insertBitmap(context, currencyIcon)
            .parse()

        // Shop items always show the common rarity
        val rarity = Rarity.Common
        // The one rarity value drives the background, the label text and the label colour, so all
        // three stay in step.
        binding.itemBackground.setupRarity(rarity)
        binding.itemRarityText.text = rarity.displayName(context)
        binding.itemRarityText.setTextColor(rarity.labelColor(context))
    }

    private fun loadImage(model: ShoppableModel) {
        // Only clothing and furniture descriptors load an image. A model of any other type leaves
        // itemImage untouched.
        when (model) {
            is ClothingDescriptorModel -> {
                // Clothing images also depend on which side the model reports through isFront.
                binding.itemImage.load(
                    ClothingBridgeImage(
                        descriptorId = GameItemId(model.shoppableId),
                        isFront = IsFront(model.isFront())
                    )
                )
            }
            is FurnitureDescriptorModel -> {
                binding.itemImage.load(
                    FurnitureBridgeImage(
                        descriptorId = GameItemId(model.shoppableId)
                    )
                )
            }
        }
    }
}
