/*
 * Binds one game item to a row that shows its image and display name; tapping the image opens the
 * item's detail dialog.
 */
package com.hr.ui.sales

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.valritix.android.R
import com.valritix.android.commonui.extensions.requireActivity
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.hr.models.GameItem

class SaleItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Looks up rewardImage and rewardText by id, so the layout holding them must already be
     * inflated into this view before this is called.
     */
    fun initialize(gameItem: GameItem) {
        findViewById<ImageView>(R.id.rewardImage).load(
            GameItemImage(gameItem)
        )

        findViewById<TextView>(R.id.rewardText).text = gameItem.displayName(context, true)

        // Uses the hosting activity's supportFragmentManager, so this view must sit inside a
        // FragmentActivity.
        findViewById<ImageView>(R.id.rewardImage).setOnThrottledClickListener {
            GameItemDialog.show(requireActivity.supportFragmentManager, gameItem)
        }
    }
}
