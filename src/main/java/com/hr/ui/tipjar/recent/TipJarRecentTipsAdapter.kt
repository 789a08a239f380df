/*
 * Shows a paged list of recent tips that mixes four row kinds: a hint, day headers, tip rows and
 * an empty-state row. getItemLayoutId picks a layout per item, the paging base class hands that id
 * back to onCreateViewHolder as the view type, and onBindItemViewHolder fills the matching holder.
 * Avatar taps and long presses on a message are passed up through the two constructor callbacks.
 * onLoadMore is handed to the base class for loading further pages.
 */
package com.hr.ui.tipjar.recent

import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.setTextColorFromTheme
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setBackgroundTintFromTheme
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.TipJarEmptyTippersItemViewBinding
import com.valritix.android.databinding.TipJarRecentTipItemHeaderViewBinding
import com.valritix.android.databinding.TipJarRecentTipItemViewBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.extensions.currencyName
import com.hr.extensions.asGroupedToThousands
import com.hr.models.AvatarBridgeImage
import com.hr.models.Price
import com.hr.models.TipJarRecentTip
import com.hr.models.User
import com.hr.tipjar.recent.TipJarRecentTipItem
import com.hr.tipjar.recent.TipJarRecentTipItem.Empty
import com.hr.tipjar.recent.TipJarRecentTipItem.Header
import com.hr.tipjar.recent.TipJarRecentTipItem.TipItem
import com.pz.life.android.R
import java.time.Duration
import java.time.LocalDate

/**
 * Passed to the paging base class as its first argument, together with the onLoadMore callback.
 */
private const val ITEM_PREFETCH_DISTANCE = 10

