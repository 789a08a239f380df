/*
 * Maps each Drawables value to an icon drawable resource id, both as a property and as a function
 * with a fixed JVM name for Java callers.
 */
package com.hr.extensions

import com.hr.models.drawables.Drawables

import org.cocos2dx.lib.R

val Drawables.iconRes: Int
    get() = when (this) {
        Drawables.PocketCoins -> R.drawable.icon_coins_l
        Drawables.DefaultHintIcon -> R.drawable.icon_hint
    }

@JvmName("iconResOf")
fun Drawables.getIconRes() = iconRes
