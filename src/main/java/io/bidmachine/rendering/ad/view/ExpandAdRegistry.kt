/*
 * Keeps a weak map from each AdView to its expand entry and starts ExpandActivity for it. expand()
 * stores the entry under the view's toString() value and puts that same value in the intent as
 * "ad_view_tag", so entries can be matched by tag through getEntries(). release() removes the
 * entry.
 */
package io.bidmachine.rendering.ad.view

import android.content.Context
import android.content.Intent

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger

import io.bidmachine.rendering.internal.RetryDispatch
import io.bidmachine.rendering.model.animation.AnimationSpec

import java.util.WeakHashMap

// Weak keys, so a registered view can still be garbage collected.
private val entries: MutableMap<AdView, ExpandAdEntry> = WeakHashMap()

private fun unregister(view: AdView) {
    entries.remove(view)
}

/**
 * Returns the live map itself, so later expand or release calls show through.
 */
internal fun getEntries(): Map<AdView, ExpandAdEntry> {
    return entries
}

internal fun release(view: AdView) {
    unregister(view)
}

internal fun AdView.expand(
    animation: AnimationSpec?,
    callback: () -> Unit,
) {
    try {
        val viewTag = this.toString()
        // Stored before the activity starts, so the entry already exists for any lookup by that
        // tag.
        entries[this] = ExpandAdEntry(viewTag, animation, callback)

        val context = this.context
        val intent = RetryDispatch.createIntent(this.getContext(), ExpandActivity::class.java)
        intent.putExtra("ad_view_tag", viewTag)
        startActivityWithBrandSafety(context, intent)
    } catch (e: Throwable) {
        // On any failure the entry is dropped and finishExpand still gets the callback, and
        // runCatching stops a second error from leaving expand().
        runCatching {
            unregister(this)
            this.finishExpand(error = null, callback, expanded = true)
        }
    }
}

// Reports the click to SafeDK brand safety before starting the activity.
fun startActivityWithBrandSafety(context: Context, intent: Intent?) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
    if (intent == null) {
        return
    }
    BrandSafetyUtils.detectAdClick(intent, "io.bidmachine")
    context.startActivity(intent)
}
