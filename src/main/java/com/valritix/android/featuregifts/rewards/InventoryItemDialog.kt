/*
 * Shows a single game item in a title-less, cancelable dialog with a transparent window
 * background, so only the laid-out content is visible. The constructor inflates the layout once.
 * Each call to show binds the item's image, name and rarity badge into that layout and then
 * displays the dialog.
 */
package com.valritix.android.featuregifts.rewards

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.valritix.android.R
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.backgroundResource
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.displayTextResource
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.inbox.model.GameItemModel

class InventoryItemDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(com.pz.life.android.R.layout.dialog_inventory_view)
        setCancelable(true)
        // The not-null assertion throws if the dialog has no window.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun show(gameItemModel: GameItemModel) {
        val giftImage = findViewById<ImageView>(R.id.giftImage)
        giftImage.load(GameItemImage(gameItemModel.toGameItem()))

        val rewardText = findViewById<AppCompatTextView>(R.id.rewardText)
        // The flag passed to displayName is true exactly when the item has no rarity.
        rewardText.text = gameItemModel.displayName(gameItemModel.rarity == ItemRarityType.ItemRarity_None, context)

        val rewardRarity = findViewById<TextView>(R.id.rewardRarity)
        if (gameItemModel.rarity == ItemRarityType.ItemRarity_None) {
            // INVISIBLE hides the badge but keeps its space in the layout.
            rewardRarity.visibility = View.INVISIBLE
        } else {
            rewardRarity.setText(gameItemModel.rarity.displayTextResource())
            rewardRarity.setBackgroundResource(gameItemModel.rarity.toRarity().backgroundResource())
            // Visibility is set back explicitly because an earlier show call on the same dialog
            // may have hidden the badge.
            rewardRarity.visibility = View.VISIBLE
        }

        // The dialog appears only after all views are bound.
        super.show()
    }
}
