// The synthetic view properties of R.layout.cash_shop_vault_page, by id, for the views that hold it.
package kotlinx.android.synthetic.main.cash_shop_vault_page.view

import com.pz.life.android.R

val android.view.View.cashShopPageRecycler: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cashShopPageRecycler)!!
val android.view.View.cashShopPageSwitcher: com.valritix.android.commonui.view.SwitcherView get() = findViewById<com.valritix.android.commonui.view.SwitcherView>(R.id.cashShopPageSwitcher)!!
val android.view.View.cashShopSellButton: com.hr.ui.HighriseButton get() = findViewById<com.hr.ui.HighriseButton>(R.id.cashShopSellButton)!!
val android.view.View.vaultInfoButton: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.vaultInfoButton)!!
