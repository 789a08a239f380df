/*
 * Extends DrawerLayout to keep drawerState in step with the start drawer's motion and to pass open
 * and close events on to drawer views that implement DrawerListener. The open and close overrides
 * mark Opening or Closing before handing off to DrawerLayout. The registered listener then refines
 * the state from slide offsets and settles it to Opened or Closed. Tracking by view id needs
 * syncWithNavigationDrawer to have supplied the start drawer's id first. Touches that begin inside
 * the view tagged with the room category string are not intercepted.
 */
package com.valritix.android.commonui.view.drawer

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.drawerlayout.widget.DrawerLayout
import com.valritix.android.commonui.R
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.view.ScrimInsetsFrameLayout

class CustomDrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {
    /**
     * Previous slide offset of the start drawer, compared with each new offset to tell the
     * direction of travel.
     */
    private var lastSlideOffset: Float = 0F
    /**
     * Null until syncWithNavigationDrawer runs; while null, the listener and the view-based
     * overloads leave drawerState unchanged.
     */
    private var startDrawerId: Int? = null
    private var endDrawerId: Int? = null

    private val directoryCategoryTag by lazy { resources.getString(R.string.room_category_tag) }
    /**
     * The lazy cast requires the view's context to be an Activity and runs on the first touch
     * event.
     */
    private val statusBarHeight by lazy { DesignUtils.getStatusBarHeight(context as Activity) }

    private val roomCategoriesRect = Rect()

    /**
     * Describes the start drawer only; end drawer movement never changes it.
     */
    var drawerState: DrawerState = DrawerState.Closed
        private set

