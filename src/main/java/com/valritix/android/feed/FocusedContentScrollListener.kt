/*
 * Finds the content item nearest the vertical middle of a RecyclerView and publishes it to the
 * shared FocusedContentViewModel. Scroll callbacks and adapter data changes all lead to
 * invalidate, which acts only while the list is idle. The adapter observer is registered at most
 * once, on the first scroll state change that finds an adapter.
 */
package com.valritix.android.feed

import android.view.View

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs
import kotlin.math.min

class FocusedContentScrollListener : RecyclerView.OnScrollListener() {

    /**
     * Resolved on first use from the single provider, so this listener shares one focus model with
     * the PostViewModel instances built by FeedModule.
     */
    private val focusedContentViewModel by lazy { FeedModule.focusedContentViewModel() }

    /**
     * Starts idle, so invalidations that arrive before any scroll state change still update focus.
     */
    private var currentState: Int = RecyclerView.SCROLL_STATE_IDLE

    /**
     * Set only once an adapter exists; with a null adapter, registration is retried on the next
     * state change.
     */
    private var dataObserverRegistered = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        invalidate(recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        makeSureToInvalidateWhenContentChanges(recyclerView)
        // Repeated reports of the same state are ignored, so focus is recomputed only on real
        // transitions such as settling to idle.
        if (currentState != newState) {
            currentState = newState
            invalidate(recyclerView)
        }
    }

    private fun makeSureToInvalidateWhenContentChanges(recyclerView: RecyclerView) {
        if (!dataObserverRegistered) {
            val adapter = recyclerView.adapter ?: return
            dataObserverRegistered = true
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    invalidate(recyclerView)
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    invalidate(recyclerView)
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    invalidate(recyclerView)
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    invalidate(recyclerView)
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    invalidate(recyclerView)
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    invalidate(recyclerView)
                }
            })
        }
    }

    private fun invalidate(recyclerView: RecyclerView) {
        // While the list is dragging or settling, focus is left unchanged; a null center view
        // clears the focus.
        if (currentState == RecyclerView.SCROLL_STATE_IDLE) {
            val centerMostView = findCenterMostView(recyclerView)
            val content = centerMostView?.content
            focusedContentViewModel.setFocusedContent(content)
        }
    }

    private fun findCenterMostView(recyclerView: RecyclerView): ContentView? {
        var centerMostView: ContentView? = null

        recyclerView.children
            .filter { it is ContentView }
            .forEach {
                // The first ContentView child becomes the initial candidate; later children
                // replace it only when strictly closer, so ties keep the earlier child.
                when (centerMostView) {
                    null -> centerMostView = it as ContentView
                    else -> {
                        // If the candidate is not a View, its position cannot be checked, so the
                        // current child is skipped and the candidate is kept.
                        val view = centerMostView as? View ?: return@forEach
                        val viewHolder = recyclerView.findContainingViewHolder(view)
                        // The first item stays focused while it sits flush at the top of the list
                        if (viewHolder?.adapterPosition == 0 && view.top == recyclerView.paddingTop) {
                            return@forEach
                        }
                        val center = calculateRecyclerViewCenter(recyclerView)
                        val distanceFromCenter =
                            calculateDistanceFromCenterFor(centerMostView!!, center)
                        val distanceFromCenterCurrentView =
                            calculateDistanceFromCenterFor(it as ContentView, center)
                        centerMostView = when {
                            distanceFromCenterCurrentView < distanceFromCenter -> it
                            else -> centerMostView
                        }
                    }
                }
            }
        return centerMostView
    }

    private fun calculateRecyclerViewCenter(recyclerView: RecyclerView): Int {
        val paddingTop = recyclerView.paddingTop
        val paddingBottom = recyclerView.paddingBottom
        val height = recyclerView.height
        // Midpoint of the padded area; for example, paddingTop 0, height 1000 and paddingBottom
        // 200 give (0 + 800) / 2 = 400.
        return (paddingTop + (height - paddingBottom)) / 2
    }

    private fun calculateDistanceFromCenterFor(view: ContentView, center: Int): Int {
        val parent = view.getViewRectInParent()
        val rect = view.getContentRectInView()
        // Adds the view's offset in the parent to the content's offset inside the view, which
        // gives the content edges in list coordinates.
        val top = parent.top + rect.top
        val bottom = top + rect.height()
        val distToTop = abs(top - center)
        val distToBottom = abs(bottom - center)

        // The nearer edge counts; for example, a view top of 300 with content top 50 and height
        // 100 gives edges 350 and 450, so with center 400 the distance is 50.
        return min(distToTop, distToBottom)
    }
}
