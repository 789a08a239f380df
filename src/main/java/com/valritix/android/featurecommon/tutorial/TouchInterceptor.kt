/*
 * LinearLayout used as an overlay layer whose part in touch handling is switched by one call.
 */
package com.valritix.android.featurecommon.tutorial

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class TouchInterceptor @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true sets the view to GONE, so it takes no touches and no layout space. Passing
     * false makes it visible again.
     */
    fun setAllowPassthrough(allowPassthrough: Boolean) {
        this.visibility = if (allowPassthrough) View.GONE else View.VISIBLE
    }
}
