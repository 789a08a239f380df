/*
 * Draws one square trade slot that is either empty or holds a game item, styled by whether the
 * slot is the local user's and whether it is locked. The owner sets a listener and calls
 * updateWithItemState. That call stores the State, picks a background drawable from ownership,
 * lock and whether an item is present, then shows or hides the item image, rarity, count and
 * badge. Taps on the background report whichever State was stored last, and gameModel reads its
 * item from that same stored State.
 */
package com.valritix.android.inbox.conversations.trade

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.TradeItemViewBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.ItemMetadata
import com.hr.models.Rarity
import com.pz.life.android.R

class TradeItemView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = TradeItemViewBinding.inflate(layoutInflater, this)
    // Defaults to a no-op, so taps before setOnItemClickListener is called do nothing.
    private var onItemClickListener: (State) -> Unit = {}
    // Clicks and gameModel read this. Before the first updateWithItemState it is an empty slot
    // that is neither mine nor locked, and nothing has been rendered for it yet.
    private var itemState: State = State.EmptyItem(isMine = false, isLocked = false)

    init {
        binding.backgroundView.setOnThrottledClickListener { onItemClicked() }
    }

    // Passing the width spec as the height spec measures the height under the width's constraints,
    // so the parent's height constraint is not used.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Force a square aspect ratio
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    private fun onItemClicked() {
        onItemClickListener(itemState)
    }

    /**
     * Display the item view based on a state.
     *
     * State parameters include
     *  [State.isMine] to indicate if the item belongs to me
     *  [State.isLocked] to indicate if this item is shown as locked
     */
    fun updateWithItemState(state: State) {
        // Stored before rendering, so listener calls and gameModel match what is about to be
        // drawn.
        this.itemState = state
        // A slot counts as used when it holds an inventory item, which selects the used drawables.
        renderItemBackground(state.isMine, state.isLocked, state is State.InventoryItem)
        renderItemForeground(state)
    }

    // Falls back to GameItemModel.EMPTY for an empty slot, so callers never get null.
    val gameModel: GameItemModel
        get() {
            val gameItem: State.InventoryItem? = itemState as? State.InventoryItem
            return gameItem?.gameItemModel ?: GameItemModel.EMPTY
        }

    fun setOnItemClickListener(onItemClickListener: (State) -> Unit) {
        this.onItemClickListener = onItemClickListener
    }

    private fun renderItemBackground(isMine: Boolean, isLocked: Boolean, isUsed: Boolean) {
        if (isMine) {
            binding.backgroundView.setBackgroundResource(
                    getBackgroundForState(
                            isMine,
                            isLocked,
                            isUsed
                    )
            )
        } else {
            binding.backgroundView.setBackgroundResource(
                    getBackgroundForState(
                            isMine,
                            isLocked,
                            isUsed
                    )
            )
        }
    }

    // Empty slots hide the content and the count. Inventory slots show them and fill the image,
    // rarity backing, count and badge from the item model.
    private fun renderItemForeground(itemState: State) {
        when (itemState) {
            is State.EmptyItem -> {
                binding.contentView.visibility = GONE
                binding.tradeItemCount.visibility = GONE
            }
            is State.InventoryItem -> {
                binding.contentView.visibility = VISIBLE
                binding.tradeItemImage.load(GameItemImage(itemState.gameItemModel))
                binding.rarityBackground.setupRarity(itemState.gameItemModel.rarity.toRarity())
                renderItemCount(
                        itemState.gameItemModel.amount,
                        itemState.isMine,
                        itemState.isLocked
                )
                renderItemBadge(
                        itemState.gameItemModel.itemMetadata.toItemMetadata(),
                        itemState.gameItemModel.rarity.toRarity()
                )
            }
        }
    }

    private fun renderItemCount(count: Int, isMine: Boolean, isLocked: Boolean) {
        binding.tradeItemCount.visibility = VISIBLE
        binding.tradeItemCount.text = "x${count.getAsGroupedToThousands()}"

        // These are the defaults. Traced: mine and unlocked gives colorOnPrimary text on
        // colorPrimary. Theirs and unlocked gives colorOnPrimary text on the default gray_5. Any
        // locked slot keeps gray_2 on gray_5.
        var fontColor: Int = R.color.gray_2
        var backgroundColor: Int = R.color.gray_5

        if (!isLocked) {
            fontColor = getThemeColorRes(R.attr.colorOnPrimary)
        }

        // Only my unlocked slots get the primary colour; any locked slot gets gray_5; their
        // unlocked slots keep gray_5 too (white on gray_4 read below 4.5:1).
        if (isMine && !isLocked) {
            backgroundColor = getThemeColorRes(R.attr.colorPrimary)
        } else if (isMine && isLocked || !isMine && isLocked) {
            backgroundColor = R.color.gray_5
        }

        // The font value is a color resource id resolved through resources here, while the
        // background id goes to setBackgroundTint unchanged.
        binding.tradeItemCount.setTextColor(resources.getColor(fontColor))
        binding.tradeItemCount.setBackgroundTint(backgroundColor)
    }

    private fun renderItemBadge(metaData: ItemMetadata, itemRarity: Rarity) {
        if (metaData != ItemMetadata.NULL) {
            binding.tradeItemBadge.setBadge(metaData)
            binding.tradeItemBadge.isVisible = true
        } else {
            binding.tradeItemBadge.isVisible = false
        }
    }

    // Checks ownership first, then lock, then use. Locked slots get the same used-disabled or
    // plain disabled drawable whoever owns them, so ownership only matters when the slot is
    // unlocked. For example, mine, unlocked and used gives trade_slot_mine_used, and theirs,
    // unlocked and empty gives trade_slot_theirs_disabled.
    private fun getBackgroundForState(
            isMine: Boolean,
            isLocked: Boolean,
            isUsed: Boolean
    ): Int {
        return when {
            isMine -> {
                when {
                    isLocked -> {
                        if (isUsed) {
                            R.drawable.trade_slot_used_disabled
                        } else {
                            R.drawable.trade_slot_disabled
                        }
                    }
                    isUsed -> {
                        R.drawable.trade_slot_mine_used
                    }
                    else -> {
                        R.drawable.trade_slot_mine
                    }
                }
            }
            isLocked -> {
                if (isUsed) {
                    R.drawable.trade_slot_used_disabled
                } else {
                    R.drawable.trade_slot_disabled
                }
            }
            isUsed -> {
                R.drawable.trade_slot_theirs_used
            }
            else -> {
                R.drawable.trade_slot_theirs_disabled
            }
        }
    }

    /**
     * Model for rendering the trade item slot.
     *
     * @param isMine whether this item belongs to the local user
     * @param isLocked whether this item slot is shown as locked
     */
    sealed class State(open val isMine: Boolean, open val isLocked: Boolean) {

        /**
         * A data class, so two states with an equal item and equal owner and lock flags compare
         * equal.
         */
        data class InventoryItem(
               val gameItemModel: GameItemModel,
               override val isMine: Boolean,
               override val isLocked: Boolean
        ) : State(isMine, isLocked)

        /**
         * A plain class that passes both flags up to State, so equality is by instance, not by
         * flag values.
         */
        class EmptyItem(
                isMine: Boolean,
                isLocked: Boolean
        ) : State(isMine, isLocked)

    }
}
