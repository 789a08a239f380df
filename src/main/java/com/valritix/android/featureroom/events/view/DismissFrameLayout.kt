/*
 * Base frame layout whose own clicks, registered through setOnThrottledClickListener, call
 * onDismiss, which each subclass implements.
 */
package com.valritix.android.featureroom.events.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valritix.android.commonui.extensions.setOnThrottledClickListener

abstract class DismissFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        setOnThrottledClickListener {
            // Any click anywhere on the layout lands here.
            onDismiss()
        }
    }

    abstract fun onDismiss()
}
