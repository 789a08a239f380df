/*
 * Shows a paged list of gifts, each row with an icon, a title that may link to the sender, an
 * expiry line, a claim button and a horizontal strip of rewards. GiftsAdapter builds one
 * GiftViewHolder per row and passes the shared currentTimestamp into every bind. The holder works
 * out a GiftExpiry state from the gift's remaining duration and that timestamp, then renders it
 * into the expiry icon, text and button. Clicks on the button, the sender name and each reward go
 * to the three callbacks given to the adapter.
 */
package com.hr.ui.inbox.gifts

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.SimplePagingAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setImageTint
import com.valritix.android.commonui.extensions.setImageTintFromTheme
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.setTextColorFromTheme
import com.valritix.android.commonui.extensions.resources
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.utils.ResourceUtils
import com.valritix.android.databinding.GiftViewHolderBinding
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.Duration
import com.hr.models.GameItem
import com.hr.models.Gift
import com.hr.models.Timestamp
import com.hr.models.UrlImage
import com.hr.models.User
import com.valritix.android.featuregifts.rewards.GiftRewardsAdapter
import com.valritix.android.bridge.mapper.toGameItemModel
import org.cocos2dx.lib.R

/**
 * Rows are the same item when their ids match and need no rebind when the whole Gift is equal;
 * onLoadMore is handed to the paging base with a threshold of 10.
 */
