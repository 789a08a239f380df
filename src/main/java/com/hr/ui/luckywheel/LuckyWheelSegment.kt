package com.hr.ui.luckywheel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.hr.extensions.asGroupedToThousands
import com.hr.models.GameItem
import com.valritix.android.databinding.LuckyWheelSegmentBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.load

/** A prize of the lucky wheel: its wedge in its colour, turned to its place, with the item on it. */
class LuckyWheelSegment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LuckyWheelSegmentBinding.inflate(LayoutInflater.from(context), this)

    fun setup(itemIndex: Int, itemCount: Int, backgroundColor: Int, item: GameItem) {
        binding.coloredBackground.setup(itemCount, backgroundColor)
        binding.itemImage.load(GameItemImage(item), transformation = null)
        binding.itemCount.text = "x${item.amount.asGroupedToThousands}"
        rotation = itemIndex * 360f / itemCount
    }
}
