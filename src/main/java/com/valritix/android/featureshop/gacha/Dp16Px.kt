/*
 * Converts 16 dp to pixels through DesignUtils again on every call.
 */
package com.valritix.android.featureshop.gacha

import com.valritix.android.commonui.utils.DesignUtils

internal object Dp16Px : Function0<Int> {
  override fun invoke(): Int = DesignUtils.dp2px(16.0f)
}
