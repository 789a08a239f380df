/*
 * Lambda that parses a fixed ARGB hex colour string into a colour int on each call.
 */
package com.valritix.android.profile.user

import android.graphics.Color

internal val TouchableSpanBackgroundColor = { Color.parseColor("#48a6a7aa") }
