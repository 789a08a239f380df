// The synthetic view properties of R.layout.viewholder_vault_sell_item, by id, for the views that hold it.
package kotlinx.android.synthetic.main.viewholder_vault_sell_item.view

import com.pz.life.android.R

val android.view.View.quantityPicker: android.widget.NumberPicker get() = findViewById<android.widget.NumberPicker>(R.id.quantityPicker)!!
val android.view.View.vaultSellItemImage: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.vaultSellItemImage)!!
val android.view.View.vaultSellItemText: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.vaultSellItemText)!!
val android.view.View.vaultSellOwnedAmount: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.vaultSellOwnedAmount)!!
