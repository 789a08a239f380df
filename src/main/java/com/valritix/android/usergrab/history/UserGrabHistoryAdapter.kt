/*
 * Shows a paged list of grab history made of date headers and history rows. getItemLayoutId picks
 * a layout for each item's kind, and that layout id comes back as the viewType in
 * onCreateViewHolder, where it chooses the holder class. onBindItemViewHolder then casts the item
 * to the kind that holder expects. A history row shows the user's avatar, the first won item with
 * its badge and rarity, a localized sentence naming the user and the item, the amount spent and
 * the spin time. Taps on the avatar and the item image go to callbacks supplied by the caller.
 */
package com.valritix.android.usergrab.history

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.UserGrabHistoryDateHeaderViewHolderBinding
import com.valritix.android.databinding.UserGrabHistoryItemViewHolderBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.extensions.color
import com.valritix.android.featurecommon.extensions.name
import com.valritix.android.jmodel.inbox.model.toBridge
import com.hr.models.AvatarBridgeImage
import com.hr.models.ItemMetadata
import com.hr.models.Rarity
import com.hr.models.ShoppableGameItem
import com.hr.models.User
import com.hr.models.UserIdProfileRoute
import com.hr.navigation.NavigationComponentRouter
import com.hr.navigation.NavigationModule
import com.hr.ui.RarityItemBackground
import com.hr.userGrab.history.UserGrabHistoryDisplayItem
import com.hr.userGrab.history.UserGrabHistoryDisplayItem.HeaderItem
import com.hr.userGrab.history.UserGrabHistoryDisplayItem.HistoryItem
import com.pz.life.android.R

/**
 * onLoadMore and the value 10 go to SimplePagingAdapter unchanged. onUserClicked runs on an avatar
 * tap, and onItemClicked runs on a tap of the won item's image.
 */
