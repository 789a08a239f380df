/*
 * Model for the add-item tile, with no data and view type 1.
 */
package com.valritix.android.profile.user.storefront

class StorefrontAddItemViewModel : StorefrontViewModel {

    override val viewType: Int
        get() = VIEW_TYPE

    companion object {
        internal const val VIEW_TYPE = 1
    }
}
