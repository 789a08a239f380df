/*
 * Plays a Lottie currency animation whose "image_0" asset is replaced by the currency's icon. It
 * runs either on an existing LottieAnimationView or on a new one added to a FrameLayout or
 * ConstraintLayout over a target view. Each entry point sets the asset file first and waits for
 * the composition to load before swapping the bitmap, positioning and playing, because the image
 * asset and bounds only exist once loading is done. The FrameLayout variant positions the view
 * with window-coordinate margins and removes it after the composition's duration. The
 * ConstraintLayout variant pins the view to the target's four edges and removes it when the
 * animation ends.
 */
package com.hr.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.airbnb.lottie.LottieAnimationView
import com.valritix.android.commonui.extensions.getDp
import com.hr.currency.getIcon
import com.hr.models.Currency
import com.hr.models.shop.CurrencyAnimation

fun LottieAnimationView.playCurrencyAnimation(
    currency: Currency,
    animation: CurrencyAnimation,
    bitmapText: String? = null,
    iconSize: Int = defaultIconSize,
    onStart: () -> Unit = { },
    onEnd: () -> Unit = { }
) {
    // Clearing the old listeners and cancelling first lets the view be reused without an earlier
    // onStart, onEnd or composition-loaded step (with its currency) firing for the new run.
    removeAllAnimatorListeners()
    removeAllLottieOnCompositionLoadedListener()
    cancelAnimation()
    setCurrencyAnimation(animation)
    addAnimatorListener(object : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            onStart.invoke()
        }

        override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
            onEnd.invoke()
        }
    })
    // The bitmap swap and playAnimation wait for this callback because updateBitmap needs the
    // loaded composition's image asset.
    addLottieOnCompositionLoadedListener {
        setBitmapForCurrency(currency, bitmapText, iconSize)
        playAnimation()
    }
}

fun FrameLayout.playCurrencyAnimation(
    targetView: View,
    currency: Currency,
    animation: CurrencyAnimation,
    bitmapText: String? = null,
    onPrepare: (LottieAnimationView) -> Unit = {},
    onStart: () -> Unit = { },
    onEnd: () -> Unit = { }
) {
    val animationView = addLottieAnimationView()
    // Only onStart is hooked here; removal and onEnd are driven by the delayed post below, not by
    // an animator end event.
    animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            onStart.invoke()
        }
    })
    animationView.setCurrencyAnimation(animation)
    animationView.addLottieOnCompositionLoadedListener { composition ->
        // Remove the animation view once the composition has finished playing
        val delay = composition.duration.toLong()
        // composition.duration is a float of milliseconds and toLong truncates it, so 1499.9 ms
        // schedules removal and onEnd after 1499 ms, counted from load rather than from the start
        // of playback.
        postDelayed({
            removeView(animationView)
            onEnd.invoke()
        }, delay)
        animationView.setBitmapForCurrency(currency, bitmapText)
        val bounds = composition.bounds
        // The FrameLayout.LayoutParams cast inside centerOnTarget holds because
        // FrameLayout.addView converts the plain ViewGroup.LayoutParams set in
        // addLottieAnimationView into its own type.
        animationView.centerOnTarget(targetView, bounds)
        onPrepare.invoke(animationView)
        animationView.playAnimation()
    }
}

fun ConstraintLayout.playCurrencyAnimation(
    targetView: View,
    currency: Currency,
    animation: CurrencyAnimation,
    bitmapText: String? = null,
    onPrepare: (LottieAnimationView) -> Unit = {},
    onStart: () -> Unit = { },
    onEnd: () -> Unit = { }
) {
    val animationView = addLottieAnimationView()
    animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            onStart.invoke()
        }

        override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
            // Removal happens on the animator's end event, so onEnd runs only after the view has
            // left the layout.
            removeView(animationView)
            onEnd.invoke()
        }
    })
    animationView.setCurrencyAnimation(animation)
    animationView.addLottieOnCompositionLoadedListener {
        animationView.setBitmapForCurrency(currency, bitmapText)
        // Constraining start, end, top and bottom to the target centres the wrap-content animation
        // over it, even when the animation is larger than the target.
        alignAnimationWithTarget(animationView, targetView)
        onPrepare.invoke(animationView)
        animationView.playAnimation()
    }
}