    init {
        this.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                val itemId = drawerView.id
                startDrawerId?.let {
                    if (itemId == it) {
                        // Direction is decided first and the end points override it afterwards.
                        // For example, 0.3 to 0.5 gives Opening, and 0.8 to 1.0 first gives
                        // Opening, then Opened. An offset equal to the last one changes nothing.
                        if (slideOffset > lastSlideOffset) {
                            drawerState = DrawerState.Opening
                        }
                        if (slideOffset < lastSlideOffset) {
                            drawerState = DrawerState.Closing
                        }
                        if (slideOffset == 1f) {
                            drawerState = DrawerState.Opened
                        } else if (slideOffset == 0f) {
                            drawerState = DrawerState.Closed
                        }
                        // Updated only for the start drawer, so end drawer slides do not disturb
                        // the direction comparison.
                        lastSlideOffset = slideOffset
                    }
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                val itemId = drawerView.id
                startDrawerId?.let {
                    if (itemId == it) {
                        drawerState = DrawerState.Opened
                    }
                }
                // Forwarded for every drawer, not only the start drawer.
                findDrawerListener(drawerView)?.drawerOpened()
            }

            override fun onDrawerClosed(drawerView: View) {
                val itemId = drawerView.id
                startDrawerId?.let {
                    if (itemId == it) {
                        drawerState = DrawerState.Closed
                    }
                }
                val findDrawerListener = findDrawerListener(drawerView)
                findDrawerListener?.drawerClosed()
            }

            override fun onDrawerStateChanged(newState: Int) {

            }

            // A ScrimInsetsFrameLayout wrapper that is not itself the listener (the drawers are) is unwrapped to its first child, which is the view
            // expected to implement DrawerListener.
            private fun findDrawerListener(view: View?): com.valritix.android.commonui.view.drawer.DrawerListener? {
                var view: View? = view
                if (view is ScrimInsetsFrameLayout && view !is com.valritix.android.commonui.view.drawer.DrawerListener) {
                    view = (view as ViewGroup)[0]
                }
                return view as? com.valritix.android.commonui.view.drawer.DrawerListener
            }
        })
    }

    /**
     * These ids are matched against drawerView.id in the listener and in the view-based open and
     * close overloads.
     */
    fun syncWithNavigationDrawer(startId: Int, endId: Int) {
        startDrawerId = startId
        endDrawerId = endId
    }

    override fun closeDrawer(gravity: Int) {
       // Only an exact Gravity.START match marks Closing; END or LEFT leave drawerState as it is.
       if (gravity == Gravity.START) {
           drawerState = DrawerState.Closing
       }
        super.closeDrawer(gravity)
    }

    override fun closeDrawer(drawerView: View) {
        val itemId = drawerView.id
        startDrawerId?.let {
            if (itemId == it) {
                drawerState = DrawerState.Closing
            }
        }
        super.closeDrawer(drawerView)
    }

    override fun closeDrawer(drawerView: View, animate: Boolean) {
        val itemId = drawerView.id
        startDrawerId?.let {
            if (itemId == it) {
                drawerState = DrawerState.Closing
            }
        }
        super.closeDrawer(drawerView, animate)
    }

    override fun closeDrawer(gravity: Int, animate: Boolean) {
        if (gravity == Gravity.START){
            drawerState = DrawerState.Closing
        }
        super.closeDrawer(gravity, animate)
    }

    /**
     * Sets Closing only when the start drawer is visible; the listener later sets Closed when the
     * start drawer actually closes.
     */
    override fun closeDrawers() {
        if (isDrawerVisible(Gravity.START)) {
            drawerState = DrawerState.Closing
        }
        super.closeDrawers()
    }

    override fun openDrawer(drawerView: View) {
        val itemId = drawerView.id
        startDrawerId?.let {
            if (itemId == it){
                drawerState = DrawerState.Opening
            }
        }
        super.openDrawer(drawerView)
    }

    override fun openDrawer(gravity: Int) {
        if (gravity == Gravity.START) {
            drawerState = DrawerState.Opening
        }
        super.openDrawer(gravity)
    }

    override fun openDrawer(drawerView: View, animate: Boolean) {
        val itemId = drawerView.id
        startDrawerId?.let {
            if (itemId == it){
                drawerState = DrawerState.Opening
            }
        }
        super.openDrawer(drawerView, animate)
    }

    override fun openDrawer(gravity: Int, animate: Boolean) {
        if (gravity == Gravity.START){
            drawerState = DrawerState.Opening
        }
        super.openDrawer(gravity, animate)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        super.onTouchEvent(ev)
        // The tagged view's visible rect is refreshed on each touch after DrawerLayout has handled
        // the event.
        val view = findViewWithTag<View>(directoryCategoryTag)
        view?.getGlobalVisibleRect(roomCategoriesRect, Point(0, statusBarHeight))
        // Consumes the event while either drawer is open or partly visible. Otherwise it returns
        // false and the touch is not claimed here.
        return isDrawerOpen(Gravity.START)
            || isDrawerVisible(Gravity.START)
            || isDrawerOpen(Gravity.END)
            || isDrawerVisible(Gravity.END)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A gesture that starts inside the tagged view is left to the children, so DrawerLayout
        // cannot take it over as a drawer swipe.
        if (isInsideDirectoryFilterView(ev)) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun isInsideDirectoryFilterView(event: MotionEvent): Boolean {
        val view = findViewWithTag<View>(directoryCategoryTag)
        val currentRect = Rect()
        // If no view carries the tag, currentRect stays 0,0,0,0, so only a touch at raw 0,0 counts
        // as inside.
        if (view != null) {
            view.getGlobalVisibleRect(currentRect)
            val rootLocation = IntArray(2)
            // Adding the root's screen position puts the rect in screen coordinates, matching rawX
            // and rawY. For example, with the root at y 72, a rect top of 100 becomes 172.
            view.rootView.getLocationOnScreen(rootLocation)
            currentRect.offset(rootLocation[0], rootLocation[1])
        }

        // Compares raw screen coordinates against the visible rect moved into screen
        // coordinates; edges are inclusive.
        return event.rawX >= currentRect.left &&
                event.rawX <= currentRect.right &&
                event.rawY >= currentRect.top &&
                event.rawY <= currentRect.bottom

    }

    /**
     * Opening and Closing are set both by the open and close overrides before animating and by
     * slide progress.
     */
    enum class DrawerState {
        Closed,
        Opened,
        Closing,
        Opening
    }
}
