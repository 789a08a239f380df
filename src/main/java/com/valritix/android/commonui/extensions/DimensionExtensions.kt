package com.valritix.android.commonui.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.valritix.android.commonui.utils.DesignUtils

/** Density-independent pixels to pixels. */
fun Int.getDp(): Int = DesignUtils.dp2px(toFloat())

@get:JvmName("dpToPx")
val Int.dp: Int get() = getDp()

@get:JvmName("spToPx")
val Int.sp: Int get() = DesignUtils.sp2px(toFloat())

/** Pixels to cocos units. */
fun Int.cocosSize(context: Context): Int = DesignUtils.toCocosDimen(this, context).toInt()

fun View.getActivity(): FragmentActivity? = activity

fun View.getRequireActivity(): FragmentActivity = requireActivity

fun View.getRequireActivityFragmentManager(): FragmentManager = requireActivityFragmentManager

val View.layoutInflater: LayoutInflater get() = LayoutInflater.from(context)

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun Context.goToURL(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

/** The height in pixels of the given text laid out in this view's paint, across its lines. */
fun TextView.getTextHeight(text: String): Int {
    val metrics = paint.fontMetricsInt
    return (metrics.descent - metrics.ascent) * text.split('\n').size
}
