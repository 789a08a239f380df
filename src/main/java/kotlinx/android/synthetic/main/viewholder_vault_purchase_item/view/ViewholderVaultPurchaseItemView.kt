// The synthetic view properties of R.layout.viewholder_vault_purchase_item, by id, for the views that hold it.
package kotlinx.android.synthetic.main.viewholder_vault_purchase_item.view

import com.pz.life.android.R

val android.view.View.vaultPurchaseButton: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.vaultPurchaseButton)!!
val android.view.View.vaultPurchaseItemImage: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.vaultPurchaseItemImage)!!
val android.view.View.vaultPurchaseItemText: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.vaultPurchaseItemText)!!
val android.view.View.vaultPurchaseOwnedAmount: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.vaultPurchaseOwnedAmount)!!
