// The synthetic view properties of R.layout.offer_item_layout, by id, for the view holders that show it.
package kotlinx.android.synthetic.main.offer_item_layout

import com.pz.life.android.R

val kotlinx.android.extensions.LayoutContainer.accountBoundIcon: android.widget.ImageView get() = containerView!!.findViewById<android.widget.ImageView>(R.id.accountBoundIcon)!!
val kotlinx.android.extensions.LayoutContainer.itemBackground: com.hr.ui.RarityItemBackground get() = containerView!!.findViewById<com.hr.ui.RarityItemBackground>(R.id.itemBackground)!!
val kotlinx.android.extensions.LayoutContainer.itemBadge: com.valritix.android.commonui.view.ItemBadgeView get() = containerView!!.findViewById<com.valritix.android.commonui.view.ItemBadgeView>(R.id.itemBadge)!!
val kotlinx.android.extensions.LayoutContainer.itemName: android.widget.TextView get() = containerView!!.findViewById<android.widget.TextView>(R.id.itemName)!!
val kotlinx.android.extensions.LayoutContainer.offerItemCost: android.widget.TextView get() = containerView!!.findViewById<android.widget.TextView>(R.id.offerItemCost)!!
val kotlinx.android.extensions.LayoutContainer.offerItemImage: android.widget.ImageView get() = containerView!!.findViewById<android.widget.ImageView>(R.id.offerItemImage)!!
val kotlinx.android.extensions.LayoutContainer.offerItemRibbon: com.valritix.android.commonui.view.DiscountRibbonView get() = containerView!!.findViewById<com.valritix.android.commonui.view.DiscountRibbonView>(R.id.offerItemRibbon)!!
val kotlinx.android.extensions.LayoutContainer.offerItemStrikeThrough: android.widget.TextView get() = containerView!!.findViewById<android.widget.TextView>(R.id.offerItemStrikeThrough)!!
