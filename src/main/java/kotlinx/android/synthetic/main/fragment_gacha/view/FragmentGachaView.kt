// The synthetic view properties of R.layout.fragment_gacha, by id, for the views that hold it.
package kotlinx.android.synthetic.main.fragment_gacha.view

import com.pz.life.android.R

val android.view.View.adSpinStatus: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.adSpinStatus)!!
val android.view.View.bannerBadgeLayout: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.bannerBadgeLayout)!!
val android.view.View.bannerCost: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.bannerCost)!!
val android.view.View.bannerImage: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.bannerImage)!!
val android.view.View.bannerRoot: android.widget.FrameLayout get() = findViewById<android.widget.FrameLayout>(R.id.bannerRoot)!!
val android.view.View.bannerTitle: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.bannerTitle)!!
val android.view.View.currencyIcon: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.currencyIcon)!!
val android.view.View.currencyText: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.currencyText)!!
val android.view.View.gachaBackButton: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.gachaBackButton)!!
val android.view.View.gachaClaimKompuButton: com.hr.ui.HighriseButton get() = findViewById<com.hr.ui.HighriseButton>(R.id.gachaClaimKompuButton)!!
val android.view.View.gachaFreeSpinButton: com.valritix.android.featureshop.gacha.GachaSpinButton get() = findViewById<com.valritix.android.featureshop.gacha.GachaSpinButton>(R.id.gachaFreeSpinButton)!!
val android.view.View.gachaItemsRecycler: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.gachaItemsRecycler)!!
val android.view.View.gachaKompuContainer: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.gachaKompuContainer)!!
val android.view.View.gachaKompuDescription: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.gachaKompuDescription)!!
val android.view.View.gachaKompuItem: android.widget.FrameLayout get() = findViewById<android.widget.FrameLayout>(R.id.gachaKompuItem)!!
val android.view.View.gachaKompuProgress: com.skydoves.progressview.ProgressView get() = findViewById<com.skydoves.progressview.ProgressView>(R.id.gachaKompuProgress)!!
val android.view.View.gachaKompuProgressText: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.gachaKompuProgressText)!!
val android.view.View.gachaRoot: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.gachaRoot)!!
val android.view.View.gachaSpinButton: com.valritix.android.featureshop.gacha.GachaSpinButton get() = findViewById<com.valritix.android.featureshop.gacha.GachaSpinButton>(R.id.gachaSpinButton)!!
val android.view.View.gachaSpinMultipleTimes: com.valritix.android.featureshop.gacha.GachaSpinButton get() = findViewById<com.valritix.android.featureshop.gacha.GachaSpinButton>(R.id.gachaSpinMultipleTimes)!!
val android.view.View.gachaTokenSpinButton: com.valritix.android.featureshop.gacha.GachaSpinButton get() = findViewById<com.valritix.android.featureshop.gacha.GachaSpinButton>(R.id.gachaTokenSpinButton)!!
val android.view.View.gachaToolbar: android.widget.FrameLayout get() = findViewById<android.widget.FrameLayout>(R.id.gachaToolbar)!!
val android.view.View.gachaWallet: com.valritix.android.featureshop.wallet.WalletView get() = findViewById<com.valritix.android.featureshop.wallet.WalletView>(R.id.gachaWallet)!!
val android.view.View.kompuBoostContainer: android.widget.LinearLayout get() = findViewById<android.widget.LinearLayout>(R.id.kompuBoostContainer)!!
val android.view.View.kompuClaimedText: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.kompuClaimedText)!!
val android.view.View.kompuItemBadge: com.valritix.android.commonui.view.ItemBadgeView get() = findViewById<com.valritix.android.commonui.view.ItemBadgeView>(R.id.kompuItemBadge)!!
val android.view.View.kompuItemBoost: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.kompuItemBoost)!!
val android.view.View.kompuItemImage: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.kompuItemImage)!!
val android.view.View.kompuItemRarity: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.kompuItemRarity)!!
val android.view.View.loadingSpinner: android.widget.ProgressBar get() = findViewById<android.widget.ProgressBar>(R.id.loadingSpinner)!!
val android.view.View.primaryImage: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.primaryImage)!!
