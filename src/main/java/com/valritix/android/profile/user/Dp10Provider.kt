/*
 * Lambda that converts 10 dp to pixels through DesignUtils on each call.
 */
package com.valritix.android.profile.user

import com.valritix.android.commonui.utils.DesignUtils

internal val Dp10Provider = { DesignUtils.dp2px(10f) }
