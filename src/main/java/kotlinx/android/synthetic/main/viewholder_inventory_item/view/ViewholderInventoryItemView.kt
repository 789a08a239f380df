// The synthetic view properties of R.layout.viewholder_inventory_item, by id, for the views that hold it.
package kotlinx.android.synthetic.main.viewholder_inventory_item.view

import com.pz.life.android.R

val android.view.View.inventoryItemImage: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.inventoryItemImage)!!
val android.view.View.inventoryItemName: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.inventoryItemName)!!
val android.view.View.inventoryItemRoot: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.inventoryItemRoot)!!
val android.view.View.itemCount: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.itemCount)!!
val android.view.View.rarityBadge: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.rarityBadge)!!
