/*
 * Returns sixteen dp converted to pixels, computed anew on each call.
 */
package com.valritix.android.featureshop.gacha

import com.valritix.android.commonui.utils.DesignUtils

object GachaDialogDp16 : () -> Int {
    override fun invoke(): Int = DesignUtils.dp2px(16f)
}
