// The synthetic view properties of R.layout.viewholder_gacha_ball, by id, for the view holders that show it.
package kotlinx.android.synthetic.main.viewholder_gacha_ball

import com.pz.life.android.R

val kotlinx.android.extensions.LayoutContainer.rarityBackground: android.widget.ImageView get() = containerView!!.findViewById<android.widget.ImageView>(R.id.rarityBackground)!!
val kotlinx.android.extensions.LayoutContainer.rarityForeground: android.widget.ImageView get() = containerView!!.findViewById<android.widget.ImageView>(R.id.rarityForeground)!!
val kotlinx.android.extensions.LayoutContainer.rewardImage: android.widget.ImageView get() = containerView!!.findViewById<android.widget.ImageView>(R.id.rewardImage)!!
