/*
 * Shows a tabbed, two-row horizontal list of furniture cells for room design mode and lets the
 * user drag a cell into the game scene. setup stores a DesignModeListener host and builds the
 * adapter. Tab switches, searches and the starred-filter tap either fetch furniture from the host
 * or are forwarded to it. Each cell gets a FurnitureTouchListener that runs a small per-gesture
 * state machine: a press arms a long-press item dialog, early movement decides between letting the
 * list scroll and starting a drag, and a drag shows a translucent preview while DesignModeBridge
 * is asked whether the point under the finger can take the item. Entering, moving in and leaving a
 * deployable spot are reported through TouchStateListener, which forwards them to the host and
 * locks list scrolling between beganDrag and endDrag.
 */
package com.valritix.android.featureroom.designmode

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.valritix.android.bridge.DesignModeBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.requireActivityFragmentManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.view.recyclerview.HorizontalScrollLayoutManager
import com.valritix.android.databinding.DesignModeItemBinding
import com.valritix.android.databinding.DesignModeViewBinding
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.closet.model.FurnitureType
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.hr.models.FurnitureBridgeImage
import com.hr.models.GameItemId

import io.reactivex.disposables.CompositeDisposable

import kotlin.math.abs
import kotlin.properties.Delegates

import kotlinx.coroutines.runBlocking

import org.cocos2dx.lib.R

class DesignModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks raised by FurnitureTouchListener during one gesture. On entering a deployable
     * spot, onTouchEnteredZone and dragEnteredVirtualWorld fire once. onTouchInZone fires on
     * further moves inside a spot, but only in the vertical-drag path. onTouchExitedZone fires
     * once on leaving. beganDrag may fire on every drag move over the list container. endDrag
     * fires on every UP or CANCEL, even if no drag began.
     */
    interface TouchStateListener {
        fun beganDrag()
        fun endDrag()
        fun onTouchEnteredZone(furnitureModel: FurnitureModel, position: PointF)
        fun dragEnteredVirtualWorld()
        fun onTouchInZone(position: PointF)
        fun onTouchExitedZone()
        fun onLongTouch(furnitureModel: FurnitureModel)
    }

    class DesignModeFurnitureAdapter(
        private var furniture: Array<FurnitureModel>,
        private val roomOwned: Boolean,
        private val listener: TouchStateListener,
        private val dragImageContainer: ViewGroup,
        private val furnitureContainer: ViewGroup,
        private val designModeBridge: DesignModeBridge
    ) : RecyclerView.Adapter<DesignModeFurnitureViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DesignModeFurnitureViewHolder {
            return DesignModeFurnitureViewHolder(
                DesignModeItemBinding.inflate(parent.layoutInflater, parent, false),
                listener,
                designModeBridge,
                dragImageContainer,
                furnitureContainer)
        }

        override fun getItemCount(): Int {
            return furniture.size
        }

        override fun onBindViewHolder(holder: DesignModeFurnitureViewHolder, position: Int) {
            holder.bindTo(furniture[position], roomOwned, position)
        }

        fun setupFurniture(furniture: Array<FurnitureModel>) {
            // Diffs the currently held array against the new one and dispatches the resulting
            // insert, remove, move and change notifications, then keeps the new array for later
            // binds and counts.
            val result = DiffUtil.calculateDiff(FurnitureDiffCallback(this.furniture, furniture))
            result.dispatchUpdatesTo(this)
            this.furniture = furniture
        }
    }

    class DesignModeFurnitureViewHolder(
        private val binding: DesignModeItemBinding,
        private val listener: TouchStateListener,
        private val designModeBridge: DesignModeBridge,
        private val dragImageContainer: ViewGroup,
        private val furnitureContainer: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindTo(furniture: FurnitureModel, roomOwned: Boolean, position: Int) {
            // Only position 0 gets the tag. Other positions clear it, since a recycled holder may
            // still carry it.
            if (position == 0) {
                val tag = binding.root.resources.getString(R.string.view_tag_furniture_first_item_cell)
                binding.root.tag = tag
            } else {
                binding.root.tag = null
            }
            binding.newBadge.isVisible = furniture.isNew
            binding.designModeItemImage.load(FurnitureBridgeImage(GameItemId(furniture.descriptorId)))
            val rarity = furniture.descriptor.shopAttributes.itemRarity.toRarity()
            if (furniture.itemMetadata != ItemMetadataModel.NULL) {
                binding.designModeItemBadge.setBadge(furniture.itemMetadata.toItemMetadata())
                binding.designModeItemBadge.isVisible = true
            } else {
                binding.designModeItemBadge.isVisible = false
            }
            // A tip jar in a room the user does not own is dimmed and gets no touch listener, so
            // it can be neither dragged nor long-pressed.
            val isFade = !roomOwned && furniture.descriptor.type == FurnitureType.FurnitureType_Tipjar
            binding.root.alpha = if (isFade) 0.5f else 1f
            updateAmount(furniture.availableAmount())
            // Both dims can stack. A faded item with zero left gets root alpha 0.5 and image alpha
            // 0.5, so it draws at about 0.25 overall. A fresh listener is built on every bind, so
            // a recycled holder never keeps drag state from an earlier item.
            if (isFade || furniture.availableAmount() == 0) {
                binding.designModeItemImage.setOnTouchListener(null)
            } else {
                binding.designModeItemImage.setOnTouchListener(FurnitureTouchListener(dragImageContainer, furnitureContainer, listener, furniture, designModeBridge))
            }

            binding.accountBoundIcon.isVisible = furniture.displayAccountBound

            binding.rarityRoot.setupRarity(rarity)
        }

        /**
         * Text is the count after an "x", for example "x3". At zero the image drops to half alpha.
         */
        fun updateAmount(amount: Int) {
            binding.designModeItemAmount.text = "x$amount"
            binding.designModeItemImage.alpha = if (amount == 0) 0.5f else 1f
        }
    }

    /**
     * Whenever a non-null adapter is assigned, the host's furniture for the selected tab is pushed
     * into it. This replaces the array passed to the adapter's constructor, provided a listener is
     * already set.
     */
    internal var adapter: DesignModeFurnitureAdapter? by Delegates.observable(null) { _, _, newValue ->
        if (newValue != null) {
            listener?.getFurnitureForTab(binding.designModeTabLayout.selectedTabPosition)?.let {
                newValue.setupFurniture(it)
            }
        }
    }
        private set

    /**
     * Must be set before setup runs, because setup hands it to the adapter and so to every touch
     * listener; reading it earlier throws.
     */
    lateinit var designModeBridge: DesignModeBridge

    private val binding = DesignModeViewBinding.inflate(layoutInflater, this)
    private val blackColor: Int by lazy { ContextCompat.getColor(context, R.color.black) }
    private val greyColor: Int by lazy { ContextCompat.getColor(context, R.color.gray_3) }

    lateinit var gameBridge: GameBridge

    /**
     * Clears subscriptions and swaps the drag callback for a no-op. A drag-state change that
     * arrives after detach then calls nothing.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.clear()
        dragListener = {}
    }

    /**
     * Setting a non-null listener refreshes an existing adapter from that listener for the
     * selected tab. In setup the adapter is still null at this point, so the refresh happens in
     * the adapter observer instead.
     */
    internal var listener: DesignModeListener? by Delegates.observable(null) { _, _, newValue ->
        if (newValue != null) {
            adapter?.setupFurniture(newValue.getFurnitureForTab(binding.designModeTabLayout.selectedTabPosition))
        }
    }
        private set

    private val disposables = CompositeDisposable()

    /**
     * Injection runs before any listener is registered. Selecting a tab asks the host for that
     * tab's array and diffs it into the adapter, and does nothing until both listener and adapter
     * exist.
     */
    init {
        RoomFeatureComponent.get().roomScreenComponent().inject(this)

        binding.designModeTabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                listener?.getFurnitureForTab(tab.position)?.let {
                    adapter?.setupFurniture(it)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

        })


        binding.inventoryFilters.inventoryStarredFilterView.setOnThrottledClickListener {
            listener?.onStarredFilterClicked()
        }
    }

    /**
     * Called with true when a drag starts over the list and false when a gesture ends. It starts
     * as a no-op until setDragListener is called.
     */
    private var dragListener: ((Boolean) -> Unit) = { }

    fun setDragListener(listener: (Boolean) -> Unit) {
        this.dragListener = listener
    }

    fun onSearchQuery(query: String) {
        listener?.onTextSearched(query)
    }

    interface DesignModeListener {
        fun onTouchEnteredZone(furnitureModel: FurnitureModel, position: PointF)
        fun onTouchInZone(position: PointF)
        fun onTouchExitedZone()
        fun onTextSearched(text: String)
        fun onStarredFilterClicked()
        fun getFurnitureForTab(position: Int): Array<FurnitureModel>
    }

    /**
     * The listener is assigned before the adapter. Creating the adapter then fires its observer,
     * which loads the host's array for the selected tab.
     */
    fun setup(furniture: Array<FurnitureModel>, roomOwned: Boolean, listener: DesignModeListener) {
        this.listener = listener
        val layoutManager = HorizontalScrollLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
        binding.designModeRecyclerView.layoutManager = layoutManager
        val touchStateListener = object : TouchStateListener {
            override fun onTouchEnteredZone(furnitureModel: FurnitureModel, position: PointF) {
                listener.onTouchEnteredZone(furnitureModel, position)
            }

            override fun dragEnteredVirtualWorld() {

            }

            override fun onTouchInZone(position: PointF) {
                listener.onTouchInZone(position)
            }

            override fun onTouchExitedZone() {
                listener.onTouchExitedZone()
            }

            override fun beganDrag() {
                // Blocking list scroll keeps the RecyclerView from scrolling under the finger
                // while an item is being dragged. endDrag turns it back on.
                layoutManager.setCanScroll(false)
                dragListener(true)
            }

            override fun endDrag() {
                layoutManager.setCanScroll(true)
                dragListener(false)
            }

            override fun onLongTouch(furnitureModel: FurnitureModel) {
                GameItemDialog.show(requireActivityFragmentManager, furnitureModel.toFurniture().toShoppableGameItem(), true, false, true)
            }
        }
        adapter = DesignModeFurnitureAdapter(furniture, roomOwned, touchStateListener, binding.dragImageContainer, binding.designModeItemsContainer, designModeBridge)
        binding.designModeRecyclerView.adapter = adapter
        // Disable item animations
        binding.designModeRecyclerView.itemAnimator = null
    }

    fun setStarredFilter(active: Boolean) {
        binding.inventoryFilters.inventoryStarredFilterView.setActive(active)
    }

    fun setFurniture(furniture: Array<FurnitureModel>) {
        adapter?.setupFurniture(furniture)
    }

    /**
     * One instance per bound cell. Its fields hold the state of the gesture in progress, reset on
     * each ACTION_DOWN, plus the preview image while one exists.
     */
    class FurnitureTouchListener(private val dragImageContainer: ViewGroup, private val furnitureContainer: ViewGroup, private val touchStateListener: TouchStateListener, private val furnitureModel: FurnitureModel, private val designModeBridge: DesignModeBridge) : View.OnTouchListener {

        private val longTappedAction: Runnable = Runnable {
            touchStateListener.onLongTouch(furnitureModel)
        }
        /**
         * furnitureDropped and exitedFurnitureContainer are set together when the touch reaches a
         * deployable spot and cleared together when it leaves. That guarantees exactly one enter
         * and one exit report per visit.
         */
        private var furnitureDropped = false
        private var exitedFurnitureContainer = false
        private var startX = 0f
        private var startY = 0f
        private var startImageX = 0f
        private var startImageY = 0f
        private var dragImageView: ImageView? = null
        /**
         * Set once movement passes 20 px on its larger axis. After that, a horizontal result lets
         * the list scroll and a vertical result turns the gesture into a drag.
         */
        private var scrollStateDetermined = false
        private var scrollingVertically = false
        /**
         * Subtracted from both the touch position sent to the bridge and the preview's starting y,
         * so the two stay consistent.
         */
        private val Y_OFFSET = 50
        /**
         * Taken once at construction, so long-press posting and removal always use this handler.
         */
        private val handler = furnitureContainer.handler

        /**
         * The view is added before its layout params are read, because addView supplies default
         * params when none are set. It starts hidden and half transparent; the drag path shows it.
         */
        private fun createImage(drawable: Drawable): ImageView {
            val imageView = ImageView(dragImageContainer.context)
            dragImageContainer.addView(imageView)
            val layoutParams = imageView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            imageView.setImageDrawable(drawable)
            imageView.alpha = 0.5f
            imageView.visibility = View.GONE
            return imageView
        }

        override fun onTouch(draggableView: View, event: MotionEvent?): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Arms the long press with the system timeout. Any later move past the small
                    // thresholds, a drag, an UP or a CANCEL removes it before it runs.
                    handler.postDelayed(longTappedAction, ViewConfiguration.getLongPressTimeout().toLong())
                    furnitureDropped = false
                    exitedFurnitureContainer = false
                    startX = event.x
                    startY = event.y
                    scrollStateDetermined = false
                    scrollingVertically = false
                }
                MotionEvent.ACTION_MOVE-> {
                    // This path runs only after a vertical movement of more than 20 px was
                    // detected. Every later move in the gesture is handled here and consumed.
                    if (scrollingVertically) {
                        handler.removeCallbacks(longTappedAction)
                        val position = getTouchPositionFromDragEvent(draggableView, event)
                        // Raised on each move whose point lies inside the list container, so the
                        // list stays locked while the finger is over it.
                        if (isTouchInsideOfView(furnitureContainer, position)) {
                            touchStateListener.beganDrag()
                        }
                        val deployable = isDeployable(position, furnitureModel.descriptorId)
                        // A preview is created at most once per visit outside a deployable spot.
                        // After the touch enters a spot the preview is removed; leaving the spot
                        // clears furnitureDropped, so the next move builds a new one.
                        if (dragImageView == null && !furnitureDropped) {
                            val imageView = draggableView as ImageView
                            imageView.drawable ?: return true // createImage needs a drawable
                            val drawable = imageView.drawable
                            dragImageView = createImage(drawable)
                            val dragImageLocation = IntArray(2)
                            dragImageContainer.getLocationOnScreen(dragImageLocation)
                            val draggableViewLocation = IntArray(2)
                            draggableView.getLocationOnScreen(draggableViewLocation)
                            // Start offsets are the cell's screen position relative to the preview
                            // container. Example: cell at (300, 900), container at (0, 100):
                            // startImageX = 300 and startImageY = 900 - 100 - 50 = 750.
                            startImageX = (draggableViewLocation[0] - dragImageLocation[0]).toFloat()
                            startImageY = (draggableViewLocation[1] - dragImageLocation[1] - Y_OFFSET).toFloat()
                        }
                        // Hide the preview image while over a deployable spot
                        dragImageView?.isGone = deployable

                        if (deployable) {
                            if (!furnitureDropped) {
                                furnitureDropped = true
                                exitedFurnitureContainer = true
                                touchStateListener.onTouchEnteredZone(furnitureModel, position)
                                touchStateListener.dragEnteredVirtualWorld()

                                removePreviewImage()
                            } else {
                                touchStateListener.onTouchInZone(position)
                                removePreviewImage()
                            }
                        } else {
                            // The exit is reported only if an entry was reported earlier, so
                            // moving around outside a spot sends nothing.
                            if (exitedFurnitureContainer) {
                                furnitureDropped = false
                                exitedFurnitureContainer = false
                                touchStateListener.onTouchExitedZone()
                            }
                        }
                        // Offsets by half the cell's size. With startImageX 300, event.x 40 and
                        // width 80, the preview's x is 300 + 40 - 40 = 300.
                        dragImageView?.x = startImageX + event.x - (draggableView.width / 2)
                        dragImageView?.y = startImageY + event.y - (draggableView.height / 2)
                        return true
                    }
                    // Runs while the direction is still undecided and also on the move that
                    // decides it. A touch can therefore reach a deployable spot and report entry
                    // before a drag is recognised.
                    val position = getTouchPositionFromDragEvent(draggableView, event)
                    if (isDeployable(position, furnitureModel.descriptorId)) {
                        if (!furnitureDropped) {
                            furnitureDropped = true
                            exitedFurnitureContainer = true
                            touchStateListener.onTouchEnteredZone(furnitureModel, position)
                            touchStateListener.dragEnteredVirtualWorld()
                            removePreviewImage()
                        } else {
                            removePreviewImage()
                        }
                    } else {
                        if (exitedFurnitureContainer) {
                            exitedFurnitureContainer = false
                            furnitureDropped = false
                            touchStateListener.onTouchExitedZone()
                        }
                    }

                    // Check slope of movement to determine if scroll is horizontal or vertical
                    val deltaX = event.x - startX
                    val deltaY = event.y - startY
                    // Example: deltaX 15 and deltaY 3 cancels the long press, since 15 > 5, but
                    // decides no direction, since 15 is not above 20. deltaX 6 and deltaY 22 is
                    // vertical. deltaX 25 and deltaY 8 is horizontal.
                    if (abs(deltaX) > 5 || abs(deltaY) > 10) {
                        handler.removeCallbacks(longTappedAction)
                    }
                    if (!scrollStateDetermined) {
                        if (abs(deltaX) > abs(deltaY) && abs(deltaX) > 20) {
                            // scroll horizontally
                            scrollStateDetermined = true
                        } else if (abs(deltaY) >= abs(deltaX) && abs(deltaY) > 20) {
                            // scroll vertically
                            scrollStateDetermined = true
                            scrollingVertically = true
                        }
                    } else {
                        // Once a horizontal scroll is decided, later moves return false, leaving
                        // the event unconsumed by this listener.
                        return false
                    }
                }
                MotionEvent.ACTION_UP -> {
                    handler.removeCallbacks(longTappedAction)

                    // endDrag runs on every release, which re-enables list scrolling and reports
                    // false to the drag callback.
                    touchStateListener.endDrag()

                    // Animate back to original position if released over the furniture container
                    val touchPosition = getTouchPositionFromDragEvent(draggableView, event)
                    // The check uses the touch point shifted by half the cell's width and height;
                    // addX and addY change touchPosition in place. If there is no preview, the
                    // else branch does nothing.
                    if (!isTouchInsideOfView(furnitureContainer, addY(addX(touchPosition, draggableView.width / 2), (draggableView.height / 2)))) {
                        removePreviewImage()
                    } else {
                        dragImageView?.animate()?.translationX(startImageX)?.translationY(startImageY)?.withEndAction(this::removePreviewImage)
                    }
                }
                // CANCEL removes the long press, calls endDrag and removes the preview.
                MotionEvent.ACTION_CANCEL -> {
                    handler.removeCallbacks(longTappedAction)
                    touchStateListener.endDrag()
                    removePreviewImage()
                }
            }
            return true
        }

        /**
         * Blocks the calling thread until the bridge answers. Each move event therefore waits for
         * this result before deciding on enter or exit.
         */
        private fun isDeployable(position: PointF, descriptorId: String) = runBlocking { designModeBridge.isDeployable(position, descriptorId) }

        /**
         * addX and addY change the given point and return the same instance; they do not make a
         * copy.
         */
        private fun addX(pointF: PointF, x: Int): PointF {
            pointF.x += x.toFloat()
            return pointF
        }

        private fun addY(pointF: PointF, y: Int): PointF {
            pointF.y += y.toFloat()
            return pointF
        }

        /**
         * Converts view-local event coordinates to screen coordinates using the cell's visible
         * rect, then raises y by Y_OFFSET. Example: rect left 300, top 900, event (40, 20) gives
         * (340, 870).
         */
        private fun getTouchPositionFromDragEvent(item: View, event: MotionEvent): PointF {
            val rItem = Rect()
            item.getGlobalVisibleRect(rItem)
            return PointF(rItem.left + event.x, rItem.top + event.y - Y_OFFSET)
        }

        private fun isTouchInsideOfView(item: View, position: PointF): Boolean {
            val rect = Rect()
            item.getGlobalVisibleRect(rect)
            return isTouchInsideOfRect(position, rect)
        }

        /**
         * The comparisons are strict, so a point exactly on an edge counts as outside.
         */
        private fun isTouchInsideOfRect(position: PointF, rect: Rect): Boolean {
            return position.x > rect.left
                    && position.x < rect.right
                    && position.y > rect.top
                    && position.y < rect.bottom
        }

        /**
         * Removes the preview and nulls the reference. Calling it again has no effect, so both the
         * animation end action and the direct calls can use it.
         */
        private fun removePreviewImage() {
            if (dragImageView != null) {
                dragImageContainer.removeView(dragImageView)
                dragImageView = null
            }
        }
    }
}
