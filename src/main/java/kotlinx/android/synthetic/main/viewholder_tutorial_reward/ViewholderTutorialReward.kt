// The synthetic view properties of R.layout.viewholder_tutorial_reward, by id, for the view holders that show it.
package kotlinx.android.synthetic.main.viewholder_tutorial_reward

import com.pz.life.android.R

val kotlinx.android.extensions.LayoutContainer.rewardImage: com.valritix.android.featurecommon.imageview.ThreadedImageView get() = containerView!!.findViewById<com.valritix.android.featurecommon.imageview.ThreadedImageView>(R.id.rewardImage)!!
val kotlinx.android.extensions.LayoutContainer.rewardName: android.widget.TextView get() = containerView!!.findViewById<android.widget.TextView>(R.id.rewardName)!!
