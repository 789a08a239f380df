// The synthetic view properties of R.layout.fragment_collection, by id, for the fragments that show it.
package kotlinx.android.synthetic.main.fragment_collection

import com.pz.life.android.R

val androidx.fragment.app.Fragment.bannerImage: android.widget.ImageView get() = requireView().findViewById(R.id.bannerImage)
val androidx.fragment.app.Fragment.closeButton: android.widget.ImageView get() = requireView().findViewById(R.id.closeButton)
val androidx.fragment.app.Fragment.explanationContainer: android.widget.LinearLayout get() = requireView().findViewById(R.id.explanationContainer)
val androidx.fragment.app.Fragment.explanationText: android.widget.TextView get() = requireView().findViewById(R.id.explanationText)
val androidx.fragment.app.Fragment.gachaToolbar: android.widget.FrameLayout get() = requireView().findViewById(R.id.gachaToolbar)
val androidx.fragment.app.Fragment.primaryImage: android.widget.ImageView get() = requireView().findViewById(R.id.primaryImage)
val androidx.fragment.app.Fragment.shopCollectionBanner: android.widget.FrameLayout get() = requireView().findViewById(R.id.shopCollectionBanner)
val androidx.fragment.app.Fragment.shopCollectionBannerText: android.widget.TextView get() = requireView().findViewById(R.id.shopCollectionBannerText)
val androidx.fragment.app.Fragment.shopCollectionHolder: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.shopCollectionHolder)
val androidx.fragment.app.Fragment.shopCollectionSectionContainer: android.widget.LinearLayout get() = requireView().findViewById(R.id.shopCollectionSectionContainer)
val androidx.fragment.app.Fragment.shopCollectionWallet: com.valritix.android.featureshop.wallet.WalletView get() = requireView().findViewById(R.id.shopCollectionWallet)
