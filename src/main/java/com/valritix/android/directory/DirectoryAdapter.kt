/*
 * Shows a paged, mixed list of directory items (friends, event banners, headers, a category
 * picker, rooms and dividers) in one RecyclerView. Each row's view model class picks a layout id
 * in getItemLayoutId, and onCreateViewHolder matches that same id as the view type to build the
 * matching holder. onBindItemViewHolder then hands the row's model to that holder's bind. Every
 * tap goes through the single ClickListener stored on the adapter. The category picker row runs
 * its own nested adapter, which updates its selection before reporting the chosen filter.
 */
package com.valritix.android.directory

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.getColor
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.loadFromUrlRoundedCorners
import com.valritix.android.commonui.extensions.resources
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.CreateARoomViewHolderBinding
import com.valritix.android.databinding.DirectoryCategoryHeaderBinding
import com.valritix.android.databinding.DirectoryLocalizationHeaderBinding
import com.valritix.android.databinding.EventBannerViewHolderBinding
import com.valritix.android.databinding.HeaderViewHolderBinding
import com.valritix.android.databinding.OnlineFriendsViewHolderBinding
import com.valritix.android.databinding.PublicRoomViewHolderBinding
import com.valritix.android.databinding.RoomCategorySelectableItemBinding
import com.valritix.android.databinding.RoomViewHolderBinding
import com.valritix.android.directory.friends.DirectoryFriendsAdapter
import com.valritix.android.featurecommon.extensions.getIconRes
import com.valritix.android.featurecommon.extensions.getTextRes
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.hr.models.RoomDirectoryFilter
import com.hr.models.UrlImage
import com.pz.life.android.R

/**
 * Both diff lambdas compare with ==, so an old and a new row match only when the two models are
 * equal as whole values.
 */
class DirectoryAdapter(onLoadNextPage: () -> Unit) : SimplePagingAdapter<DirectoryItemViewModel, DirectoryAdapter.BaseDirectoryViewHolder>(10, onLoadNextPage, diffCallback = diffCallback<DirectoryItemViewModel>({ oldItem, newItem -> oldItem == newItem }, { oldItem, newItem -> oldItem == newItem })) {

    // Stays null until setClickListener is called, and every use goes through ?., so taps before
    // then do nothing. The click lambdas read this field when tapped, not when bound, so a
    // listener set after binding still gets every later tap.
    private var clickListener: ClickListener? = null

    // Replaces any earlier listener; there is no call that sets it back to null.
    fun setClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    // containerView stays reachable so each holder can lazily bind its view binding and read the
    // context or resources.
    abstract class BaseDirectoryViewHolder(open val containerView: View) : RecyclerView.ViewHolder(containerView)

    // ViewHolders
    inner class OnlineFriendsViewHolder(view: View) : BaseDirectoryViewHolder(view) {

        /**
         * The lazy binding is first touched in init, so it is in fact created when the holder is
         * built.
         */
        private val binding by lazy { OnlineFriendsViewHolderBinding.bind(containerView) }
        /**
         * One friends adapter per holder, kept across rebinds, so a recycled holder only swaps
         * items.
         */
        private val adapter = DirectoryFriendsAdapter()

        /**
         * The horizontal layout manager and adapter are attached once here rather than on every
         * bind.
         */
        init {
            with(binding) {
                friendList.adapter = adapter
                friendList.layoutManager = LinearLayoutManager(containerView.context, RecyclerView.HORIZONTAL, false)
            }
        }

        fun bind(onlineFriendsViewModel: OnlineFriendsViewModel) {
            // Replaces the whole friend list on each bind.
            adapter.setItems(onlineFriendsViewModel.friends)
        }

    }

    inner class EventBannerViewHolder(view: View) : BaseDirectoryViewHolder(view) {

        private val binding by lazy { EventBannerViewHolderBinding.bind(containerView) }

        fun bind(eventBannerViewModel: EventBannerViewModel) {
            with(eventBannerViewModel.eventBanner) {
                with(binding) {
                    // Corner radius is 10dp converted to pixels.
                    eventBannerImage.loadFromUrlRoundedCorners(containerView.context, imageUrl, DesignUtils.dp2px(10f))
                    // Scaling by 1000L does the product in Long arithmetic, so a value like
                    // 1,700,000,000 becomes 1,700,000,000,000 instead of wrapping as an Int
                    // product would.
                    val startsAtDate = DateUtils.formatMonthAndDay(startsAt * 1000L)
                    val endsAtDate = DateUtils.formatMonthAndDay(endsAt * 1000L)
                    eventTime.text = "$startsAtDate - $endsAtDate"
                    eventName.text = title
                    // Clearing first means a recycled holder does not keep the previous banner's
                    // click when this banner has no rooms.
                    eventBannerImage.setOnClickListener(null)
                    // Only the first room is used; tapping either that room's card or the banner
                    // image sends the same room to onEventRoomClicked.
                    rooms.firstOrNull()?.let { room ->
                        eventRoom.bind(room, false, true, { clickListener?.onEventRoomClicked(it) })
                        eventBannerImage.setOnThrottledClickListener {
                            clickListener?.onEventRoomClicked(room)
                        }
                    }
                }
            }
        }

    }

