/*
 * A bottom drawer that switches between a collapsed height, equal to its first child's height, and
 * an expanded height of one third of the visible screen. Setup waits for the first layout pass
 * with a nonzero size. It then records both heights, collapses the drawer and turns the first
 * child into a throttled toggle. Expanding also rotates the expand icon and marks messages as seen
 * in the badge repository.
 */
package com.valritix.android.featureroom.roomchat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout

import com.valritix.android.commonui.extensions.getRequireActivity
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.pz.life.android.R

class ExpandableBottomDrawer : LinearLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        // Heights are only known once the view has been measured
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (measuredWidth > 0 && measuredHeight > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    prepareView()
                }
            }
        })
    }

    private var isExpanded = false

    private var minHeight = 0
    private var maxHeight = 0

    val isClosed get() = !isExpanded

    private fun prepareView() {
        minHeight = grabView.height
        // For example, a visible height of 1800 px gives an expanded height of 600 px.
        maxHeight = DesignUtils.screenVisibleHeight(getRequireActivity()) / 3
        collapse()

        grabView.setOnThrottledClickListener {
            if (isClosed) expand()
            else collapse()
        }
    }

    /**
     * This requires at least one child, because the first child serves both as the grab handle and
     * as the source of the collapsed height.
     */
    private val grabView: View get() = getChildAt(0)

    private fun changeHeight(finalHeight: Int) {
        layoutParams = layoutParams.apply { height = finalHeight }
        requestLayout()
    }

    private fun expand() {
        isExpanded = true
        toggleExpandButton(true)
        changeHeight(maxHeight)
        ActivityBadgeRepository.sawVWMessages()
    }

    private fun collapse() {
        isExpanded = false
        toggleExpandButton(false)
        changeHeight(minHeight)
    }

    private fun toggleExpandButton(up: Boolean) {
        // The icon is set to 0 degrees when expanded and 180 degrees when collapsed, and it
        // animates from its current angle.
        findViewById<ImageView>(R.id.expandDrawerIcon).animate().rotation(if (up) 0f else 180f).apply { start() }
    }
}
