/*
 * Shows a paged list of top tippers, with either tipper rows or a single empty-state row.
 * getItemLayoutId picks a layout for each item, onCreateViewHolder picks the holder for those same
 * layout ids, and onBindItemViewHolder fills in only tipper rows.
 */
package com.hr.ui.tipjar.top

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.TipJarTopTipperItemViewBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.extensions.iconWithAmount
import com.hr.models.AvatarBridgeImage
import com.hr.models.User
import com.hr.tipjar.top.TipJarTopTipperDisplayItem
import com.hr.tipjar.top.TipJarTopTipperDisplayItem.TipJarTopTipperItem
import com.pz.life.android.R

class TipJarTopTippersAdapter(
    private val onAvatarClick: (User) -> Unit,
    onLoadMore: () -> Unit
) : SimplePagingAdapter<TipJarTopTipperDisplayItem, TipJarTopTippersAdapter.ViewHolder>(
    DEFAULT_TIP_AMOUNT,
    onLoadMore,
    diffCallback = diffCallback(
        areItemsTheSame = { oldItem, newItem -> (oldItem as? TipJarTopTipperItem)?.tipper?.user?.id == (newItem as? TipJarTopTipperItem)?.tipper?.user?.id },
        areContentsTheSame = { oldItem, newItem -> oldItem == newItem }
    )
) {

    private companion object {
        private const val DEFAULT_TIP_AMOUNT = 10
    }

    // This when has no else, so every display item type needs a branch. A new type also needs a
    // case in onCreateViewHolder, or it throws.
    override fun getItemLayoutId(position: Int) = when(getItem(position)) {
        TipJarTopTipperDisplayItem.Empty -> R.layout.tip_jar_empty_tippers_item_view
        is TipJarTopTipperItem -> R.layout.tip_jar_top_tipper_item_view
    }

    override fun onCreateViewHolder(view: View, viewType: Int) = when(viewType) {
        R.layout.tip_jar_top_tipper_item_view -> TipperViewHolder(view)
        R.layout.tip_jar_empty_tippers_item_view -> EmptyStateViewHolder(view)
        else -> throw IllegalArgumentException("Layout id $viewType not supported")
    }

    // Empty rows have nothing to bind. The cast assumes a TipperViewHolder only ever receives a
    // TipJarTopTipperItem, which holds because both come from the same layout id.
    override fun onBindItemViewHolder(item: TipJarTopTipperDisplayItem, holder: ViewHolder, position: Int) {
        if (holder is TipperViewHolder) {
            holder.bind(item as TipJarTopTipperItem, onAvatarClick)
        }
    }

    class EmptyStateViewHolder(view: View) : ViewHolder(view)

    class TipperViewHolder(view: View) : ViewHolder(view) {

        /**
         * The binding is created once per holder and reused each time the holder is rebound.
         */
        private val binding by lazy { TipJarTopTipperItemViewBinding.bind(containerView) }

        @SuppressLint("SetTextI18n")
        fun bind(item: TipJarTopTipperItem, onAvatarClick: (User) -> Unit) {
            // A place of 3 shows as "3.".
            binding.placeView.text = "${item.place}."

            binding.avatarImageView.load(AvatarBridgeImage(item.tipper.user), ImageLoader.Transformation.CircleCrop)
            // The listener is set again on every bind, so a recycled row reports its current user.
            binding.avatarImageView.setOnThrottledClickListener { onAvatarClick(item.tipper.user) }

            binding.usernameView.text = item.tipper.user.username.value
            binding.tippedTotalView.text = item.tipper.tippedTotal.iconWithAmount(containerView.context)
        }
    }

    abstract class ViewHolder(open val containerView: View) : RecyclerView.ViewHolder(containerView)
}