class TipJarRecentTipsAdapter(
    private val onAvatarClick: (User) -> Unit,
    private val onMessageLongClick: (TipJarRecentTip) -> Unit,
    onLoadMore: () -> Unit
) : SimplePagingAdapter<TipJarRecentTipItem, TipJarRecentTipsAdapter.ViewHolder>(
    ITEM_PREFETCH_DISTANCE,
    onLoadNextPage = onLoadMore,
    diffCallback = diffCallback(
        areItemsTheSame = { oldItem, newItem ->
            if (oldItem is TipItem && newItem is TipItem) {
                // Tip rows match by tip id, so a changed tip with the same id updates its row in
                // place. Every other row kind matches only by equality.
                oldItem.tip.id == newItem.tip.id
            } else {
                oldItem == newItem
            }
        },
        areContentsTheSame = { oldItem, newItem -> oldItem == newItem }
    )
) {
    override fun getItemLayoutId(position: Int): Int {
        // This when has no else branch, so a new item kind will not compile until it gets a layout
        // here. Each layout id must also appear in onCreateViewHolder.
        return when (getItem(position)) {
            TipJarRecentTipItem.Hint -> R.layout.tip_jar_recent_tip_item_hint_view
            is Header -> R.layout.tip_jar_recent_tip_item_header_view
            is TipItem -> R.layout.tip_jar_recent_tip_item_view
            is Empty -> R.layout.tip_jar_empty_tippers_item_view
        }
    }

    // viewType is the layout id returned by getItemLayoutId. Any id not listed here throws.
    override fun onCreateViewHolder(view: View, @LayoutRes viewType: Int): ViewHolder {
        return when (viewType) {
            R.layout.tip_jar_recent_tip_item_hint_view -> HintViewHolder(view)
            R.layout.tip_jar_recent_tip_item_header_view -> HeaderViewHolder(view)
            R.layout.tip_jar_recent_tip_item_view -> TipItemViewHolder(view)
            R.layout.tip_jar_empty_tippers_item_view -> EmptyStateViewHolder(view)
            else -> throw IllegalArgumentException("Layout id $viewType not supported")
        }
    }

    // The casts hold because each holder class is built only for the layout of its own item kind.
    // Hint holders match no branch and get nothing bound.
    override fun onBindItemViewHolder(item: TipJarRecentTipItem, holder: ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(item as Header)
            is TipItemViewHolder -> holder.bind(
                item as TipItem,
                onAvatarClick,
                onMessageLongClick,
            )
            is EmptyStateViewHolder -> holder.bind()
        }
    }

    abstract class ViewHolder(
        open val containerView: View
    ) : RecyclerView.ViewHolder(containerView)

    class HintViewHolder(containerView: View) : ViewHolder(containerView)

    class HeaderViewHolder(containerView: View) : ViewHolder(containerView) {
        /**
         * The binding is created on the first bind and reused when the holder is recycled.
         */
        private val binding by lazy {
            TipJarRecentTipItemHeaderViewBinding.bind(containerView)
        }

        fun bind(header: Header) {
            with(binding) {
                dateView.text = getDateText(header.date)
            }
        }

        private fun getDateText(date: LocalDate): String {
            // Today is the whole number of days since the epoch in the current time. The header
            // date's epoch day is compared against that count.
            val today = Duration.ofMillis(System.currentTimeMillis()).toDays()
            val epochDay = date.toEpochDay()
            return if (epochDay == today) {
                containerView.context.getString(R.string.today)
            } else {
                // For any other day, the epoch day is turned back into millis at the start of that
                // day and formatted as month and day.
                DateUtils.formatMonthAndDay(Duration.ofDays(epochDay).toMillis())
            }
        }
    }

    class TipItemViewHolder(containerView: View) : ViewHolder(containerView) {
        private val binding by lazy {
            TipJarRecentTipItemViewBinding.bind(containerView)
        }

        fun bind(
            item: TipItem,
            onAvatarClick: (User) -> Unit,
            onMessageLongClick: (TipJarRecentTip) -> Unit,
        ) {
            val tip = item.tip

            with(binding) {
                avatarImageView.load(AvatarBridgeImage(tip.tipper), ImageLoader.Transformation.CircleCrop)
                avatarImageView.setOnThrottledClickListener {
                    onAvatarClick(tip.tipper)
                }
                usernameView.text = tip.tipper.username.value
                // Tips without a message show a generic tip line instead.
                messageView.text =
                    tip.message ?: containerView.context.getString(R.string.you_got_a_tip)
                // Holders are recycled, so the listener is cleared when there is no message.
                // Otherwise a reused row would still report the long press for an earlier tip.
                if (tip.message != null) {
                    messageView.setOnLongClickListener {
                        onMessageLongClick(tip)
                        true
                    }
                } else {
                    messageView.setOnLongClickListener(null)
                }

                tipView.text = getTipText(tip.tip)
                // The elapsed time is computed when the row is bound, so it stays the same until
                // the row is bound again.
                elapsedTimeView.text = DateUtils.asAgo(tip.tippedAt.millis)

                // The threshold is inclusive. An amount of 5000 gets the themed high-tip styling
                // and the glare view, while 4999 gets the gray styling.
                if (tip.tip.amount >= 5_000) {
                    messageContainer.setBackgroundTintFromTheme(R.attr.colorHighTipBackground)
                    messageView.setTextColorFromTheme(R.attr.colorHighTipOnBackground)
                    tipView.setTextColorFromTheme(R.attr.colorHighTipAmount)
                    glareView.isVisible = true
                } else {
                    // Every styled property set in the high branch is reset here, so a recycled
                    // row does not keep high-tip colors or the glare.
                    messageContainer.setBackgroundTint(R.color.gray_5)
                    messageView.setTextColor(ContextCompat.getColor(containerView.context, R.color.gray_2))
                    tipView.setTextColor(ContextCompat.getColor(containerView.context, R.color.gray_4))
                    glareView.isGone = true
                }

            }
        }

        private fun getTipText(price: Price): String {
            val name = price.currencyName(containerView.context)
            // Builds a fixed prefix, then the amount grouped by thousands, then the currency name
            // from the context.
            return "\uD83D\uDCB0 ${price.amount.asGroupedToThousands} $name"
        }
    }

    class EmptyStateViewHolder(containerView: View) : ViewHolder(containerView) {
        private val binding by lazy {
            TipJarEmptyTippersItemViewBinding.bind(containerView)
        }

        fun bind() {
            // The text is set on every bind, although it never changes.
            binding.emptyMessage.setText(R.string.no_one_has_left_any_messages_yet)
        }
    }
}
