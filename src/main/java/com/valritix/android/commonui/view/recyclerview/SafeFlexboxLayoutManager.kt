/*
 * Lets a FlexboxLayoutManager accept any ViewGroup.LayoutParams by wrapping them in its own
 * LayoutParams type, which extends RecyclerView.LayoutParams.
 */
package com.valritix.android.commonui.view.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * This class creates a FlexboxLayoutManager whose layout params are compatible with RecyclerView's
 * LayoutParams
 */
class SafeFlexboxLayoutManager : FlexboxLayoutManager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
      context,
      attrs,
      defStyleAttr,
      defStyleRes
    )

    /**
     * LayoutParams here resolves to FlexboxLayoutManager.LayoutParams, built as a copy from the
     * given params.
     */
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        return LayoutParams(lp)
    }
}
