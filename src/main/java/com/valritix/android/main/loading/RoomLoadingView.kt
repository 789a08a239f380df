/*
 * An empty FrameLayout subclass; @JvmOverloads generates the constructors that XML inflation
 * calls.
 */
package com.valritix.android.main.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class RoomLoadingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
}
