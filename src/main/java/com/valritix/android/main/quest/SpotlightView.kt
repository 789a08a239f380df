/*
 * Draws a semi-transparent overlay with a pulsing see-through circle over a tutorial target and
 * reports taps to the game bridge. configure reads a TutorialSpotlightModel inside a post, so
 * sizes are laid out first. It then finds the tagged view in the window, works out the circle's
 * centre and size, fades the overlay in and starts the per-frame pulse in onDraw. While the
 * overlay is active, back presses are swallowed by a dispatcher callback and by onKeyDown, and
 * scrolling is switched off in the target's scrollable ancestors. reset undoes this: it stops the
 * pulse, restores scrolling, removes the back callback and fades the overlay out to GONE.
 */
package com.valritix.android.main.quest

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.GameBridge
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.scrollcontrol.ScrollControllableView
import com.valritix.android.commonui.view.recyclerview.ScrollableLayoutManager
import com.valritix.android.jmodel.tutorial.model.TriggerCondition
import com.valritix.android.jmodel.tutorial.model.TutorialSpotlightModel
import com.valritix.android.jmodel.tutorial.model.ViewTag
import com.valritix.android.main.di.MainFeatureComponent

import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.math.min
import kotlin.math.sqrt

class SpotlightView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var gameBridge: GameBridge

    init {
        Paint().apply {
            color = Color.parseColor("#832183")
        }
        // The hardware layer gives the overlay its own offscreen buffer, so the CLEAR-mode circle
        // erases to transparent pixels and shows what lies beneath.
        post { setLayerType(View.LAYER_TYPE_HARDWARE, null) }
        // Field injection happens during construction, so gameBridge is set before configure or
        // any tap can use it.
        MainFeatureComponent.get().mainScreenComponent().inject(this)
    }

    /**
     * PorterDuff CLEAR makes every pixel the circle covers fully transparent, and anti-aliasing
     * softens the circle's edge.
     */
    private val circleColor = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        isAntiAlias = true
    }

    /**
     * Set by configure; it is false only when the model's tag is ViewTag_None and the model sets
     * no radius or offset, and in that case onDraw draws nothing.
     */
    private var shouldDrawSpotlightHole = false

    private var spotlightRect = Rect()
    /**
     * Held weakly. reset reads it to restore scrolling and then clears it. The placeholder View
     * has no parent, so restoring from it does nothing.
     */
    private var viewToClick = WeakReference(View(context))
    /**
     * Screen bounds of the tagged view, taken from getGlobalVisibleRect; onTouchEvent lets touches
     * inside it fall through.
     */
    private var taggedViewRect = Rect()
    /**
     * True only after configure has found the tagged view; it switches onTouchEvent between
     * pass-through mode and gesture mode.
     */
    private var hasClickableView = false

    private var centerX = 0f
    private var centerY = 0f
    private var minRadius = 100f
    private var maxRadius = 200f
    private var currentRadius: Float = maxRadius
    private var radiusChangeStep = 3f
    private var directionIncreasing = false
    private var preDrawListener: OneShotPreDrawListener? = null

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = Unit
    }

    private val activeAnimations = mutableSetOf<ValueAnimator>()

    /**
     * On each frame while isAnimating is set, this erases the circle at the next pulse radius and
     * invalidates again, so redrawing continues until reset clears the flag.
     */
    override fun onDraw(canvas: Canvas) {
        if (shouldDrawSpotlightHole) {
            if (isAnimating) {
                val dynamicRadius = getNextRadius()
                canvas.drawCircle(centerX, centerY, dynamicRadius, circleColor)
                invalidate()
            } else {
                super.onDraw(canvas)
            }
        }
    }

    private var isAnimating = false

    /**
     * Fades alpha between 0 and 0.75 over 200 ms. Running fades are cancelled first, and a
     * cancelled animator still reaches onAnimationEnd. An interrupted fade-out's GONE action
     * therefore runs before VISIBLE is set here for a fade-in.
     */
    private fun animateAlpha(isToShow: Boolean, endAction: () -> Unit = {}) {
        val from = if (isToShow) 0.0f else .75f
        val to = if (isToShow) .75f else .0f
        val iterator = activeAnimations.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            next.cancel()
        }
        activeAnimations.clear()
        if (isToShow) visibility = View.VISIBLE
        ValueAnimator.ofFloat(from, to).apply {
            activeAnimations += this
            duration = 200
            addUpdateListener { alpha = it.animatedValue as Float }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) = endAction()
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
            })
            start()
        }
    }

    inner class GestureDetector : android.view.GestureDetector.SimpleOnGestureListener() {

        /**
         * Only reached when there is no tagged target. A tap whose point lies inside spotlightRect
         * reports TapInSpotlight to the game, and every tap counts as handled.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (spotlightRect.contains(e.x.toInt(), e.y.toInt())) {
                gameBridge.checkTriggerCondition(TriggerCondition.TriggerCondition_TapInSpotlight)
            }
            return true
        }
    }

    private val detector = GestureDetectorCompat(context, GestureDetector())

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With a tagged target, a touch inside its rect returns false, so it is not consumed and
        // reaches the views below; every other touch is consumed, which blocks the rest of the
        // screen.
        return if (hasClickableView) {
            !taggedViewRect.contains(event.x.toInt(), event.y.toInt())
        } else {
            // Without a target, every touch is consumed; the detector only decides whether a tap
            // hit the spotlight.
            detector.onTouchEvent(event)
            true
        }
    }

    // Pulses the spotlight radius back and forth between minRadius and maxRadius.
    private fun getNextRadius(): Float {
        // The radius changes by radiusChangeStep each frame and reverses only after a bound is
        // passed, so it can overshoot by up to one step before being clamped. For example, with
        // min 100, max 150 and step 3, shrinking from 101 gives 98; the next call clamps it to 100
        // and switches to growing.
        if (directionIncreasing) {
            if (currentRadius < maxRadius) {
                currentRadius += radiusChangeStep
            } else {
                currentRadius = maxRadius
                directionIncreasing = false
            }
        } else {
            if (currentRadius > minRadius) {
                currentRadius -= radiusChangeStep
            } else {
                currentRadius = minRadius
                directionIncreasing = true
            }
        }
        return currentRadius
    }

    /**
     * Runs right after animateAlpha(true). The fade's next update overwrites this alpha of 0, and
     * isAnimating turns on the pulse in onDraw.
     */
    private fun startAnimation() {
        alpha = .0f
        visibility = VISIBLE
        isAnimating = true
        invalidate()
    }

    /**
     * Order matters: scrolling is restored from viewToClick before the reference is cleared, and
     * the fade-out hides the view only when it ends.
     */
    fun reset() {
        isAnimating = false
        preDrawListener?.removeListener()
        restoreScrollableViews(viewToClick.get())
        viewToClick.clear()
        backCallback.remove()
        animateAlpha(false) { visibility = View.GONE }
    }

    fun finish() {
        reset()
    }

    /**
     * Needs context to be an AppCompatActivity, or the cast throws. Back presses are blocked from
     * this point until reset removes the callback.
     */
    fun configure(spotlightModel: TutorialSpotlightModel) {
        (context as AppCompatActivity).onBackPressedDispatcher.addCallback(backCallback)
        alpha = .0f
        visibility = VISIBLE
        hideKeyboard()

        // Posted so that width, height and the target's position on screen are laid out before
        // they are read.
        post {
            var position = Point()
            var size = Size(0, 0)

            hasClickableView = false
            spotlightModel.viewTag?.let {
                // ViewTag_None counts as no tag. If a real tag's view is missing, the whole
                // tutorial is ended and the rest of setup is skipped.
                val viewTag = if (it == ViewTag.ViewTag_None) null else it
                viewTag?.let { tutorialViewId ->
                    val view = findTaggedView(tutorialViewId)
                    if (view == null) {
                        Log.e("SpotlightView", "Can't find view with tag: $it. Finishing tutorial.")
                        forceFinishTutorial(it.toString())
                        return@post
                    } else {
                        hasClickableView = true
                        val rect = Rect()
                        view.getGlobalVisibleRect(rect)
                        taggedViewRect = Rect(rect.left, rect.top, rect.right, rect.bottom).apply {
                            top += 0
                            bottom += 0
                        }
                        // The circle starts centred on the target and sized to its shorter side;
                        // for example, a 300×120 rect gives a 120×120 square.
                        position = Point(rect.centerX(), rect.centerY())
                        val minSize = min(rect.width(), rect.height())
                        size = Size(minSize, minSize)
                        setViewToClick(view)
                    }
                }
            }

            // A model radius replaces the size taken from the target with its diameter in pixels;
            // for example, radius 30 gives 60 dp, which is 180 px at 480 dpi.
            spotlightModel.radius?.let { radius ->
                val spotlightRadius = convertDpToPixel((radius * 2).toInt())
                size = Size(spotlightRadius, spotlightRadius)
            }

            // Each offset replaces one coordinate, applied in this order. So bottom wins over top,
            // right wins over left, and the centre offsets win over both; centre offsets move
            // toward the top or left from the view's middle.
            spotlightModel.topOffset?.let {
                position = Point(position.x, convertDpToPixel(it.toInt()))
            }
            spotlightModel.bottomOffset?.let {
                position = Point(position.x, height - convertDpToPixel(it.toInt()))
            }
            spotlightModel.leftOffset?.let {
                position = Point(convertDpToPixel(it.toInt()), position.y)
            }
            spotlightModel.rightOffset?.let {
                position = Point(width - convertDpToPixel(it.toInt()), position.y)
            }
            spotlightModel.centerXOffset?.let {
                position = Point(((width / 2.0).toInt() - convertDpToPixel(it.toInt())), position.y)
            }
            spotlightModel.centerYOffset?.let {
                position = Point(position.x, ((height / 2.0).toInt() - convertDpToPixel(it.toInt())))
            }

            shouldDrawSpotlightHole =
                (spotlightModel.viewTag != ViewTag.ViewTag_None) ||
                    spotlightModel.radius != null ||
                    spotlightModel.topOffset != null ||
                    spotlightModel.bottomOffset != null ||
                    spotlightModel.leftOffset != null ||
                    spotlightModel.rightOffset != null ||
                    spotlightModel.centerXOffset != null ||
                    spotlightModel.centerYOffset != null

            // The rect is centred on position, and integer halving truncates; for example, size
            // 121 at x 200 gives left 140 and right 261.
            val left = position.x - (size.width / 2)
            val top = position.y - (size.height / 2)

            val rect = Rect(left, top, left + size.width, top + size.height)
            minRadius = min(taggedViewRect.width(), taggedViewRect.height()).toFloat()
            maxRadius = (size.width.toFloat() / 2) + 0
            // Stores the rect as the tap area and derives the pulse centre and both radii from it.
            setClickableViewRect(rect)
            animateAlpha(true)
            startAnimation()
            requestFocus()
        }
    }

    /**
     * Asks the game to end the active tutorial and records a TutorialException naming the missing
     * tag to Crashlytics through the callback given to subscribeWithErrorLog.
     */
    private fun forceFinishTutorial(tag: String) {
        gameBridge.forceFinishActiveTutorial().subscribeWithErrorLog {
            FirebaseCrashlytics.getInstance().recordException(TutorialException("Can't find view with id: $tag"))
        }
    }

    /**
     * Walks from the view itself up through each View ancestor. It turns scrolling off on each
     * ScrollControllableView and on each RecyclerView whose layout manager is a
     * ScrollableLayoutManager. The walk stops once parent is not a View.
     */
    private fun disableParentScroll(parentToDisable: View?) {
        if (parentToDisable == null) return

        if (parentToDisable is RecyclerView || parentToDisable is ScrollControllableView) {
            if (parentToDisable is RecyclerView) {
                (parentToDisable.layoutManager as? ScrollableLayoutManager)?.setCanScroll(false)
            } else if (parentToDisable is ScrollControllableView) {
                parentToDisable.canScroll = false
            }
            disableParentScroll(parentToDisable.parent as? View)
        } else disableParentScroll(parentToDisable.parent as? View)
    }

    /**
     * Walks the same chain as disableParentScroll and re-enables scrolling; a null reference
     * returns at once.
     */
    private fun restoreScrollableViews(viewToRestore: View?) {
        if (viewToRestore == null) return

        if (viewToRestore is RecyclerView || viewToRestore is ScrollControllableView) {
            if (viewToRestore is RecyclerView) {
                (viewToRestore.layoutManager as? ScrollableLayoutManager)?.setCanScroll(true)
            } else if (viewToRestore is ScrollControllableView) {
                viewToRestore.canScroll = true
            }
            restoreScrollableViews(viewToRestore.parent as? View)
        } else restoreScrollableViews(viewToRestore.parent as? View)
    }

    /**
     * Multiplies by densityDpi / 160 and truncates the result; for example, 20 dp at 480 dpi gives
     * 60 px.
     */
    private fun convertDpToPixel(value: Int) =
        (value * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()

    /**
     * Back key presses are consumed while this view has focus, which configure requests; other
     * keys get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Searches the whole window for a view tagged with the tag's string form; context must be an
     * Activity, or the cast throws.
     */
    private fun findTaggedView(tag: ViewTag): View? {
        val activity = context as Activity
        val rootView = activity.window.decorView.rootView
        return rootView?.findViewWithTag(tag.tag.toString())
    }

    private fun setClickableViewRect(spotlightRect: Rect) {
        this.spotlightRect = spotlightRect.apply {
            top += 0
            bottom += 0
        }
        centerX = spotlightRect.exactCenterX()
        centerY = spotlightRect.exactCenterY()
        // minRadius is half the rect's diagonal, which is the smallest circle that covers the
        // rect. For example, 120×120 gives about 84.9, and maxRadius becomes about 134.9.
        minRadius = (sqrt(spotlightRect.width() * spotlightRect.width().toFloat() + spotlightRect.height() * spotlightRect.height()) / 2.0f)
        maxRadius = minRadius + 50

    }

    /**
     * Scrolling in the view's ancestors stays off until reset restores it from this reference.
     */
    private fun setViewToClick(view: View) {
        viewToClick = WeakReference(view)
        disableParentScroll(view)
    }
}
