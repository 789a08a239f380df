/*
 * Builds the wheel face by stacking one LuckyWheelSegment child per game item, each given its
 * index, the item count and the color at that index; calling setup again replaces every segment.
 */
package com.hr.ui.luckywheel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.hr.models.GameItem
import org.cocos2dx.lib.R

class LuckyWheelSpinnyPart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val colors: Array<String> by lazy { resources.getStringArray(R.array.lucky_wheel_colors) }

    fun setup(gameItems: List<GameItem>) {
        removeAllViews()

        val itemCount = gameItems.size
        // Colors are picked by item index, so more items than colors throws; for example, 9 items
        // with 8 colors fails.
        if (itemCount > colors.size) {
            throw RuntimeException("Invalid item count: $itemCount")
        }

        repeat(itemCount) {
            addView(
                LuckyWheelSegment(context).apply {
                    setup(
                        itemIndex = it,
                        itemCount = itemCount,
                        backgroundColor = Color.parseColor(colors[it]),
                        item = gameItems[it]
                    )
                }
            )
        }
    }
}
