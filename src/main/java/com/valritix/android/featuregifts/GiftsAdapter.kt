/*
 * Shows gifts in a RecyclerView, one row per GiftModel, each with an icon, a title that may link
 * to the sender, an open button or an opened marker, and a horizontal row of rewards. The adapter
 * keeps its own copy of the gift list. setItems replaces that copy through a DiffUtil pass keyed
 * by giftId, and updateGift swaps a single entry by id. Binding the last row asks for more data
 * through loadMoreListener. Taps on rows, rewards and senders go to the callbacks passed in at
 * construction.
 */
package com.valritix.android.featuregifts

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.R
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.ResourceUtils
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featuregifts.rewards.GiftRewardsAdapter
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GiftModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.UrlImage
import kotlinx.android.synthetic.main.viewholder_gift.view.*

class GiftsAdapter(private val resourceUtils: ResourceUtils,
                   private val onGiftClicked: (GiftModel) -> Unit,
                   private val onRewardClicked: (GameItemModel) -> Unit,
                   private val onUserClickListener: (UserModel) -> Unit,
                   private val loadMoreListener: () -> Unit) : RecyclerView.Adapter<GiftsAdapter.GiftViewHolder>() {

    // Owned list that backs every position, so the adapter never reads the caller's list after
    // setItems returns.
    private val items = ArrayList<GiftModel>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftsAdapter.GiftViewHolder {
        return GiftViewHolder(inflate(R.layout.viewholder_gift, parent),
                resourceUtils,
                onGiftClicked,
                onRewardClicked,
                onUserClickListener)
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        holder.bind(items[position])
        // This fires every time the last position is bound, including rebinds; with 20 items,
        // binding position 19 calls loadMoreListener.
        if (position == items.lastIndex) {
            loadMoreListener()
        }
    }

    fun setItems(items: List<GiftModel>) {
        // The old list is copied because clear() below would otherwise empty the list the callback
        // compares against.
        val diffCallback = GiftsDiffCallback(ArrayList(this.items), items)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // The list is replaced after the diff is computed and before dispatch, so the adapter
        // already reports the new size when RecyclerView applies the updates.
        this.items.clear()
        this.items.addAll(items)

        diffResult.dispatchUpdatesTo(this)
    }

    fun updateGift(newGiftModel: GiftModel) {
        // Precondition: the gift must already be present, because indexOfFirst returns -1 when no
        // id matches and the assignment then throws.
        val changedIndex = items.indexOfFirst { it.giftId == newGiftModel.giftId }
        items[changedIndex] = newGiftModel
        notifyItemChanged(changedIndex)
    }

    // Each holder owns its own rewards adapter and horizontal layout manager, created once, so
    // bind only swaps the reward items.
    class GiftViewHolder(val containerView: View,
                         private val resourceUtils: ResourceUtils,
                         private val onItemClickListener: (GiftModel) -> Unit,
                         private val onRewardClickListener: (GameItemModel) -> Unit,
                         private val onUserClickListener: (UserModel) -> Unit) : RecyclerView.ViewHolder(containerView) {

        val adapter = GiftRewardsAdapter(onRewardClickListener)

        init {
            containerView.giftList.adapter = adapter
            containerView.giftList.layoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.HORIZONTAL, false)
        }

        fun bind(giftModel: GiftModel) {
            // The opened icon is used only when the gift is redeemed and has an opened URL; every
            // other case falls back to iconUrl.
            val giftOpenedIcon = if (giftModel.redeemed && giftModel.iconOpenedUrl != null) {
                giftModel.iconOpenedUrl!!
            } else {
                giftModel.iconUrl
            }

            containerView.giftIcon.load(UrlImage(giftOpenedIcon))

            renderGiftOpenStatus(giftModel)

            containerView.giftText.text = getGiftTitle(giftModel)
            // LinkMovementMethod lets clickable spans in the title receive taps; without it, the
            // sender link would not respond.
            containerView.giftText.movementMethod = LinkMovementMethod.getInstance()

            adapter.setItems(giftModel.rewards)
        }

        private fun getGiftTitle(model: GiftModel): Spannable {
            // A sender takes priority over the subtitle; otherwise title "Box" with subtitle "x2"
            // becomes "Box(x2)", with no space, and a null or empty subtitle leaves just "Box".
            return when {
                model.sender != null -> {
                    createClickableTitle(model.title, model.sender!!)
                }
                model.subtitle.isNullOrEmpty() -> SpannableString(model.title)
                else -> SpannableString("${model.title}(${model.subtitle!!})")
            }
        }

        private fun createClickableTitle(s: String, model: UserModel): Spannable {
            // The title and the sender's name are filled into a localized template, then the
            // parser chain styles it and attaches a click that reports this sender.
            val text = containerView.context.getHrString(R.string.gift_from_user, s, model.name)
            return LocalizationParser(text)
                .bold(containerView.context).skip().composite()
                .bold(containerView.context)
                .click({ onUserClickListener(model) })
                .create().parse()
        }

        private fun renderGiftOpenStatus(model: GiftModel) {
            val hasBeenOpened = model.redeemed

            // The opened icon and text are shown exactly when the button is hidden, so a row shows
            // either the open action or the opened state, never both.
            containerView.iconOpened.visibility = if (hasBeenOpened) View.VISIBLE else View.GONE
            containerView.textOpened.visibility = if (hasBeenOpened) View.VISIBLE else View.GONE
            containerView.openGiftButton.visibility = if (hasBeenOpened) View.GONE else View.VISIBLE

            // The listener is set again on every bind so that it captures the current model; a
            // recycled holder would otherwise report the gift it was bound to before.
            containerView.openGiftButton.setOnThrottledClickListener {
                onItemClickListener(model)
            }
        }

        /**
         * Equality covers the constructor values only; the rewards adapter is left out.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GiftViewHolder) return false
            if (containerView != other.containerView) return false
            if (resourceUtils != other.resourceUtils) return false
            if (onItemClickListener != other.onItemClickListener) return false
            if (onRewardClickListener != other.onRewardClickListener) return false
            if (onUserClickListener != other.onUserClickListener) return false

            return true
        }

        /**
         * Uses the same fields as equals, so equal holders always hash alike.
         */
        override fun hashCode(): Int {
            var result = containerView.hashCode()
            result = 31 * result + resourceUtils.hashCode()
            result = 31 * result + onItemClickListener.hashCode()
            result = 31 * result + onRewardClickListener.hashCode()
            result = 31 * result + onUserClickListener.hashCode()
            return result
        }

        override fun toString(): String {
            return "GiftViewHolder(containerView=$containerView, resourceUtils=$resourceUtils, onItemClickListener=$onItemClickListener, onRewardClickListener=$onRewardClickListener, onUserClickListener=$onUserClickListener)"
        }

    }
}
