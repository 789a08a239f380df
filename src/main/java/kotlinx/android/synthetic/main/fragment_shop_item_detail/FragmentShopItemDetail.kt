// The synthetic view properties of R.layout.fragment_shop_item_detail, by id, for the fragments that show it.
package kotlinx.android.synthetic.main.fragment_shop_item_detail

import com.pz.life.android.R

val androidx.fragment.app.Fragment.gameItemBadgeView: com.valritix.android.commonui.view.ItemBadgeView get() = requireView().findViewById<com.valritix.android.commonui.view.ItemBadgeView>(R.id.gameItemBadgeView)!!
val androidx.fragment.app.Fragment.iconChange: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.iconChange)!!
val androidx.fragment.app.Fragment.iconRotate: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.iconRotate)!!
val androidx.fragment.app.Fragment.inspiredByLabel: com.valritix.android.featurecommon.label.SocialLabelTextView get() = requireView().findViewById<com.valritix.android.featurecommon.label.SocialLabelTextView>(R.id.inspiredByLabel)!!
val androidx.fragment.app.Fragment.itemSizeIcon: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.itemSizeIcon)!!
val androidx.fragment.app.Fragment.itemSizeText: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.itemSizeText)!!
val androidx.fragment.app.Fragment.itemSizeView: android.widget.LinearLayout get() = requireView().findViewById<android.widget.LinearLayout>(R.id.itemSizeView)!!
val androidx.fragment.app.Fragment.previewButton: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.previewButton)!!
val androidx.fragment.app.Fragment.shopItemAccountBoundLabel: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.shopItemAccountBoundLabel)!!
val androidx.fragment.app.Fragment.shopItemDetailBackButton: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.shopItemDetailBackButton)!!
val androidx.fragment.app.Fragment.shopItemDetailBuyButton: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.shopItemDetailBuyButton)!!
val androidx.fragment.app.Fragment.shopItemDetailDescription: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.shopItemDetailDescription)!!
val androidx.fragment.app.Fragment.shopItemDetailImage: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.shopItemDetailImage)!!
val androidx.fragment.app.Fragment.shopItemDetailMaxPerDay: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.shopItemDetailMaxPerDay)!!
val androidx.fragment.app.Fragment.shopItemDetailQuantityPicker: android.widget.NumberPicker get() = requireView().findViewById<android.widget.NumberPicker>(R.id.shopItemDetailQuantityPicker)!!
val androidx.fragment.app.Fragment.shopItemDetailWallet: com.valritix.android.featureshop.wallet.WalletView get() = requireView().findViewById<com.valritix.android.featureshop.wallet.WalletView>(R.id.shopItemDetailWallet)!!
val androidx.fragment.app.Fragment.shopItemName: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.shopItemName)!!
val androidx.fragment.app.Fragment.shopItemRarityLabel: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.shopItemRarityLabel)!!
