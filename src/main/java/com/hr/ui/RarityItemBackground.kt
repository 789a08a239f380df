package com.hr.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.hr.models.Rarity
import com.valritix.android.featurecommon.extensions.backgroundResource

/**
 * An item cell's container, drawn with the background of the item's rarity.
 */
open class RarityItemBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Alter item cells (items other than clothing and emotes) use the same rarity backgrounds.
     */
    fun setupRarity(rarity: Rarity, hasAlterItemCell: Boolean = false) {
        setBackgroundResource(rarity.backgroundResource())
    }
}