private fun LottieAnimationView.setCurrencyAnimation(
    animation: CurrencyAnimation
) {
    // Assets are looked up under the ui-animations folder, so a fileName of "coins.json" loads
    // "ui-animations/coins.json".
    setAnimation("ui-animations/" + animation.fileName)
}

private fun LottieAnimationView.setBitmapForCurrency(
    currency: Currency,
    bitmapText: String? = null,
    @Px iconSize: Int = defaultIconSize
): Bitmap? {
    val coinIcon = currency.getIcon(context, bitmapText, iconSize)
    // The replaced layer is hard-coded as "image_0", so every CurrencyAnimation file must name its
    // swappable image that way; the returned bitmap is ignored by all callers shown.
    return updateBitmap("image_0", coinIcon)
}

private fun ViewGroup.addLottieAnimationView(): LottieAnimationView {
    val animationView = LottieAnimationView(context)
    // A generated id is required because ConstraintSet.connect addresses views by id.
    animationView.id = View.generateViewId()
    animationView.layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
    addView(animationView)
    return animationView
}

/**
 * Both locations are window coordinates, so their difference is the target's offset within the
 * parent. For example, parent at (0,100), target at (40,300) sized 100x80 and bounds 60x60 give
 * offsets (20,10) and margins (60,210).
 */
private fun LottieAnimationView.centerOnTarget(targetView: View, bounds: Rect) {
    // Get the location of the parent and the location and size of the target view
    val parentLocation = (parent as? ViewGroup)?.getLocation() ?: (0 to 0)
    val parentX = parentLocation.first
    val parentY = parentLocation.second
    val location = targetView.getLocation()
    val targetX = location.first
    val targetY = location.second
    val targetWidth = targetView.measuredWidth
    val targetHeight = targetView.measuredHeight

    // Calculate the offset to center the animation within the target view
    val offsetX = (targetWidth - bounds.width()) / 2
    val offsetY = (targetHeight - bounds.height()) / 2

    // Cast to the parent FrameLayout's layout parameters
    val layoutParams = layoutParams as FrameLayout.LayoutParams
    layoutParams.width = bounds.width()
    layoutParams.height = bounds.height()
    layoutParams.setMargins(
        targetX - parentX + offsetX,
        targetY - parentY + offsetY,
        0,
        0
    )

    // Apply the new layout parameters to position the view
    this.layoutParams = layoutParams
}

private fun View.getLocation(): Pair<Int, Int> {
    val location = IntArray(2)
    getLocationInWindow(location)
    return location[0] to location[1]
}

private fun ConstraintLayout.alignAnimationWithTarget(animationView: LottieAnimationView, targetView: View) {
    val constraintSet = ConstraintSet()

    // Clone the current constraintLayout to modify it
    constraintSet.clone(this)

    // Align the animation view with the target view
    constraintSet.connect(
        animationView.id, ConstraintSet.START,
        targetView.id, ConstraintSet.START
    )

    constraintSet.connect(
        animationView.id, ConstraintSet.END,
        targetView.id, ConstraintSet.END
    )

    constraintSet.connect(
        animationView.id, ConstraintSet.TOP,
        targetView.id, ConstraintSet.TOP
    )

    constraintSet.connect(
        animationView.id, ConstraintSet.BOTTOM,
        targetView.id, ConstraintSet.BOTTOM
    )

    // Apply the modified constraints
    constraintSet.applyTo(this)
}

/**
 * lazy defers the dp-to-pixel conversion until first use and then reuses that one value for every
 * call.
 */
private val defaultIconSize by lazy { 12.getDp() }
