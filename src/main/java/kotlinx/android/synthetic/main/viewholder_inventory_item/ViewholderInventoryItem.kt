// The synthetic view properties of R.layout.viewholder_inventory_item, by id, for the view holders that show it.
package kotlinx.android.synthetic.main.viewholder_inventory_item

import com.pz.life.android.R

val kotlinx.android.extensions.LayoutContainer.inventoryItemImage: android.widget.ImageView get() = containerView!!.findViewById<android.widget.ImageView>(R.id.inventoryItemImage)!!
val kotlinx.android.extensions.LayoutContainer.inventoryItemName: android.widget.TextView get() = containerView!!.findViewById<android.widget.TextView>(R.id.inventoryItemName)!!
val kotlinx.android.extensions.LayoutContainer.inventoryItemRoot: androidx.constraintlayout.widget.ConstraintLayout get() = containerView!!.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.inventoryItemRoot)!!
val kotlinx.android.extensions.LayoutContainer.itemCount: android.widget.TextView get() = containerView!!.findViewById<android.widget.TextView>(R.id.itemCount)!!
val kotlinx.android.extensions.LayoutContainer.rarityBadge: android.widget.ImageView get() = containerView!!.findViewById<android.widget.ImageView>(R.id.rarityBadge)!!
