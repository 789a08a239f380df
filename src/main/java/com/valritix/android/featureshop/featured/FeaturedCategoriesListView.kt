package com.valritix.android.featureshop.featured

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valritix.android.bridge.GameBridge

/**
 * The shop's list of featured categories; the shop screen component sets what it holds
 * (FeaturedCategoriesListView_MembersInjector).
 */
class FeaturedCategoriesListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var presenter: FeaturedCategoriesContract.Presenter
    lateinit var gameBridge: GameBridge
}