    inner class LocalizationHeaderViewHolder(view: View) : BaseDirectoryViewHolder(view) {

        private val binding by lazy { DirectoryLocalizationHeaderBinding.bind(containerView) }

        fun bind(localizationHeaderViewModel: LocalizationHeaderViewModel) {
            binding.headerText.setText(localizationHeaderViewModel.headerText)

            // One locale shows its own value; any other count shows the number, e.g. three locales
            // give "3" and none gives "0". first() is only reached when size is 1, so it cannot
            // fail on an empty list.
            val currentLocaleString = with(localizationHeaderViewModel.activeLocales) { if (size == 1) first().value else size.toString() }
            // The singular string is used only for exactly one locale; zero or many use
            // R.string.languages.
            val localizationString = with(localizationHeaderViewModel.activeLocales) { if (size == 1) R.string.language else R.string.languages }

            // The label ends with a colon and the code starts with a space, so the two views read
            // as "label: value" side by side.
            binding.languageLabel.text = "${containerView.resources.getString(localizationString)}:"
            binding.currentLanguageCode.text = " $currentLocaleString"

            binding.currentLocaleContainer.setOnThrottledClickListener {
                clickListener?.onLocaleClicked()
            }
        }

    }

    inner class HeaderViewHolder(view: View) : BaseDirectoryViewHolder(view) {

        private val binding by lazy { HeaderViewHolderBinding.bind(containerView) }

        fun bind(viewModel: HeaderViewModel) {
            binding.headerText.setText(viewModel.text)
        }
    }

