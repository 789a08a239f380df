package com.valritix.android.featureshop.cash.page

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A page of the cash shop; the shop screen component sets its presenter
 * (CashShopPage_MembersInjector).
 */
open class CashShopPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var presenter: CashShopPageContract.Presenter
}
