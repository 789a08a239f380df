/*
 * Shows a reward list as an endless horizontal strip of gacha balls and spins it to a chosen
 * winner. setup must run first. It stores the rewards and the listener, interleaves epic and rare
 * items among the rest into shuffled, and hands that list to an adapter that wraps positions with
 * a modulo. setWinner then maps a reward to a position several laps into the strip and
 * smooth-scrolls that ball to the centre. During the scroll the listener hears whether a ball
 * covers the screen centre, and it is switched off just after the ball following the winner is
 * bound.
 */
package com.valritix.android.featureshop.gacha.machine

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.icon
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featureshop.gacha.machine.GachaMachineDialog.GachaItemProgressListener
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.GameItemType
import com.hr.models.Rarity
import com.hr.models.ResourceImage
import com.pz.life.android.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.viewholder_gacha_ball.*

class GachaScrollSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    // Only setWinner reads this, so calling setWinner before setup throws.
    private lateinit var rewards: List<GameItem>
    // Display order of the balls. After one setup call it holds each reward exactly once, so its
    // size equals rewards.size.
    private val shuffled: MutableList<GameItem> = mutableListOf()
    private var listener: GachaItemProgressListener? = null
    // Taken from the screen width, not the view width, so the centre test measures against the
    // middle of the screen.
    private val halfWidth: Int = DesignUtils.screenWidth(context) / 2

    init {
        // With reverse layout, position 0 sits at the right end and higher positions continue to
        // the left.
        layoutManager = CenterLayoutManager(context, HORIZONTAL, true)

        // Adds 50 px after each ball.
        addItemDecoration(SpacesItemDecoration(50))
    }

    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) { // Invoked every time the view scrolls
        listener?.also {
            var hitItem = false

            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val rect = Rect()
                child.getHitRect(rect)

                // True only when the 4 px band around halfWidth lies wholly inside the child. Top
                // and bottom come from the rect itself, so only the horizontal extent is tested.
                // For example, with halfWidth 540 the child needs left ≤ 538 and right ≥ 542.
                if (rect.contains(halfWidth - 2, rect.top, halfWidth + 2, rect.bottom)) {
                    hitItem = true

                    it.onObject()

                    break
                }
            }

            // Called on every scroll frame where no ball covers the centre, just as onObject fires
            // on every frame where one does.
            if (!hitItem) it.onEmptySpace()
        }
    }

    // Spreads the higher-rarity items through the strip instead of leaving them in input order.
    fun setup(rewards: List<GameItem>, gachaItemProgressListener: GachaItemProgressListener) {
        this.rewards = rewards
        this.listener = gachaItemProgressListener

        val epics = mutableListOf<GameItem>()
        var rares = mutableListOf<GameItem>()
        val others = mutableListOf<GameItem>()

        // Organize all items into buckets by rarity
        for (reward in rewards) {
            when (reward.displayRarity) {
                Rarity.Epic -> epics.add(reward)
                Rarity.Rare -> rares.add(reward)
                else -> others.add(reward)
            }
        }

        // Create mixed list of rare and epic
        if (epics.size > 0) {
            val mixedRares = mutableListOf<GameItem>()
            val raresAndEpics = mutableListOf<GameItem>()
            raresAndEpics.addAll(rares)
            raresAndEpics.addAll(epics)
            // Example: 6 rares and 2 epics give an interval of 8 / 2 = 4. The loop then yields E0
            // R0 R1 R2 R3 E1 R4 R5, and any epics not yet placed are appended by the while loop.
            val interval = raresAndEpics.size.toFloat() / epics.size.toFloat()

            var i = 0
            var epicIndex = 0

            // Iterate through rares. Every nth iteration add an epic item to mixedRares, where "nth" equals epic interval
            for (rareItem in rares) {
                if (i == 0 && epics.size > epicIndex) {
                    mixedRares.add(epics[epicIndex])
                    epicIndex++
                }
                mixedRares.add(rareItem)
                i++
                i = (i % interval).toInt()
            }
            while (epicIndex < epics.size) {
                mixedRares.add(epics[epicIndex++])
            }
            rares = mixedRares
        }

        // Create mixed list of common and (rare + epic)
        if (rares.size > 0) {
            // Example: 10 rewards with 2 rare-or-epic items give an interval of 5. Eight others
            // then yield R0 O0 O1 O2 O3 O4 R1 O5 O6 O7.
            val interval = rewards.size.toFloat() / rares.size.toFloat()

            var i = 0
            var raressIndex = 0

            // Iterate through others. Every nth iteration add a rares item to shuffled, where "nth" equals rares interval
            for (other in others) {
                if (i == 0 && rares.size > raressIndex) {
                    shuffled.add(rares[raressIndex])
                    raressIndex++
                }
                shuffled.add(other)
                i++
                i = (i % interval).toInt()
            }
            while (raressIndex < rares.size) {
                shuffled.add(rares[raressIndex++])
            }
        } else if (others.size > 0) {
            shuffled.addAll(others)
        }

        adapter = GachaScrollSpinnerAdapter(shuffled)
    }

    // rewardIndex indexes the original rewards list, not shuffled. The winner index is stored
    // before scrolling so the adapter's bind check is armed.
    fun setWinner(rewardIndex: Int) {
        val position = getShuffleWinnerIndexScrollPosition(rewards[rewardIndex]);

        (adapter as GachaScrollSpinnerAdapter).setWinnerIndex(position)
        smoothScrollToPosition(position)

        listener!!.enable(true)
    }

    private fun getShuffleWinnerIndexScrollPosition(winnerGameItem: GameItem): Int {
        val totalSize = rewards.size

        // indexOf matches by equals and returns the first match.
        val shuffledIndex = shuffled.indexOf(winnerGameItem)

        // Number of extra laps through shuffled before the winner. Example: 8 rewards with the
        // winner at shuffled index 5 give multi 3, so 5 + 3·8 = 29. With 45 rewards and index 30
        // (greater than 22), multi is 0, so the target is 30. With 30 rewards, multi stays 1.
        var multi = 1
        if (totalSize < 10) {
            multi = 3
        } else if (totalSize < 20) {
            multi = 2
        } else if (totalSize >= 40 && shuffledIndex > totalSize / 2) {
            multi = 0
        }

        return shuffledIndex + (multi * shuffled.size)
    }

    inner class GachaScrollSpinnerAdapter(private val items: List<GameItem>) : RecyclerView.Adapter<GachaScrollSpinnerAdapter.GachaBallViewHolder>() {
        /**
         * Set to -2 so that winnerIndex + 1 is -1, a position that never binds before setWinner
         * runs.
         */
        private var winnerIndex = -2

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GachaBallViewHolder {
            return GachaBallViewHolder(inflate(R.layout.viewholder_gacha_ball, parent))
        }

        override fun onBindViewHolder(holder: GachaBallViewHolder, position: Int) {
            // The modulo repeats shuffled endlessly across the huge item count.
            holder.bind(items[position % items.size])

            if (position == winnerIndex + 1) { // Disable the listener shortly after the item following the winner is bound
                postDelayed({ listener!!.enable(false) }, 250)
            }
        }

        fun setWinnerIndex(position: Int) {
            winnerIndex = position
        }

        override fun getItemCount(): Int {
            // Positions start at 0, so the strip is endless in one direction only.
            return Integer.MAX_VALUE
        }

        inner class GachaBallViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
            @Suppress("UNREACHABLE_CODE")
            fun bind(gameItemModel: GameItem) {
                rarityBackground.setImageResource(getBackgroundForRarity(gameItemModel.displayRarity))
                rarityForeground.setImageResource(getForegroundForRarity(gameItemModel.displayRarity))
                when (gameItemModel.type) {
                    GameItemType.LuckyTokens -> {
                        rewardImage.load(ResourceImage(Currency.LuckyTokens.icon()))
                        return@bind
                    }
                    else -> {}
                }
                rewardImage.load(GameItemImage(gameItemModel))
            }

            /**
             * The when has no else branch, so it must cover every Rarity value to compile.
             * Legendary and Mythical share a drawable, as do None and Common.
             */
            private fun getBackgroundForRarity(rarity: Rarity): Int {
                return when (rarity) {
                    Rarity.Uncommon -> R.drawable.gacha_ball_background_uncommon
                    Rarity.Rare -> R.drawable.gacha_ball_background_rare
                    Rarity.Epic -> R.drawable.gacha_ball_background_epic
                    Rarity.Legendary, Rarity.Mythical -> R.drawable.gacha_ball_background_legendary
                    Rarity.None, Rarity.Common -> R.drawable.gacha_ball_background_common
                }
            }

            private fun getForegroundForRarity(rarity: Rarity): Int {
                return when (rarity) {
                    Rarity.Uncommon -> R.drawable.gacha_ball_foreground_uncommon
                    Rarity.Rare -> R.drawable.gacha_ball_foreground_rare
                    Rarity.Epic -> R.drawable.gacha_ball_foreground_epic
                    Rarity.Legendary, Rarity.Mythical -> R.drawable.gacha_ball_foreground_legendary
                    Rarity.None, Rarity.Common -> R.drawable.gacha_ball_foreground_common
                }
            }
        }

    }

    // Sends smoothScrollToPosition to a scroller that centres the target instead of just bringing
    // it into view.
    private class CenterLayoutManager : LinearLayoutManager {
        constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

        override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
            val centerSmoothScroller = CenterSmoothScroller(recyclerView!!.context)
            centerSmoothScroller.targetPosition = position
            startSmoothScroll(centerSmoothScroller)
        }
    }

    private class CenterSmoothScroller internal constructor(context: Context) : LinearSmoothScroller(context) {

        private val MILLISECONDS_PER_INCH = 100f

        /**
         * Returns the distance from the view's centre to the box's centre and ignores
         * snapPreference. Example: a box of 0..1000 and a view of 100..300 give 500 − 200 = 300.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        /**
         * 100 ms per inch of travel. At 420 dpi that is about 0.24 ms per pixel, so longer spins
         * take proportionally longer.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            return MILLISECONDS_PER_INCH / displayMetrics!!.densityDpi
        }
    }

    // Only the right offset is set, so each item gets space on one side only.
    private class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {
            outRect.right = space
        }
    }

    // Consumes every touch without dispatching it, so the user can neither scroll the strip nor
    // touch its balls.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

}
