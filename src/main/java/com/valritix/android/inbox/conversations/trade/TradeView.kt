/*
 * An empty ConstraintLayout subclass; @JvmOverloads generates the constructors needed to inflate
 * it from XML layouts.
 */
package com.valritix.android.inbox.conversations.trade

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class TradeView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

}