class UserGrabHistoryAdapter(
    onLoadMore: () -> Unit,
    private val onUserClicked: (User) -> Unit,
    private val onItemClicked: (item: ShoppableGameItem) -> Unit
) :
    SimplePagingAdapter<UserGrabHistoryDisplayItem, UserGrabHistoryAdapter.BaseUserGrabHistoryAdapter>(
        10,
        onLoadMore
    ) {
    /**
     * The layout resource id also serves as the view type. Any item that is neither a HeaderItem
     * nor a HistoryItem throws.
     */
    override fun getItemLayoutId(position: Int): Int {
        return when (val item = getItem(position)) {
            is HeaderItem -> R.layout.user_grab_history_date_header_view_holder
            is HistoryItem -> R.layout.user_grab_history_item_view_holder
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * viewType must be one of the two layout ids returned by getItemLayoutId. Any other value
     * throws a RuntimeException that names the id.
     */
    override fun onCreateViewHolder(view: View, viewType: Int): BaseUserGrabHistoryAdapter {
        return when (viewType) {
            R.layout.user_grab_history_date_header_view_holder -> DateViewHolder(view)
            R.layout.user_grab_history_item_view_holder -> HistoryItemViewHolder(view)
            else -> throw RuntimeException("Unsupported layout: $viewType")
        }
    }

    override fun onBindItemViewHolder(
        item: UserGrabHistoryDisplayItem,
        holder: BaseUserGrabHistoryAdapter,
        position: Int
    ) {
        // The casts depend on the pairing set up above: a DateViewHolder is created only for a
        // HeaderItem position and a HistoryItemViewHolder only for a HistoryItem position. If that
        // mapping changes, these casts throw ClassCastException.
        when (holder) {
            is DateViewHolder -> holder.bind(item as HeaderItem)
            is HistoryItemViewHolder -> holder.bind(item as HistoryItem)
        }
    }

    abstract class BaseUserGrabHistoryAdapter(val containerView: View) :
        RecyclerView.ViewHolder(containerView)

    inner class HistoryItemViewHolder(view: View) : BaseUserGrabHistoryAdapter(view) {
        /**
         * The binding is created on the first bind and reused each time the holder is recycled.
         */
        private val binding by lazy { UserGrabHistoryItemViewHolderBinding.bind(view) }

        fun bind(item: HistoryItem) {

            // The avatar is always loaded from the history's user, cropped to a circle.
            binding.avatarView.load(
                AvatarBridgeImage(
                    item.history.user
                ),
                transformation = ImageLoader.Transformation.CircleCrop
            )

            // color is assigned only in the ShoppableGameItem branch, which is the only place it
            // is read.
            val color: Int

            // This route is opened by the clickable user-name span in the sentence built below.
            val userProfileRoute = UserIdProfileRoute(item.history.user.id)

            // Each bind replaces the previous listener, so a recycled holder reports the user it
            // now shows.
            binding.avatarView.setOnThrottledClickListener {
                onUserClicked(item.history.user)
            }

            val userNameString = item.history.user.username.value

            val firstWonItemRaw = item.history.itemsWon.firstOrNull()

            // Only the first won item is shown. The text, image, badge and rarity views are reset
            // first, so when the list is empty or its first entry is not a ShoppableGameItem, a
            // recycled holder does not keep the values from its previous binding.
            binding.textWon.text = ""
            binding.itemWonImage.setOnClickListener(null)
            binding.itemWonImage.visibility = View.INVISIBLE
            binding.itemBadge.visibility = View.GONE
            binding.rarityBackground.setBackgroundResource(R.drawable.item_image_placeholder)
            if (firstWonItemRaw != null) {
                if (firstWonItemRaw is ShoppableGameItem) {
                    val firstWonItem = firstWonItemRaw
                    binding.itemWonImage.visibility = View.VISIBLE

                    val itemNameString = firstWonItem.displayName(
                        containerView.context
                    )

                    binding.itemWonImage.setOnClickListener {
                        onItemClicked.invoke(firstWonItem)
                    }
                    binding.itemWonImage.load(GameItemImage(firstWonItem))

                    // The badge needs both real metadata and a display rarity other than None.
                    // Otherwise it stays hidden, matching the reset above.
                    if (firstWonItem.itemMetadata != ItemMetadata.NULL && firstWonItem.displayRarity != Rarity.None) {
                        binding.itemBadge.setBadge(firstWonItem.itemMetadata)
                        binding.itemBadge.visibility = View.VISIBLE
                    } else {
                        binding.itemBadge.visibility = View.GONE
                    }

                    // The rarity background is set only when a rarity exists; otherwise it keeps
                    // the placeholder from the reset above.
                    firstWonItem.rarity?.let { rarity ->
                        binding.rarityBackground.setupRarity(rarity)

                    }

                    // This is the tint for the item name. An item with rarity Common uses that
                    // rarity's color, and an item with no rarity falls back to black.
                    color = firstWonItem.rarity?.let {
                        it.color(containerView.context)
                    } ?: Color.BLACK

                    // The format string takes the user name and the item name. The first composite
                    // segment is bold and opens the user's profile when tapped, and the second is
                    // bold and uses color. The router cast throws if NavigationModule returns a
                    // different router type.
                    val text =
                        LocalizationParser(containerView.getHrString(
                            org.cocos2dx.lib.R.string.user_won_item,
                            userNameString,
                            itemNameString
                        ))
                            .composite()
                            .bold(containerView.context)
                            .click({
                                (NavigationModule.router() as NavigationComponentRouter).push(userProfileRoute)
                            })
                            .create()
                            .composite()
                            .bold(containerView.context)
                            .textColor(color)
                            .create()
                            .parse()

                    binding.textWon.text = text
                }
            }

            // The cost is formatted for every history row, even when no won item is shown.
            val name = item.history.cost.toBridge()
                .name(true, containerView.context)
            binding.amountSpent.text = name
            // The spin time, formatted as hours and minutes, gets a " - " prefix.
            binding.spinTime.text = " - " + DateUtils.formatHourAndMins(item.history.spunAt)
        }
    }

    inner class DateViewHolder(view: View) : BaseUserGrabHistoryAdapter(view) {
        private val binding by lazy { UserGrabHistoryDateHeaderViewHolderBinding.bind(view) }

        fun bind(item: HeaderItem) {
            // Headers show only the item's date, formatted with formatRegularDate.
            binding.dateText.text = DateUtils.formatRegularDate(item.date)
        }
    }
}
