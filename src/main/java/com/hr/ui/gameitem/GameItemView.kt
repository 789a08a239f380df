/*
 * Represents an item cell as a set of optional widgets plus a context, so the render functions can
 * style any cell layout and skip the widgets it lacks.
 */
package com.hr.ui.gameitem

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.valritix.android.commonui.view.ItemBadgeView
import com.hr.ui.RarityItemBackground

interface GameItemView {
    val name: TextView?
    val quantity: TextView?
    val quantityThatAlwaysShowsAmount: TextView?
    val rarityText: TextView?
    val rarityBackground: RarityItemBackground?
    val itemImage: ImageView?
    val accountBoundIcon: ImageView?
    val badgeView: ItemBadgeView?
    val viewContext: Context
}