    inner class RoomCategoryViewHolder(view: View) : BaseDirectoryViewHolder(view) {

        private val binding by lazy { DirectoryCategoryHeaderBinding.bind(containerView) }
        private val adapter = RoomCategorySelectionAdapter()
        /**
         * Pixel value computed once per holder and reused by the item decoration below.
         */
        private val dp8 = DesignUtils.dp2px(8f)

        init {
            with(binding) {
                // The tag text comes from a string resource, so it follows the app's resources
                // rather than a literal.
                categoryPickerList.tag = containerView.resources.getString(R.string.room_category_tag)
                categoryPickerList.layoutManager = LinearLayoutManager(containerView.context, RecyclerView.HORIZONTAL, false)
                categoryPickerList.adapter = adapter
                // Spacing rule: the first chip gets 8dp on both sides and every other chip 8dp on
                // its right only. With three chips that gives 8dp before the first, 8dp between
                // each pair and 8dp after the last. The last-index branch sets the same offsets as
                // the else branch, and a position of -1 from getChildAdapterPosition also falls to
                // else.
                categoryPickerList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        with(outRect) {
                            val index = parent.getChildAdapterPosition(view)
                            when (index) {
                                0 -> {
                                    // first index
                                    set(dp8, 0, dp8, 0)
                                }
                                adapter.itemCount - 1 -> {
                                    // last index
                                    set(0, 0, dp8, 0)
                                }
                                else -> {
                                    set(0, 0, dp8, 0)
                                }
                            }
                        }
                    }
                })
            }
        }

        fun bind(viewModel: RoomCategoryPickerViewModel) {
            // Hands the categories to the nested adapter, which diffs them against its current
            // list.
            adapter.submitList(viewModel.categories)
        }

        /**
         * Items are matched by filter alone in one check and by full equality in the other, so a
         * chip whose only change is isSelected still pairs with its old entry.
         */
        inner class RoomCategorySelectionAdapter : BaseAdapter<RoomCategoryPickerItemViewModel, RoomCategorySelectionAdapter.RoomCategoryItemViewHolder>(diffCallback<RoomCategoryPickerItemViewModel>({ oldItem, newItem -> oldItem.filter == newItem.filter }, { oldItem, newItem -> oldItem == newItem })) {

            inner class RoomCategoryItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

                private val binding by lazy { RoomCategorySelectableItemBinding.bind(containerView) }
                /**
                 * Base label margin; doubled when no icon is shown.
                 */
                private val dp6 = DesignUtils.dp2px(6f)

                fun bind(viewModel: RoomCategoryPickerItemViewModel) {
                    // A filter with no icon resource turns into 0, which hides the icon and widens
                    // the label margin below.
                    val roomCategoryDrawableRes = viewModel.filter.getIconRes() ?: 0
                    val roomCategoryStringRes = viewModel.filter.getTextRes()

                    with(binding) {
                        // Routes the tap through onFilterSelected so the selection updates before
                        // the outer listener is told.
                        root.setOnThrottledClickListener { onFilterSelected(viewModel.filter) }
                        icon.setImageResource(roomCategoryDrawableRes)
                        label.setText(roomCategoryStringRes)
                        label.setTextColor(getColor(if (viewModel.isSelected) R.color.whitefish else R.color.gray_3))
                        // Selected chips use the theme's colorPrimary resolved from containerView;
                        // unselected ones use a fixed color resource.
                        root.setBackgroundTint(if (viewModel.isSelected) containerView.getThemeColorRes(R.attr.colorPrimary) else R.color.gray_5)

                        with(icon) {
                            visibility = if (roomCategoryDrawableRes != 0) View.VISIBLE else View.GONE
                        }

                        with(label) {
                            // With no icon the label gets 12dp of start margin (6dp × 2); with an
                            // icon, 6dp.
                            val startMargin = if (roomCategoryDrawableRes == 0) dp6 * 2 else dp6
                            // Assumes the label's parent gives it margin layout params; any other
                            // type makes the cast throw.
                            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply { marginStart = startMargin }
                        }
                    }
                }
            }

            // adapter here is the picker holder's adapter field, the same instance that shows
            // these chips. Every item is copied with selection set to whether its filter equals
            // newFilter: with [A selected, B, C], tapping C gives [A off, B off, C on]. A filter
            // that matches none leaves every chip unselected.
            fun onFilterSelected(newFilter: RoomDirectoryFilter) {
                adapter.submitList(adapter.currentList.map { it.copy(it.filter, it.filter == newFilter) })
                // The listener is told after the local list is submitted, so the chip state
                // changes without waiting for a reload.
                clickListener?.onRoomFilterClicked(newFilter)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomCategoryItemViewHolder {
                // The layout inflated here is the one RoomCategoryItemViewHolder's binding is
                // bound to.
                return RoomCategoryItemViewHolder(inflate(R.layout.room_category_selectable_item, parent))
            }

            override fun onBindViewHolder(item: RoomCategoryPickerItemViewModel, holder: RoomCategoryItemViewHolder, position: Int) {
                holder.bind(item)
            }
        }

    }

    inner class PublicRoomViewHolder(view: View) : BaseDirectoryViewHolder(view) {

        /**
         * Unlike the other holders, this binding is public.
         */
        val binding by lazy { PublicRoomViewHolderBinding.bind(containerView) }

        fun bind(viewModel: PublicRoomViewModel) {
            with(binding) {
                with(viewModel) {
                    // A banner with no rooms clears the room text and click handler, then returns.
                    val room = banner.rooms.firstOrNull() ?: run {
                        bannerImage.load(UrlImage(viewModel.banner.imageUrl))
                        publicRoomName.text = ""
                        publicRoomMembers.text = ""
                        publicRoomRoot.setOnClickListener(null)
                        return
                    }
                    // The image is loaded in both paths, so a banner with no rooms still shows its
                    // picture.
                    bannerImage.load(UrlImage(viewModel.banner.imageUrl))
                    // A null display name shows as empty text.
                    publicRoomName.text = room.address.displayName ?: ""
                    // Member count gets a plus sign, e.g. 12 becomes "+12".
                    publicRoomMembers.text = "+${room.memberCount}"
                    publicRoomRoot.setOnThrottledClickListener { clickListener?.onRoomClicked(room) }
                }
            }
        }

    }

    inner class RoomViewHolder(view: View) : BaseDirectoryViewHolder(view) {

        private val binding by lazy { RoomViewHolderBinding.bind(containerView) }

        fun bind(roomViewModel: RoomViewModel) {
            with(binding) {
                with(roomViewModel) {
                    // Room taps and info taps go to separate listener methods, each receiving the
                    // room passed back by roomView.
                    roomView.bind(roomInfoModel, showInfo, showOwner, { clickListener?.onRoomClicked(it) }, { clickListener?.onRoomInfoClicked(it) })
                    // The tag is set or cleared on every bind because holders are recycled;
                    // without the else branch a reused holder would keep the first-room tag.
                    if (isFirstRoom) {
                        roomView.tag = resources().getString(R.string.view_tag_directory_first_room_banner)
                    } else {
                        roomView.tag = null
                    }
                }
            }
        }

    }

    inner class CreateARoomViewHolder(view: View) : BaseDirectoryViewHolder(view) {

        private val binding by lazy { CreateARoomViewHolderBinding.bind(containerView) }

        fun bind() {
            // Only the click is set; the layout's content is fixed, so bind takes no model.
            binding.createRoomRoot.setOnThrottledClickListener { clickListener?.onCreateRoomClicked() }
        }

    }

    // Dividers have no bind; onBindItemViewHolder has no branch for them and leaves them as
    // inflated.
    inner class DividerViewHolder(view: View) : BaseDirectoryViewHolder(view)

    inner class DividerWithTopMarginViewHolder(view: View) : BaseDirectoryViewHolder(view)

    // Adapters
    override fun getItemLayoutId(position: Int): Int {
        /**
         * Any model class not listed throws. A new item type needs an entry here, in
         * onCreateViewHolder and, if it shows data, in onBindItemViewHolder.
         */
        return when (val item = getItem(position)) {
            is OnlineFriendsViewModel -> R.layout.online_friends_view_holder
            is EventBannerViewModel -> R.layout.event_banner_view_holder
            is LocalizationHeaderViewModel -> R.layout.directory_localization_header
            is HeaderViewModel -> R.layout.header_view_holder
            is RoomViewModel -> R.layout.room_view_holder
            is CreateARoomViewModel -> R.layout.create_a_room_view_holder
            is RoomCategoryPickerViewModel -> R.layout.directory_category_header
            is PublicRoomViewModel -> R.layout.public_room_view_holder
            is DividerViewModel -> R.layout.default_divider_view_holder
            is DividerWithTopMarginViewModel -> R.layout.viewholder_8dp_divider
            else -> throw RuntimeException("Unsupported view: ${getItem(position)}")
        }
    }

    // Holder types without a branch (the two dividers) fall through and nothing is bound.
    override fun onBindItemViewHolder(item: DirectoryItemViewModel, holder: BaseDirectoryViewHolder, position: Int) {
        when (holder) {
            is OnlineFriendsViewHolder -> holder.bind(getItem(position) as OnlineFriendsViewModel)
            is EventBannerViewHolder -> holder.bind(getItem(position) as EventBannerViewModel)
            is LocalizationHeaderViewHolder -> holder.bind(getItem(position) as LocalizationHeaderViewModel)
            is RoomViewHolder -> holder.bind(getItem(position) as RoomViewModel)
            is CreateARoomViewHolder -> holder.bind()
            is RoomCategoryViewHolder -> holder.bind(getItem(position) as RoomCategoryPickerViewModel)
            is PublicRoomViewHolder -> holder.bind(item as PublicRoomViewModel)
            is HeaderViewHolder -> holder.bind(item as HeaderViewModel)
        }
    }

    // Each layout id here must match one returned by getItemLayoutId; an id missing from this list
    // throws when its first row is created.
    override fun onCreateViewHolder(view: View, viewType: Int): BaseDirectoryViewHolder {
        return when (viewType) {
            R.layout.online_friends_view_holder -> OnlineFriendsViewHolder(view)
            R.layout.event_banner_view_holder -> EventBannerViewHolder(view)
            R.layout.directory_localization_header -> LocalizationHeaderViewHolder(view)
            R.layout.header_view_holder -> HeaderViewHolder(view)
            R.layout.room_view_holder -> RoomViewHolder(view)
            R.layout.create_a_room_view_holder -> CreateARoomViewHolder(view)
            R.layout.directory_category_header -> RoomCategoryViewHolder(view)
            R.layout.public_room_view_holder -> PublicRoomViewHolder(view)
            R.layout.default_divider_view_holder -> DividerViewHolder(view)
            R.layout.viewholder_8dp_divider -> DividerWithTopMarginViewHolder(view)
            else -> throw RuntimeException("Unsupported view type: $viewType")
        }
    }

    // Every method is a no-op by default except onRoomClicked, which throws NullPointerException.
    // A listener that does not override it fails when a room row or a public room banner is
    // tapped.
    open class ClickListener {
        open fun onRoomClicked(model: RoomInfoModel) {
            throw NullPointerException()
        }

        open fun onRoomInfoClicked(roomInfoModel: RoomInfoModel) {
        }

        open fun onEventRoomClicked(roomInfoModel: RoomInfoModel) {
        }

        open fun onCreateRoomClicked() {
        }

        open fun onLocaleClicked() {
        }

        open fun onRoomFilterClicked(filter: RoomDirectoryFilter) {
        }
    }
}
