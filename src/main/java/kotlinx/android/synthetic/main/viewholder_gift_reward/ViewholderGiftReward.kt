// The synthetic view properties of R.layout.viewholder_gift_reward, by id, for the view holders that show it.
package kotlinx.android.synthetic.main.viewholder_gift_reward

import com.pz.life.android.R

val kotlinx.android.extensions.LayoutContainer.itemBadge: com.valritix.android.commonui.view.ItemBadgeView get() = containerView!!.findViewById<com.valritix.android.commonui.view.ItemBadgeView>(R.id.itemBadge)!!
val kotlinx.android.extensions.LayoutContainer.itemQuantity: android.widget.TextView get() = containerView!!.findViewById<android.widget.TextView>(R.id.itemQuantity)!!
val kotlinx.android.extensions.LayoutContainer.rewardImage: android.widget.ImageView get() = containerView!!.findViewById<android.widget.ImageView>(R.id.rewardImage)!!
val kotlinx.android.extensions.LayoutContainer.rewardRoot: com.hr.ui.RarityItemBackground get() = containerView!!.findViewById<com.hr.ui.RarityItemBackground>(R.id.rewardRoot)!!
