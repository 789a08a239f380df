// The synthetic view properties of R.layout.viewholder_daily_reward_item, by id, for the view holders that show it.
package kotlinx.android.synthetic.main.viewholder_daily_reward_item

import com.pz.life.android.R

val kotlinx.android.extensions.LayoutContainer.collectedBanner: android.view.View get() = containerView!!.findViewById<android.view.View>(R.id.collectedBanner)!!
val kotlinx.android.extensions.LayoutContainer.collectedBannerText: android.widget.TextView get() = containerView!!.findViewById<android.widget.TextView>(R.id.collectedBannerText)!!
val kotlinx.android.extensions.LayoutContainer.dailyRewardBackground: android.view.View get() = containerView!!.findViewById<android.view.View>(R.id.dailyRewardBackground)!!
val kotlinx.android.extensions.LayoutContainer.dailyRewardIndex: android.widget.TextView get() = containerView!!.findViewById<android.widget.TextView>(R.id.dailyRewardIndex)!!
val kotlinx.android.extensions.LayoutContainer.itemDescription: android.widget.TextView get() = containerView!!.findViewById<android.widget.TextView>(R.id.itemDescription)!!
val kotlinx.android.extensions.LayoutContainer.rewardImage: com.valritix.android.featurecommon.imageview.ThreadedImageView get() = containerView!!.findViewById<com.valritix.android.featurecommon.imageview.ThreadedImageView>(R.id.rewardImage)!!
val kotlinx.android.extensions.LayoutContainer.title: android.widget.TextView get() = containerView!!.findViewById<android.widget.TextView>(R.id.title)!!
