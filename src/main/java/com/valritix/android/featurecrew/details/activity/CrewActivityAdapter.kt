/*
 * Shows a crew's news feed in a RecyclerView, one row per item, with the author's avatar, name, an
 * activity sentence and a relative time. setItems replaces the whole backing list and redraws
 * every row. Each view holder binds a model by loading the avatar and attaching a throttled click
 * handler that passes the user to the adapter's callback. It then builds the activity text from
 * the item type. Gacha spins look up a clothing descriptor first and then a furniture descriptor
 * to name the won item.
 */
package com.valritix.android.featurecrew.details.activity

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.jmodel.closet.model.ShoppableModel
import com.valritix.android.jmodel.crew.model.CrewNewsItemModel
import com.valritix.android.jmodel.crew.model.CrewNewsItemType
import com.valritix.android.jmodel.user.model.UserModel
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.viewholder_crew_activity.view.*

class CrewActivityAdapter(private val onUserClickListener: (UserModel) -> Any)
    : RecyclerView.Adapter<CrewActivityAdapter.CrewActivityViewHolder>() {

    // The adapter holds its own list, so later changes to the caller's list have no effect until
    // setItems is called again.
    private val items = mutableListOf<CrewNewsItemModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrewActivityViewHolder {
        // There is only one row layout, so viewType is ignored.
        return CrewActivityViewHolder(inflate(com.pz.life.android.R.layout.viewholder_crew_activity, parent), onUserClickListener)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CrewActivityViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(activityList: List<CrewNewsItemModel>) {
        items.clear()
        items.addAll(activityList)
        // This rebinds every row without item animations, and it must run after the list has been
        // replaced.
        notifyDataSetChanged()
    }

    data class CrewActivityViewHolder(
            override val containerView: View,
            private val onUserClickListener: (UserModel) -> Any
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Inside with, user, timestamp() and typeAddition all refer to the bound model.
         */
        fun bind(crewNewsItemModel: CrewNewsItemModel) = with(crewNewsItemModel) {
            // The listener is reset on each bind, so a recycled holder reports the user of the row
            // it now shows and not an earlier one.
            containerView.userAvatar.setOnThrottledClickListener {
                onUserClickListener.invoke(user)
            }
            containerView.userAvatar.loadAvatarImage(user.userId,
                    true, user.outfit, user.isOnline)
            containerView.userName.text = user.name
            containerView.activity.text = mapActivityText(crewNewsItemModel)
            containerView.activityTime.text = DateUtils.formatTimeAgo(timestamp())
        }

        private fun mapActivityText(model: CrewNewsItemModel): String {
            // The when is used as a value with no else branch, so each CrewNewsItemType value
            // needs its own branch here.
            return when (model.type) {
                CrewNewsItemType.CrewNewsItemType_Joined -> CommonShankModule.resourceUtils().getString(org.cocos2dx.lib.R.string.crew_activity_joined)
                CrewNewsItemType.CrewNewsItemType_SentLikes -> CommonShankModule.resourceUtils().getString(org.cocos2dx.lib.R.string.crew_activity_sent_likes)
                // For referrals and events, typeAddition fills the string's placeholder; for gacha
                // spins, it is read as a descriptor id.
                CrewNewsItemType.CrewNewsItemType_ReferredFriend -> CommonShankModule.resourceUtils().getHrString(org.cocos2dx.lib.R.string.crew_activity_referred_friend, model.typeAddition)
                CrewNewsItemType.CrewNewsItemType_FinishedEvent -> CommonShankModule.resourceUtils().getHrString(org.cocos2dx.lib.R.string.crew_activity_finished_event, model.typeAddition)
                CrewNewsItemType.CrewNewsItemType_SpunGacha -> model.typeAddition.mapGachaText()
            }
        }

        // Names the won item when its descriptor is known, otherwise falls back to a generic text.
        private fun String.mapGachaText(): String {
            // The furniture lookup runs only when the clothing lookup returns null.
            val gachaModel: ShoppableModel? = DescriptorBridge.nativeClothingDescriptorWithId(this)
                    ?: DescriptorBridge.nativeFurnitureDescriptorWithId(this)
            // The !! below cannot fail, because a non-empty shoppableName means gachaModel was
            // found.
            return if (!gachaModel?.shoppableName.isNullOrEmpty()) {
                CommonShankModule.resourceUtils().getHrString(org.cocos2dx.lib.R.string.crew_activity_won_item, gachaModel!!.shoppableName)
            } else CommonShankModule.resourceUtils().getString(org.cocos2dx.lib.R.string.crew_activity_spun_gacha)
        }
    }
}
