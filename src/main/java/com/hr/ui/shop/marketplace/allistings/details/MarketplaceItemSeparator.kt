/*
 * Draws a theme-coloured horizontal divider, inset 16dp from each side, beneath rows of a
 * RecyclerView on top of their content. The colour and stroke width are set once at construction
 * and reused on every frame, and each line is placed from the child's current bottom edge, so
 * dividers move with scrolling rows.
 */
package com.hr.ui.shop.marketplace.allistings.details

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getThemeColor
import org.cocos2dx.lib.R

class MarketplaceItemSeparator(context: Context) : RecyclerView.ItemDecoration() {
    private val paint = Paint()
    private val lineHeight = CommonShankModule.resourceUtils().getDimension(R.dimen.default_divider_height).toFloat()
    private val startMargin = 16.dp
    private val endMargin = 16.dp

    init {
        paint.color = context.getThemeColor(R.attr.colorDivider)
        paint.strokeWidth = lineHeight
    }

    // The first and the last visible children get no divider.
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val startX = startMargin
        val endX = parent.width - endMargin
        // With five children this covers indices 1 to 3, and with fewer than three children it
        // draws nothing.
        for (i in 1 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The stroke is centred on lineY, so the drawn line lies between a half and one and a
            // half lineHeight below the row's margin edge.
            val lineY = child.bottom + params.bottomMargin + lineHeight
            c.drawLine(startX.toFloat(), lineY, endX.toFloat(), lineY, paint)
        }
    }
}
