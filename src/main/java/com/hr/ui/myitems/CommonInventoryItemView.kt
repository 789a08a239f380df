/*
 * Shows one inventory tile by exposing its bound child views through the GameItemView properties,
 * so the shared render extension can fill them. Each setup overload passes its typed model to the
 * matching render call. setupIsLocked changes only the opacity and the lock badge, so it can be
 * called before or after setup.
 */
package com.hr.ui.myitems

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.valritix.android.commonui.view.ItemBadgeView
import com.valritix.android.databinding.CommonInventoryItemViewBinding
import com.hr.models.Clothing
import com.hr.models.Emote
import com.hr.models.Furniture
import com.hr.models.GameItem
import com.hr.models.Pet
import com.hr.ui.RarityItemBackground
import com.hr.ui.gameitem.GameItemView
import com.hr.ui.gameitem.render

class CommonInventoryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RarityItemBackground(
    context,
    attrs,
    defStyle
), GameItemView {

    /**
     * Binds to children already inside this view rather than inflating new ones.
     */
    private val binding: CommonInventoryItemViewBinding by lazy { CommonInventoryItemViewBinding.bind(this) }

    override val viewContext: Context by lazy { context }
    override val rarityBackground: RarityItemBackground by lazy { binding.root }
    override val name: TextView by lazy { binding.itemName }
    /**
     * The count is exposed only through quantityThatAlwaysShowsAmount.
     */
    override val quantity: TextView? = null
    override val quantityThatAlwaysShowsAmount: TextView by lazy { binding.itemCount }
    override val rarityText: TextView by lazy { binding.rarityText }
    override val itemImage: ImageView by lazy { binding.itemImage }
    override val accountBoundIcon: ImageView by lazy { binding.itemAccountBoundIcon }
    override val badgeView: ItemBadgeView by lazy { binding.itemBadge }

    fun setup(clothing: Clothing) {
        render(clothing)
    }

    fun setup(furniture: Furniture) {
        render(furniture)
    }

    fun setup(emote: Emote) {
        render(emote)
    }

    fun setup(pet: Pet) {
        render(pet)
    }

    fun setup(item: GameItem) {
        render(item)
    }

    /**
     * True sets half opacity and shows the badge; false restores both, so reused tiles reset
     * correctly.
     */
    fun setupIsLocked(boolean: Boolean) = with(binding) {
        itemContainer.alpha = if (boolean) 0.5f else 1f
        itemLockedBadge.isVisible = boolean
    }
}
