// The synthetic view properties of R.layout.fragment_collection, by id, for the fragments that show it.
package kotlinx.android.synthetic.main.fragment_collection

import com.pz.life.android.R

val androidx.fragment.app.Fragment.bannerImage: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.bannerImage)!!
val androidx.fragment.app.Fragment.closeButton: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.closeButton)!!
val androidx.fragment.app.Fragment.explanationContainer: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.explanationContainer)!!
val androidx.fragment.app.Fragment.explanationText: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.explanationText)!!
val androidx.fragment.app.Fragment.gachaToolbar: android.widget.FrameLayout get() = requireView().findViewById<android.widget.FrameLayout>(R.id.gachaToolbar)!!
val androidx.fragment.app.Fragment.primaryImage: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.primaryImage)!!
val androidx.fragment.app.Fragment.shopCollectionBanner: android.widget.FrameLayout get() = requireView().findViewById<android.widget.FrameLayout>(R.id.shopCollectionBanner)!!
val androidx.fragment.app.Fragment.shopCollectionBannerText: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.shopCollectionBannerText)!!
val androidx.fragment.app.Fragment.shopCollectionHolder: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.shopCollectionHolder)!!
val androidx.fragment.app.Fragment.shopCollectionSectionContainer: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.shopCollectionSectionContainer)!!
val androidx.fragment.app.Fragment.shopCollectionWallet: com.valritix.android.featureshop.wallet.WalletView get() = requireView().findViewById<com.valritix.android.featureshop.wallet.WalletView>(R.id.shopCollectionWallet)!!