class GiftsAdapter(
    private val resourceUtils: ResourceUtils,
    private val onGiftClicked: (Gift) -> Unit,
    private val onRewardClicked: (GameItem) -> Unit,
    private val onUserClicked: (User) -> Unit,
    onLoadMore: () -> Unit
) : SimplePagingAdapter<Gift, GiftsAdapter.GiftViewHolder>(
    pagingThreshold = 10,
    onLoadNextPage = onLoadMore,
    diffCallback = diffCallback(
        { oldItem: Gift, newItem: Gift -> oldItem.id == newItem.id },
        { old: Gift, new: Gift -> old == new }
    )
) {

    // Shared by every row and read only during binding, so setting it does not redraw rows already
    // on screen; a null value hides expiry information for all rows bound afterwards.
    private var currentTimestamp: Timestamp? = null

    fun setCurrentTimestamp(currentTimestamp: Timestamp?) {
        this.currentTimestamp = currentTimestamp
    }

    // Each holder gets the same callbacks, so a click reports the gift, reward or user without the
    // adapter tracking positions.
    override fun onCreateViewHolder(view: View, viewType: Int): GiftViewHolder {
        return GiftViewHolder(
            containerView = view,
            resourceUtils = resourceUtils,
            onItemClickListener = onGiftClicked,
            onRewardClickListener = onRewardClicked,
            onUserClickListener = onUserClicked
        )
    }

    override fun onBindItemViewHolder(item: Gift, viewHolder: GiftViewHolder, position: Int) {
        viewHolder.bind(item, currentTimestamp)
    }

    override fun getItemLayoutId(position: Int): Int = com.pz.life.android.R.layout.gift_view_holder

    // Each holder owns its binding and its nested rewards adapter, so both are created once per
    // holder and reused across rebinds.
    data class GiftViewHolder(
        val containerView: View,
        private val resourceUtils: ResourceUtils,
        private val onItemClickListener: (Gift) -> Unit,
        private val onRewardClickListener: (GameItem) -> Unit,
        private val onUserClickListener: (User) -> Unit
    ) : RecyclerView.ViewHolder(containerView) {

        private val binding = GiftViewHolderBinding.bind(containerView)

        /**
         * Reward rows report a model type, which is converted back to GameItem before it reaches
         * onRewardClickListener.
         */
        private val adapter = GiftRewardsAdapter { onRewardClickListener(it.toGameItem()) }

        init {
            binding.giftList.adapter = adapter
            // With no item animator, replacing the rewards on each rebind does not run change
            // animations inside the recycled row.
            binding.giftList.itemAnimator = null
            binding.giftList.layoutManager = LinearLayoutManager(containerView.context, RecyclerView.HORIZONTAL, false)
        }

        /**
         * Every view touched here is set on every call, because a recycled holder still shows the
         * previous gift until it is overwritten.
         */
        fun bind(gift: Gift, currentTimestamp: Timestamp?) {
            // The opened icon is used only when the gift is redeemed and iconOpened is present;
            // otherwise the closed icon is shown.
            val giftIconUrl = (if (!gift.redeemed.value || gift.iconOpened == null) gift.icon else gift.iconOpened!!)

            binding.giftIcon.load(UrlImage(giftIconUrl.url))

            // Handle Expiry
            val giftExpiry = getGiftExpiry(gift.expiresIn, gift.redeemed.value, currentTimestamp)
            // Expiry rendering also sets the button text and enabled state, so the button's look
            // comes from this step, not from the click listener below.
            renderGiftExpiry(giftExpiry, gift.redeemed.value)

            // Handle Button
            binding.giftButton.setOnThrottledClickListener { onItemClickListener(gift) }

            // Text
            binding.giftText.text = getGiftTitle(gift)
            // Without this movement method, the click span added in createClickableTitle would not
            // receive touches.
            binding.giftText.movementMethod = LinkMovementMethod.getInstance()

            // Rewards
            adapter.setItems(gift.rewards.map { it.toGameItemModel() }.toTypedArray())
        }

        /**
         * A sender always wins over the subtitle; for example, title "Box" with subtitle "Daily"
         * and no sender gives "Box(Daily)", with no space before the parenthesis.
         */
        private fun getGiftTitle(gift: Gift): Spannable {
            return if (gift.sender != null) {
                createClickableTitle(gift.title.value, gift.sender!!)
            } else {
                val giftSubtitle = gift.subtitle
                if (giftSubtitle == null || giftSubtitle.value.isEmpty()) {
                    // No sender and no subtitle: title only
                    SpannableString(gift.title.value)
                } else {
                    // Otherwise append the subtitle in parentheses
                    SpannableString(gift.title.value + "(" + giftSubtitle.value + ")")
                }
            }
        }

        /**
         * The localized gift_from_user text is formatted with the title and the sender's username,
         * and the parser calls are then applied to it in sequence.
         */
        private fun createClickableTitle(title: String, user: User): Spannable {
            val composite = LocalizationParser(
                containerView.context.getHrString(
                    R.string.gift_from_user,
                    title,
                    user.username.value
                )
            )
                .bold(containerView.context)
                .skip()
                .composite()
                .bold(containerView.context)

            // The click lambda passed before create() forwards this sender to onUserClickListener
            // when the linked part of the title is tapped.
            return composite
                .click({ onUserClickListener(user) })
                .create()
                .parse()
        }

        /**
         * Returns null when there is no duration, the gift is already redeemed, or no current
         * timestamp is set, so redeemed gifts never show an expiry.
         */
        private fun getGiftExpiry(duration: Duration?, redeemed: Boolean, currentTimestamp: Timestamp?): GiftExpiry? {
            if (duration == null || redeemed || currentTimestamp == null) {
                // No expiry to show
                return null
            } else {
                // The expiry time is measured from currentTimestamp rather than from any stored
                // expiry date.
                val expiredTime = currentTimestamp + duration
                // Branch order matters: hours below 24 is checked first, so exactly 24 and 48 both
                // count as tomorrow. For example, 10 hours gives ExpiresIn24Hours, 30 hours gives
                // ExpiresTomorrow, and 72 hours with days 3 gives ExpiresLater with
                // expiresWithinWeek true.
                return when {
                    currentTimestamp.isAfter(expiredTime) -> GiftExpiry.Expired(getMonthAndDay(expiredTime))
                    duration.hours < 24 -> GiftExpiry.ExpiresIn24Hours(getTimeLeftString(duration))
                    duration.hours in 24..48 -> GiftExpiry.ExpiresTomorrow
                    else -> GiftExpiry.ExpiresLater(getMonthAndDay(expiredTime), duration.days < 7)
                }
            }
        }

        private fun renderGiftExpiry(expiry: GiftExpiry?, redeemed: Boolean) {
            when (expiry) {
                is GiftExpiry.Expired -> renderExpiredState(expiry)
                is GiftExpiry.ExpiresIn24Hours -> renderExpiresIn24HoursState(expiry)
                is GiftExpiry.ExpiresTomorrow -> renderExpiresTomorrowState()
                is GiftExpiry.ExpiresLater -> renderExpiresLaterState(expiry)
                else -> renderNotExpiredState(redeemed)
            }
            // The icon and text are shown together whenever a state exists, and both are hidden
            // for null, which renderNotExpiredState relies on because it leaves the icon
            // untouched.
            binding.giftExpiryIcon.isVisible = expiry != null
            binding.giftExpiryText.isGone = expiry == null
        }

        /**
         * Expired gifts show gray styling, a clock glyph, an "expired on" date and a disabled
         * button.
         */
        private fun renderExpiredState(expired: GiftExpiry.Expired) {
            // Icons
            binding.giftExpiryIcon.setImageTint(R.color.gray_3)

            // Text
            binding.giftExpiryText.setTextColor(ContextCompat.getColor(containerView.context, R.color.gray_3))
            binding.giftExpiryIcon.setImageResource(R.drawable.ic_time_glyph)
            binding.giftExpiryText.text = resources().getHrString(R.string.expired_on, expired.dateString)

            // Button
            binding.giftButton.setText(R.string.expired)
            binding.giftButton.isEnabled = false
        }

        /**
         * Less than a day left shows theme alert colors, the alert icon and the concise remaining
         * time, with the button still claimable.
         */
        private fun renderExpiresIn24HoursState(hours: GiftExpiry.ExpiresIn24Hours) {
            // Icons
            binding.giftExpiryIcon.setImageTintFromTheme(R.attr.colorAlert)

            // Text
            binding.giftExpiryText.setTextColorFromTheme(R.attr.colorAlert)
            binding.giftExpiryIcon.setImageResource(R.drawable.icon_small_alert)
            binding.giftExpiryText.text = resources().getHrString(R.string.expires_in, hours.timeLeftString)

            // Button
            binding.giftButton.setText(R.string.claim)
            binding.giftButton.isEnabled = true
        }

        private fun renderExpiresTomorrowState() {
            // Icons
            binding.giftExpiryIcon.setImageTintFromTheme(R.attr.colorAlert)

            // Text
            binding.giftExpiryText.setTextColorFromTheme(R.attr.colorAlert)
            binding.giftExpiryIcon.setImageResource(R.drawable.icon_small_alert)
            binding.giftExpiryText.setText(R.string.expires_tomorrow)

            // Button
            binding.giftButton.setText(R.string.claim)
            binding.giftButton.isEnabled = true
        }

        private fun renderExpiresLaterState(later: GiftExpiry.ExpiresLater) {
            // Within a week, the alert styling of the near-expiry states is used; beyond that, the
            // gray clock styling of the expired state is used, but the button stays enabled.
            if (later.expiresWithinWeek) {
                // Icons
                binding.giftExpiryIcon.setImageTintFromTheme(R.attr.colorAlert)

                // Text
                binding.giftExpiryText.setTextColorFromTheme(R.attr.colorAlert)
                binding.giftExpiryIcon.setImageResource(R.drawable.icon_small_alert)
            } else {
                // Icons
                binding.giftExpiryIcon.setImageTint(R.color.gray_3)

                // Text
                binding.giftExpiryText.setTextColor(ContextCompat.getColor(containerView.context, R.color.gray_3))
                binding.giftExpiryIcon.setImageResource(R.drawable.ic_time_glyph)
            }
            binding.giftExpiryText.text = resources().getHrString(R.string.expires_on, later.dateString)

            // Button
            binding.giftButton.setText(R.string.claim)
            binding.giftButton.isEnabled = true

            // Button
            binding.giftButton.setText(R.string.claim)
            binding.giftButton.isEnabled = true
        }

        /**
         * Used for null expiry, whether redeemed or not; a redeemed gift gets a disabled "claimed"
         * button, otherwise "claim" stays enabled.
         */
        private fun renderNotExpiredState(redeemed: Boolean) {
            // Text
            binding.giftExpiryText.text = null

            // Button
            binding.giftButton.setText(if (redeemed) R.string.claimed else R.string.claim)
            binding.giftButton.isEnabled = !redeemed
        }

        /**
         * Formats only month and day from the timestamp's milliseconds, for the expired-on and
         * expires-on texts.
         */
        private fun getMonthAndDay(timestamp: Timestamp) = DateUtils.formatMonthAndDay(timestamp.millis)

        /**
         * Seconds are narrowed to Int for DateUtils and shown in its concise format.
         */
        private fun getTimeLeftString(duration: Duration) =
            DateUtils.timeLeftString(duration.seconds.toInt(), DateUtils.TimeDisplayFormat.CONCISE)

        /**
         * Four render states; the absence of any expiry is represented by null rather than a fifth
         * case.
         */
        private sealed class GiftExpiry {
            data class Expired(val dateString: String) : GiftExpiry()
            data class ExpiresIn24Hours(val timeLeftString: String) : GiftExpiry()
            data class ExpiresLater(val dateString: String, val expiresWithinWeek: Boolean) : GiftExpiry()
            object ExpiresTomorrow : GiftExpiry()
        }
    }
}
