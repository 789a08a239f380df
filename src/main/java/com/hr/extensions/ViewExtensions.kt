/*
 * Extension helpers for views. They add system-window insets on top of a view's original padding
 * and render prices with a currency icon in a TextView. They also hide views for a delay and
 * animate a blur effect on API 31 and above. The blur animator is returned so the caller can
 * control it, and clearRenderEffect removes whatever effect is left.
 */
package com.hr.extensions

import android.animation.ValueAnimator
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.animation.PathInterpolator
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isInvisible
import com.valritix.android.commonui.extensions.getDp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.hr.currency.getCurrencyIcon
import com.hr.models.Price
import org.cocos2dx.lib.R

/**
 * The padding is captured once, before any dispatch, so each callback adds insets to the original
 * padding instead of stacking on padding set by an earlier dispatch.
 */
fun View.doOnApplyWindowInsets(
    f: (View, WindowInsets, InitialPadding) -> Unit
) {
    val initialPadding = getInitialPaddingForView(this)
    setOnApplyWindowInsetsListener { v, insets ->
        f(v, insets, initialPadding)
        return@setOnApplyWindowInsetsListener insets
    }
    // Requests a dispatch so the callback runs now rather than waiting for the next layout change.
    requestApplyInsets()
}

fun View.applyTopWindowInsetsPadding() {
    doOnApplyWindowInsets { _, insets, padding ->
        val top = padding.top + insets.systemWindowInsetTop
        setPadding(this.paddingLeft, top, this.paddingRight, this.paddingBottom)
    }
}

data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)

private fun getInitialPaddingForView(view: View) = InitialPadding(
    view.paddingLeft,
    view.paddingTop,
    view.paddingRight,
    view.paddingBottom
)

/**
 * iconSize is passed through getDp before the icon is fetched; the amount is grouped to thousands,
 * formatted into the string resource, then the icon bitmap is inserted and parsed.
 */
fun TextView.setPrice(price: Price, iconSize: Int = 14) {
    val icon = price.getCurrencyIcon(context, iconSize.getDp())
    text = LocalizationParser(
        getHrString(R.string.icon_amount, price.amount.getAsGroupedToThousands())
    ).insertBitmap(context, icon).parse()
}

fun TextView.setBuyPrice(price: Price, iconSize: Int = 14) {
    val icon = price.getCurrencyIcon(context, iconSize.getDp())
    text = LocalizationParser(
        getHrString(R.string.buy_icon_amount, price.amount.getAsGroupedToThousands())
    ).insertBitmap(context, icon).parse()
}

/**
 * Each direct child gets its own delayed restore; deeper descendants are untouched.
 */
fun ViewGroup.hideChildrenForDelay(delay: Long) {
    children.forEach { view ->
        view.hideForDelay(delay)
    }
}

fun View.hideForDelay(delay: Long) {
    // isInvisible keeps the view's layout space while it is hidden.
    this.isInvisible = true
    postDelayed({
        isInvisible = false
    }, delay)
}

/**
 * Below API 31 nothing runs and null is returned; otherwise the started animator is returned.
 */
fun View.applyBlurEffect(
    maxRadius: Float,
    duration: Long,
    delay: Long,
): ValueAnimator? =
    if (Build.VERSION.SDK_INT >= 31) {
        ValueAnimator.ofFloat(0f, maxRadius).apply {
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                // If creating the effect throws, the frame gets null, which clears any blur for
                // that frame.
                runCatching {
                    RenderEffect.createBlurEffect(
                        animatedValue,
                        animatedValue,
                        Shader.TileMode.MIRROR
                    )
                }.getOrNull().let {
                    this@applyBlurEffect.setRenderEffect(it)
                }
            }
            setDuration(duration)
            startDelay = delay
            // Ease-out curve: the radius grows quickly at first and settles slowly toward
            // maxRadius.
            interpolator = PathInterpolator(0.33f, 1f, 0.68f, 1f)
            start()
        }
    } else null

fun View.clearRenderEffect() {
    // Below API 31 this is a no-op.
    if (Build.VERSION.SDK_INT >= 31) {
        this.setRenderEffect(null)
    }
}
